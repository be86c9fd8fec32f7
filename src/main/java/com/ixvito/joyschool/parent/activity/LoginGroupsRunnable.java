/*
 * Fetches the user's chat groups from the chat server with a blocking call. A failure is only
 * printed and is not retried.
 */
package com.ixvito.joyschool.parent.activity;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

/**
 * 从服务器获取群组数据.
 */
class LoginGroupsRunnable implements Runnable {

    final LoginActivity activity;

    public LoginGroupsRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            EMGroupManager.getInstance().getGroupsFromServer();
        } catch (EaseMobException e) {
            e.printStackTrace();
        }
    }
}
