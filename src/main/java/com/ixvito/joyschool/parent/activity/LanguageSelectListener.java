package com.ixvito.joyschool.parent.activity;

import android.view.View;

import com.ixvito.joyschool.parent.R;

/**
 * Handles the two language choices of the popup. The label is later turned back into a code by
 * CodeUtils.getLanguageCode, so it must be one of these strings.
 */
final class LanguageSelectListener implements View.OnClickListener {
   final PersonalActivity activity;

   LanguageSelectListener(PersonalActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      // Any other id only closes the popup, without saving.
      this.activity.popupWindow.dismiss();
      switch (v.getId()) {
         case R.id.btn_one:
            this.activity.languageText.setText(this.activity
                  .getString(R.string.chinese));
            this.activity.saveProfile();
            break;
         case R.id.btn_two:
            this.activity.languageText.setText(this.activity
                  .getString(R.string.english));
            this.activity.saveProfile();
            break;
      }
   }
}
