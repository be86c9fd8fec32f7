/*
 * Runs two seconds after a successful bind. It hands the phone number and password found by the
 * task back to the caller with result code 13, then closes the bind screen.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;

final class BindSuccessRunnable
  implements Runnable
{
  final BindWeixinTask task;

  BindSuccessRunnable(BindWeixinTask task)
  {
    this.task = task;
  }

  @Override
  public final void run()
  {
    Intent intent = new Intent();
    intent.putExtra("username", this.task.phoneNum);
    intent.putExtra("password", this.task.password);
    this.task.activity.setResult(13, intent);
    this.task.activity.finish();
  }
}
