/*
 * Exchanges a WeChat authorization code, passed as the first parameter, for a token reply and acts
 * on the account's bind state. The WeChat user JSON is saved to preferences for
 * WeixinUserInfoRunnable. An unbound account goes to LoginBindWeixinActivity with request code 13.
 * A bound account has its phone number and password copied into the activity and is logged in
 * through LoginTask.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ixvito.joyschool.parent.api.UserApi;
import com.ixvito.joyschool.parent.util.StringUtils;

/**
 * 微信登录异步任务.
 */
class WeixinLoginTask extends AsyncTask<String, Object, Object> {

    final LoginActivity activity;

    public WeixinLoginTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(String... params) {
        UserApi api = new UserApi();
        return UserApi
                .getWechatToken(activity, "YOUR_WECHAT_APP_ID", params[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);

        String accessTokenRet = (String) result;
        // A blank reply, a non-zero return_code, or a bind_stat other than 100 or 101 leads to no
        // visible action.
        boolean isBlank = StringUtils.isBlank(accessTokenRet);
        try {
            if (!isBlank && new JSONObject(accessTokenRet).getJSONObject("result")
                    .getString("return_code").equals("0")) {
                JSONObject jsonData = new JSONObject(accessTokenRet).optJSONObject("data");
                String wxToken = jsonData.getString("wx_token");
                String bindStat = jsonData.getString("bind_stat");
                String wxUserJson = jsonData.getString("wx_user");
                // wx_user arrives as a JSON string nested inside data, so it is parsed on its own
                // to read the openid.
                String openid = new JSONObject(wxUserJson).getString("openid");

                activity.prefs.setWxUser(wxUserJson);

                if (bindStat.equals("101")) {
                    //未绑定
                    Intent intent = new Intent(activity, LoginBindWeixinActivity.class);
                    intent.putExtra("openid", openid);
                    intent.putExtra("wx_token", wxToken);
                    activity.startActivityForResult(intent, 13);
                } else if (bindStat.equals("100")) {
                    //已绑定
                    String bindUser = jsonData.getString("bind_user");
                    JSONArray jsonArray = new JSONArray(bindUser);
                    // If bind_user lists several accounts, each one overwrites the last and the
                    // final entry is logged in. An empty array keeps the activity's previous
                    // username and password.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = (JSONObject) jsonArray.opt(i);
                        activity.username = item.getString("phone_num");
                        activity.password = item.getString("password");
                    }
                    LoginActivity.updateAccountFields(activity);
                    activity.savedUsername = activity.username;
                    activity.savedPassword = openid; //保存openid，在处理登录时进行微信解绑
                    // the bound account's password comes in its sent (hashed) form, as after a bind
                    activity.loginRequested = true;
                    LoginTask task = new LoginTask(activity);
                    task.execute(activity.username, activity.password);
                }
            }
        } catch (Exception e) {
            // Any failure, including a missing key, is only printed.
            e.printStackTrace();
        }

    }

}
