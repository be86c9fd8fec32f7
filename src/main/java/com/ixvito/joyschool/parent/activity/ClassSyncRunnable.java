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
    if (this.activity.updateDao.queryUpdates(this.activity.classId, "class").size() > 0)
    {
      this.activity.handler.sendEmptyMessage(102);
      Intent intent = new Intent("com.ixvito.joyschool.parent.BroadCast.Class");
      intent.putExtra("key", "tag");
      this.activity.sendBroadcast(intent);
    }
    else
    {
      this.activity.handler.sendEmptyMessage(113);
    }
  }
}
