/*
 * Runs two seconds after the bind request returns code 603. It opens the registration screen with
 * the mobile currently typed in the field, the open id, the token and tag 1, and expects a result
 * under request code 22.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;

final class RegisterRedirectRunnable
  implements Runnable
{
  final BindWeixinTask task;

  RegisterRedirectRunnable(BindWeixinTask task)
  {
    this.task = task;
  }

  @Override
  public final void run()
  {
    Intent intent = new Intent(this.task.activity, RegisterActivity.class);
    intent.putExtra("mobile", this.task.activity.mobileEdit.getText().toString());
    intent.putExtra("openid", this.task.activity.openId);
    intent.putExtra("token", this.task.activity.wxToken);
    intent.putExtra("tag", 1);
    this.task.activity.startActivityForResult(intent, 22);
  }
}
