/*
 * Counts the verification-code countdown down by one on each timer tick and sends the new value to
 * the activity's handler as arg1 of a what-0 message.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.Message;

import java.util.TimerTask;

/**
 * 获取验证码倒计时TimerTask.
 */
class AuthCodeTimerTask extends TimerTask {

    final AuthCodeActivity activity;

    public AuthCodeTimerTask(AuthCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdown--;
        Message msg = new Message();
        msg.what = 0;
        msg.arg1 = activity.countdown;
        activity.handler.sendMessage(msg);
    }
}
