/*
 * Click handler that finishes the BarterAddActivity it was created with, whichever view was
 * clicked.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class BarterAddCloseListener implements View.OnClickListener {
   final BarterAddActivity activity;

   BarterAddCloseListener(BarterAddActivity activity) {
      super();
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      this.activity.finish();
   }
}
