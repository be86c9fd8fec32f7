/*
 * Shows the text of each received message as a short toast. The sender must put a non-null object
 * in msg.obj, as LoginCallback.onError does with the error text.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.Handler;
import android.os.Message;

import com.ixvito.joyschool.parent.util.ToastUtil;

/**
 * 登录时通过handler显示提示信息.
 */
class LoginMessageHandler extends Handler {

    final LoginActivity activity;

    public LoginMessageHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ToastUtil.showShortToast(activity, msg.obj.toString());
    }
}
