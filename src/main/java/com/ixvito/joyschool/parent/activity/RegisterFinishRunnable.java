/*
 * RegisterTask posts this runnable three seconds after a register-and-bind success. It returns the
 * phone_num and password read from the bind reply under result code 22, then finishes
 * RegisterActivity.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;

final class RegisterFinishRunnable implements Runnable {
    final RegisterTask task;

    RegisterFinishRunnable(RegisterTask registerTask) {
        this.task = registerTask;
    }

    public final void run() {
        Intent intent = new Intent();
        intent.putExtra("username", this.task.phoneNum);
        intent.putExtra("password", this.task.password);
        task.activity.setResult(22, intent);
        task.activity.finish();
    }
}
