/*
 * Receives the result of the chat-server login started by LoginTask. An error hides the loading
 * dialog and hands the error text to the activity's loginHandler, which shows it as a toast.
 * Success hides the dialog, starts the activity's delayedTask on a new thread, opens MainActivity
 * and finishes the login screen.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.os.Message;

import com.easemob.EMCallBack;
import com.ixvito.joyschool.parent.util.LoadingDialog;

/**
 * 环信LoginCallback.
 */
class LoginCallback implements EMCallBack {

    final LoginTask loginTask;

    public LoginCallback(LoginTask loginTask) {
        this.loginTask = loginTask;
    }

    @Override
    public void onError(int arg0, String arg1) {
        LoadingDialog.dismiss();
        Message message = new Message();
        message.obj = arg1;
        loginTask.activity.loginHandler.sendMessage(message);
    }

    @Override
    public void onProgress(int arg0, String arg1) {
    }

    @Override
    public void onSuccess() {
        LoadingDialog.dismiss();
        new Thread(loginTask.activity.delayedTask).start();

        loginTask.activity.intent = new Intent(loginTask.activity, MainActivity.class);
        loginTask.activity.startActivity(loginTask.activity.intent);
        loginTask.activity.finish();
    }
}
