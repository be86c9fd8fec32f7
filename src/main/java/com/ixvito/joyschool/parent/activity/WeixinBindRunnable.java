/*
 * Calls the WeChat unbind API with the activity's savedPassword, which WeixinLoginTask fills with
 * the openid, together with savedUsername.
 */
package com.ixvito.joyschool.parent.activity;

import com.ixvito.joyschool.parent.api.UserApi;

/**
 * 微信解绑线程.
 */
class WeixinBindRunnable implements Runnable {

    final LoginTask loginTask;

    public WeixinBindRunnable(LoginTask loginTask) {
        this.loginTask = loginTask;
    }

    @Override
    public void run() {
        UserApi api = new UserApi();
        UserApi.unbindWechat(loginTask.activity, loginTask.activity.savedPassword, loginTask.activity.savedUsername);
    }
}
