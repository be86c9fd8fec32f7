/*
 * Closes the login dialog when any of its buttons is clicked; which button it was does not matter.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.DialogInterface;

/**
 * 登录对话框按钮点击监听器，关闭对话框.
 */
class LoginDialogDismissListener implements DialogInterface.OnClickListener {

    final LoginActivity activity;

    public LoginDialogDismissListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
