/*
 * Handles the three buttons of the gender popup on the profile screen. It closes the popup, writes
 * the chosen label into sexText and calls saveProfile, so each choice is saved at once.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

import com.ixvito.joyschool.parent.R;

final class GenderSelectListener implements View.OnClickListener {
   final PersonalActivity activity;

   GenderSelectListener(PersonalActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      this.activity.popupWindow.dismiss();
      // Any other view id only closes the popup. The label is set before saveProfile because
      // ProfileUpdateTask later reads sexText back to build the gender code.
      switch (v.getId()) {
         case R.id.btn_one:
            this.activity.sexText
                  .setText(this.activity.getString(R.string.unassigned));
            this.activity.saveProfile();
            break;
         case R.id.btn_two:
            this.activity.sexText
                  .setText(this.activity.getString(R.string.female));
            this.activity.saveProfile();
            break;
         case R.id.btn_three:
            this.activity.sexText
                  .setText(this.activity.getString(R.string.male));
            this.activity.saveProfile();
            break;
      }
   }
}
