/*
 * Base activity whose every resume, after the framework's own, is reported to the chat manager
 * singleton.
 */
package com.ixvito.joyschool.parent.easemod.activity;

import android.app.Activity;

import com.easemob.chat.EMChatManager;

public class BaseActivity extends Activity
{
    @Override
    protected void onResume() {
        super.onResume();
        EMChatManager.getInstance().activityResumed();
    }
}
