package com.ixvito.joyschool.parent.easemod.activity;

import android.view.View;

import com.ixvito.joyschool.parent.R;

/**
 * Click listener on the input field: highlights the input bar
 * and hides the more and emoticon panels
 *
 */
final class InputClickListener implements android.view.View.OnClickListener
{
    final ChatActivity activity;
    
    InputClickListener(ChatActivity chatActivity)
    {
        activity = chatActivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.editTextLayout.setBackgroundResource(R.drawable.input_bar_bg_active);
        activity.morePanel.setVisibility(View.GONE);
        activity.emoticonsNormalButton.setVisibility(View.VISIBLE);
        activity.emoticonsCheckedButton.setVisibility(View.INVISIBLE);
        activity.emoticonPanel.setVisibility(View.GONE);
        activity.buttonContainer.setVisibility(View.GONE);
    }
}
