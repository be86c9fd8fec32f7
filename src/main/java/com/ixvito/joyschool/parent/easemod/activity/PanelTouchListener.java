/*
 * On any touch it hides the soft keyboard, the more panel, the emoticon panel and the button
 * container, and resets the emoticon toggle to its unchecked look.
 */
package com.ixvito.joyschool.parent.easemod.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that hides the keyboard and the more and emoticon panels
 *
 */
final class PanelTouchListener implements View.OnTouchListener
{
    final ChatActivity activity;
    
    PanelTouchListener(ChatActivity chatActivity)
    {
        activity = chatActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        activity.hideKeyboard();
        activity.morePanel.setVisibility(View.GONE);
        activity.emoticonsNormalButton.setVisibility(View.VISIBLE);
        activity.emoticonsCheckedButton.setVisibility(View.INVISIBLE);
        activity.emoticonPanel.setVisibility(View.GONE);
        activity.buttonContainer.setVisibility(View.GONE);
        // Returning false lets the touched view and its other handlers still process the event.
        return false;
    }
}
