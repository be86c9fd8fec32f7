/*
 * Asks for a mobile number and a four-digit code drawn in this activity and shown in an
 * AuthCodeView. On Next, onClick checks the number and compares the typed code with the digits the
 * view reported; only then does it run a ForgetPasswordRequestTask. onResume draws a fresh code
 * and clears the code input on every visit. A result with request code 2 and result code 2 closes
 * this screen as well.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;
import com.ixvito.joyschool.parent.view.AuthCodeView;
import com.umeng.analytics.MobclickAgent;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText mobileInput;
    private EditText authCodeInput;
    private LinearLayout authCodeLayout;
    private Button nextButton;

    String mobile;

    private String expectedAuthCode;

    private String typedAuthCode;

    AuthCodeView codeView = null;

    /**
     * Holds whatever showCode last returned; onClick joins it into the expected code.
     */
    String[] codeDigits = null;

    // 生成4位1-9的数字验证码
    static String[] generateCode() {
        String[] code = new String[4];
        for (int i = 0; i < 4; i++) {
            // Math.random() is in [0, 1), so random * 9 + 1 lies in [1, 10) and the cast truncates
            // to 1 through 9, so 0 never appears. For example, 0.95 gives 9.55, which becomes 9.
            code[i] = String.valueOf((int) (Math.random() * 9 + 1));
        }
        return code;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == 2) {
            this.finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:

                mobile = mobileInput.getText().toString();
                typedAuthCode = authCodeInput.getText().toString();

                StringBuffer sb = new StringBuffer();
                // Joining the digits gives the expected code, so digits 3, 1, 8 and 2 become
                // "3182".
                for (String value : codeDigits) {
                    sb.append(value);
                }

                expectedAuthCode = sb.toString().trim();

                // Checks run in order: blank number, number format, blank code, wrong code. The
                // first failure shows a toast, focuses its field and stops.
                if (StringUtils.isBlank(mobile)) {
                    ToastUtil.showShortToast(this, getString(R.string.mobile_not_null));
                    mobileInput.requestFocus();
                    return;
                }

                if (!StringUtils.isPhoneNumber(mobile)) {
                    ToastUtil.showShortToast(this, getString(R.string.mobile_illegal));
                    mobileInput.requestFocus();
                    return;
                }

                if (StringUtils.isBlank(typedAuthCode)) {
                    ToastUtil.showShortToast(this, getString(R.string.autn_code_not_null));
                    authCodeInput.requestFocus();
                    return;
                } else if (!typedAuthCode.equals(expectedAuthCode)) {
                    ToastUtil.showShortToast(this, getString(R.string.autn_code_input_error));
                    authCodeInput.requestFocus();
                    return;
                }

                new ForgetPasswordRequestTask(this).execute();
                break;
            default:
                break;
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_login_forget_password_one);

        setTitleText(getString(R.string.forget_password));
        setLeftText("");
        setLeftClickListener(new ForgetPasswordFinishListener(this));

        mobileInput = (EditText) findViewById(R.id.e_mobile);
        authCodeInput = (EditText) findViewById(R.id.e_auth_code);

        authCodeLayout = (LinearLayout) findViewById(R.id.native_auth_code);
        nextButton = (Button) findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);

        codeView = new AuthCodeView(this);
        authCodeLayout.addView(codeView);
        // onResume follows onCreate and draws a new code, so this first code is replaced before
        // the screen is used.
        codeDigits = codeView.showCode(generateCode());

        // 改变验证码
        codeView.setOnClickListener(new ForgetPasswordCaptchaListener(this));
    }

    @Override protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPageEnd(getString(R.string.forget_password));
        MobclickAgent.onPause(this);
    }

    @Override protected void onResume() {
        super.onResume();
        // Clearing the input along with the new code means a code typed on an earlier visit cannot
        // carry over.
        authCodeInput.setText("");
        codeDigits = codeView.showCode(generateCode());
        JPushInterface.onResume(this);
        MobclickAgent.onPageStart(getString(R.string.forget_password));
        MobclickAgent.onResume(this);
    }
}
