/*
 * Sets the class module badge. With a stored "class" tag it sends message 102 and broadcasts a
 * "tag" notice on the class action. Without one it sends 113, which clears the chat badge.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;

final class ClassSyncRunnable
  implements Runnable
{
  final MainActivity activity;

  ClassSyncRunnable(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    if (this.activity.messageTagDao.getMessageTags(this.activity.classId, "class").size() > 0)
    {
      this.activity.mainHandler.sendEmptyMessage(102);
      Intent intent = new Intent("com.ixvito.joyschool.parent.BroadCast.Class");
      intent.putExtra("key", "tag");
      this.activity.sendBroadcast(intent);
    }
    else
    {
      this.activity.mainHandler.sendEmptyMessage(113);
    }
  }
}
