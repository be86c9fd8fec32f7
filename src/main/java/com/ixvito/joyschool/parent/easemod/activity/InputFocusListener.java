package com.ixvito.joyschool.parent.easemod.activity;

import android.view.View;

import com.ixvito.joyschool.parent.R;

/**
 * Input-text focus change listener 
 * Assigns an active highlight to an input bar when in focus
 *
 */
final class InputFocusListener implements android.view.View.OnFocusChangeListener
{
    final ChatActivity activity;
    
    InputFocusListener(ChatActivity chatActivity)
    {
        activity = chatActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean flag)
    {
        if(flag)
            activity.editTextLayout.setBackgroundResource(R.drawable.input_bar_bg_active);
        else
            activity.editTextLayout.setBackgroundResource(R.drawable.input_bar_bg_normal);
    }
}
