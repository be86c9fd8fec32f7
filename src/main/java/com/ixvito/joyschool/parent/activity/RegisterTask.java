/*
 * Registers a new account in the background and, when RegisterActivity.fromTag is 1, binds it to
 * the WeChat openId in the same task. doInBackground sends the register call. Only when the reply
 * has return code 0 and fromTag is 1 does it replace that reply with the bind call's reply, so
 * onPostExecute reads whichever reply came last. On success, a plain registration sets the
 * protocol preference and returns the typed credentials with result 12. A registration with
 * binding stores phone_num and password from the bind reply in this task, and
 * RegisterFinishRunnable returns them after a delay.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;

import com.ixvito.joyschool.parent.api.UserApi;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RegisterTask extends AsyncTask {
    final RegisterActivity activity;
    /**
     * Filled from bind_user in onPostExecute and read by RegisterFinishRunnable; they stay null
     * for a plain registration.
     */
    String phoneNum = null;
    String password = null;

    RegisterTask(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    private String requestRegister() {
        String response = new UserApi().register(activity, this.activity.username,
                this.activity.password, this.activity.registerTime);
        // If the register reply cannot be parsed or its code is not 0, that reply is returned as
        // it is and the bind call is skipped.
        if ((this.activity.fromTag == 1) && (response != null)) {
            try {
                String returnCode = new JSONObject(response).getJSONObject("result").getString(
                        "return_code");
                if (returnCode.equals("0")) {
                    response = new UserApi().bindWechat(activity, this.activity.openId,
                            this.activity.token, this.activity.username);
                    return response;
                }
            } catch (Exception e) {
                // Any failure here, including a reply without a result object, is printed, and the
                // register reply is returned unchanged.
                e.printStackTrace();

            }

        }

        return response;
    }

    protected final Object doInBackground(Object... params) {
        return requestRegister();
    }

    protected final void onPostExecute(Object response) {
        super.onPostExecute((String) response);
        LoadingDialog.dismiss();
        if (response != null) {
            try {
                JSONObject resultObject = new JSONObject((String) response)
                        .getJSONObject("result");
                String return_code = resultObject.getString("return_code");
                String return_msg = resultObject.getString("return_msg");
                if (return_code.equals("0")) {
                    // Any fromTag other than 0 takes the binding path and reads bind_user from the
                    // data object.
                    if (this.activity.fromTag != 0) {
                        ToastUtil
                                .showShortToast(this.activity,
                                        "\u6ce8\u518c\u6210\u529f\u5e76\u5b8c\u6210\u5fae\u4fe1\u7ed1\u5b9a\uff0c\u6b22\u8fce\u4f7f\u7528.");
                        String bindUserJson = new JSONObject((String) response).optJSONObject("data")
                                .getString("bind_user");
                        JSONArray jsonArray = new JSONArray(bindUserJson);
                        // Each element overwrites phoneNum and password, so with several bound
                        // users the last one is returned. An empty array leaves both null.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                            this.phoneNum = jsonObject.getString("phone_num");
                            this.password = jsonObject.getString("password");
                        }
                        // new Handler() here binds to the UI thread's looper because onPostExecute
                        // runs there. The activity closes three seconds later, while the toast is
                        // still up.
                        new Handler().postDelayed(new RegisterFinishRunnable(this), 3000L);
                    } else {
                        ToastUtil.showShortToast(this.activity, "\u6ce8\u518c\u6210\u529f\uff0c\u6b22\u8fce\u4f7f\u7528.");
                        // Result 12 hands the typed username and password back with
                        // the protocol box (remembered as the service protocol) turned on.
                        this.activity.prefs.setServiceProtocol(true);
                        Intent intent = new Intent();
                        intent.putExtra("username", this.activity.username);
                        intent.putExtra("password", this.activity.password);
                        this.activity.setResult(12, intent);
                        this.activity.finish();
                    }
                } else {
                    // Failure codes only show return_msg. The dialog is already dismissed, and the
                    // screen stays open for another attempt.
                    ToastUtil.showShortToast(this.activity, return_msg);
                }
            } catch (JSONException e) {
                // A malformed reply is printed and nothing else happens.
                e.printStackTrace();
            }
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        LoadingDialog.show(this.activity, "");
    }
}
