/*
 * Tap handler for the guide overlay: with maskShown 0 each tap steps through maskImages, hiding
 * the overlay after the last image; otherwise a tap hides it at once.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class HabitMaskClickListener implements android.view.View.OnClickListener
{
    final HabitActivity activity;

    HabitMaskClickListener(HabitActivity activity1)
    {
        super();
        activity = activity1;
    }

    @Override
    public final void onClick(View view)
    {
        if(activity.maskShown == 0) {
            // With three images and maskIndex at 0, taps show images 1 and 2, and the third tap
            // reaches 3 and hides the overlay.
            if(++activity.maskIndex < activity.maskImages.length)
            {
                activity.maskView.setBackgroundResource(activity.maskImages[activity.maskIndex]);
                return;
            }else {
                activity.maskView.setVisibility(View.GONE);
                return;
            }
        } else {

            activity.maskView.setVisibility(View.GONE);
        }
    }
}
