/*
 * Click handler that finishes the PersonalActivity it was created with, whatever view was clicked.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class FinishClickListener2 implements View.OnClickListener {
   final PersonalActivity activity;

   FinishClickListener2(PersonalActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      this.activity.finish();
   }
}
