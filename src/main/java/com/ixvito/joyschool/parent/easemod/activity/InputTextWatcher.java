/*
 * Text watcher on the chat input that swaps the more button for the send button while the field
 * holds any text, and swaps them back when it empties.
 */
package com.ixvito.joyschool.parent.easemod.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watcher that shows the send button while the input text is not empty
 *
 */
final class InputTextWatcher implements TextWatcher
{
    final ChatActivity activity;
    
    InputTextWatcher(ChatActivity chatActivity)
    {
        activity = chatActivity;
    }

    @Override
    public final void afterTextChanged(Editable edit)
    {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int start, int before, int count)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int start, int before, int count)
    {
        // isEmpty is true for null or zero length, so clearing the field restores the more button,
        // while whitespace alone still counts as text.
        if(!TextUtils.isEmpty(charsequence))
        {
            activity.moreButton.setVisibility(View.GONE);
            activity.sendButton.setVisibility(View.VISIBLE);
        } else
        {
            activity.moreButton.setVisibility(View.VISIBLE);
            activity.sendButton.setVisibility(View.GONE);
        }
    }
}
