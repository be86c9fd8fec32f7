/*
 * Saves the state of the service-agreement checkbox to the user preferences every time it changes,
 * so the stored flag follows the box.
 */
package com.ixvito.joyschool.parent.activity;

import android.widget.CompoundButton;

/**
 * 登录时检测是否同意协议选择器监听器.
 */
class LoginCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final LoginActivity activity;

    public LoginCheckedChangeListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked == true) {
            activity.prefs.setServiceProtocol(true);
        } else {
            activity.prefs.setServiceProtocol(false);
        }
    }
}
