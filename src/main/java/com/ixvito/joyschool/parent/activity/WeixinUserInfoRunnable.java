/*
 * Sends the saved WeChat nickname and head image URL to the user API with the new access token,
 * then clears the saved WeChat user so the update is not repeated.
 */
package com.ixvito.joyschool.parent.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.ixvito.joyschool.parent.api.UserApi;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.UserPreferences;

/**
 * 更新微信用户信息
 */
class WeixinUserInfoRunnable implements Runnable {

    final LoginTask loginTask;
    private final String accessToken;

    public WeixinUserInfoRunnable(LoginTask loginTask, String accessToken) {
        this.loginTask = loginTask;
        this.accessToken = accessToken;
    }

    @Override
    public void run() {
        UserPreferences prefs = loginTask.activity.prefs;
        String wxUserJson;
        if (prefs.preferences.contains("WX_USER")) {
            wxUserJson = prefs.preferences.getString("WX_USER", "");
        } else {
            wxUserJson = "";
        }
        // Nothing is sent when no WeChat user JSON is stored; only WeixinLoginTask stores one.
        if (!StringUtils.isBlank(wxUserJson)) {
            try {
                JSONObject wxUserObj = new JSONObject(wxUserJson);
                String nickname = wxUserObj.getString("nickname");
                String headimgurl = wxUserObj.getString("headimgurl");
                UserApi api = new UserApi();
                UserApi.updateUser(loginTask.activity, loginTask.activity.username, accessToken, nickname, headimgurl);
                // The value is cleared only after updateUser returns. A JSON error skips both the
                // update and the clearing, so the stored value stays in place.
                loginTask.activity.prefs.setWxUser("");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
