/*
 * Opens the settings screen on click. The Intent is stored in the activity's intent field before
 * it is started, so that field holds the last one launched.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.view.View;

final class SettingClickListener
  implements View.OnClickListener
{
  final MainActivity activity;

  SettingClickListener(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.intent = new Intent(this.activity, SettingActivity.class);
    this.activity.startActivity(this.activity.intent);
  }
}
