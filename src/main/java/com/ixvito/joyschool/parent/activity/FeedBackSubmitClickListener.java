/*
 * Submit handler for the feedback form: it copies the inputs into the activity's draft fields,
 * turns the chosen type labels into codes, checks that a type and a title are present, and only
 * then starts FeedBackSubmitTask, which reads those draft fields.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.util.CodeUtils;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;

final class FeedBackSubmitClickListener implements android.view.View.OnClickListener
{

    final FeedBackActivity activity;

    FeedBackSubmitClickListener(FeedBackActivity feedbackactivity)
    {
        super();
        activity = feedbackactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.draftTitle = activity.titleInput.getText().toString();
        activity.draftContent = activity.contentInput.getText().toString();
        // The contact text gets the device model and OS release appended, so input "x" becomes
        // "x-MODEL-RELEASE".
        activity.draftContact = (new StringBuilder(String.valueOf(activity.contactInput.getText().toString()))).append("-").append(android.os.Build.MODEL).append("-").append(android.os.Build.VERSION.RELEASE).toString();
        // Cleared first so that codes from an earlier click are not kept alongside the new ones.
        activity.selectedTypes.clear();
        if(activity.selectedTypeText != null)
        {
        	String types[] = activity.selectedTypeText.toString().split(",");
            for(int i = 0; i < types.length; i++){
                activity.selectedTypes.add(CodeUtils.getTypeCode(activity, types[i]));
            }
        }
        // Type is checked before title, so with both missing only the type prompt shows.
        if(activity.selectedTypes.size() == 0)
        {
            ToastUtil.showShortToast(activity, activity.getString(R.string.setting_feedback_select_type));
        } else if(StringUtils.isBlank(activity.draftTitle))
        {
            ToastUtil.showShortToast(activity, activity.getString(R.string.setting_feedback_input_title));
            activity.titleInput.requestFocus();
        } else
        {
            (new FeedBackSubmitTask(activity)).execute(new String[0]);
        }
    }
}
