/*
 * Reports an existing "comment" tag for the current class as message 105. With no tag it does
 * nothing and makes no network call.
 */
package com.ixvito.joyschool.parent.activity;

final class CommentSyncRunnable
  implements Runnable
{
  final MainActivity activity;

  CommentSyncRunnable(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    if (this.activity.messageTagDao.getMessageTags(this.activity.classId, "comment").size() > 0)
      this.activity.mainHandler.sendEmptyMessage(105);
  }
}
