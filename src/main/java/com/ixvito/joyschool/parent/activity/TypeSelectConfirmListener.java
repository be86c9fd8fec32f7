/*
 * Confirm handler for the feedback type popup: it closes the popup and, for the confirm button,
 * rebuilds selectedTypeText from the map's values and shows them in typeView.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

import com.ixvito.joyschool.parent.R;

import java.util.Map;
import java.util.Set;

final class TypeSelectConfirmListener implements android.view.View.OnClickListener
{

    final FeedBackActivity activity;

    TypeSelectConfirmListener(FeedBackActivity feedbackactivity)
    {
        super();
        activity = feedbackactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.typePopup.dismiss();
        switch(view.getId()) {
            case R.id.btn_confirm:
                activity.selectedTypeText = new StringBuilder();
                // Each value is followed by a comma, so values A and B give "A,B,", in the map's
                // iteration order.
                for(Map.Entry entry : (Set<Map.Entry>) activity.selectedTypesMap.entrySet()) {
                    activity.selectedTypeText.append((new StringBuilder(String.valueOf((String) entry.getValue()))).append(",").toString());
                }
                if(activity.selectedTypeText.length() > 0)
                {
                    // Only the display drops the trailing comma ("A,B"); selectedTypeText keeps
                    // it, and split in FeedBackSubmitClickListener ignores the trailing empty
                    // piece.
                    activity.typeView.setText(activity.selectedTypeText.substring(0, -1 + activity.selectedTypeText.length()));
                    return;
                }
            default:
                return;
        }
    }
}
