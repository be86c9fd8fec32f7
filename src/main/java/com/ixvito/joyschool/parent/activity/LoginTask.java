/*
 * Performs the account login in two network steps, then logs in to the chat server. doInBackground
 * authorizes the username and password, stores the returned profile fields in preferences and
 * exchanges the auth_code for an access token. That token reply, or the failed authorization
 * reply, becomes the result. onPostExecute clears local data if a different account logs in, saves
 * the credentials and token, and starts the chat login that LoginCallback completes. On failure it
 * may start the WeChat unbind and shows the server message.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;

import com.easemob.chat.EMChatManager;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import com.ixvito.joyschool.parent.api.UserApi;
import com.ixvito.joyschool.parent.database.SchoolDatabaseHelper;
import com.ixvito.joyschool.parent.json.AccountParser;
import com.ixvito.joyschool.parent.json.JsonResponses;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.NetworkUtils;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;
import com.ixvito.joyschool.parent.util.UserPreferences;

/**
 * 登录网络连接异步任务.
 */
class LoginTask extends AsyncTask<String, Object, Object> {

    final LoginActivity activity;

    public LoginTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(String... params) {
        Object result = null;
        // Without a network, the no-network response is parsed in onPostExecute like a server
        // reply.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            String username = params[0];
            String password = params[1];
            UserApi api = new UserApi();
            String authResult = UserApi.authorize(activity, username, password, activity.loginRequested);
            // A null authorization reply leaves result null, and onPostExecute then only dismisses
            // the dialog.
            if (authResult != null) {
                try {
                    authResult.replace("\ufeff", "");
                    JSONObject jsonRet = new JSONObject(authResult);
                    JSONObject resultObj = jsonRet.getJSONObject("result");
                    String returnCode = resultObj.getString("return_code");

                    if (returnCode.equals("0")) {
                        // Each getString below throws if its key is missing, which skips the rest
                        // of this block and leaves result null. Fields already committed stay
                        // saved.
                        JSONObject data = jsonRet.optJSONObject("data");
                        String name = data.getString("true_name");
                        UserPreferences prefs = activity.prefs;
                        // Each field is committed with its own editor, so preferences change one
                        // field at a time.
                        prefs.editor = prefs.preferences.edit();
                        prefs.editor.putString("NAME", name);
                        prefs.editor.commit();

                        String role = data.getString("role");
                        activity.cachedSet = AccountParser.parseRoles(role);
                        // Roles are stored as one string with a trailing comma, in the set's
                        // iteration order; for example, a set {a, b} becomes "a,b,".
                        StringBuffer stringBuffer = new StringBuffer();
                        for (String str : (Set<String>) activity.cachedSet) {
                            stringBuffer.append(str + ",");
                        }
                        String roles = stringBuffer.toString();
                        prefs.editor = prefs.preferences.edit();
                        prefs.editor.putString("ROLE", roles);
                        prefs.editor.commit();

                        String stat = data.getString("stat");
                        // Blank fields from here on are skipped, so a value stored by an earlier
                        // login is kept.
                        if (!StringUtils.isBlank(stat)) {
                            int state = Integer.parseInt(stat);
                            prefs.editor = prefs.preferences.edit();
                            prefs.editor.putInt("STATE", state);
                            prefs.editor.commit();
                        }
                        String userLang = data.getString("user_lang");
                        if (!StringUtils.isBlank(userLang)) {
                            prefs.editor = prefs.preferences.edit();
                            prefs.editor.putString("LANGUAGE", userLang);
                            prefs.editor.commit();
                        }

                        String orgId = data.getString("org_id");
                        if (!StringUtils.isBlank(orgId)) {
                            activity.prefs.setOrgId(Integer.parseInt(orgId));
                        }

                        String userId = data.getString("user_id");
                        if (!StringUtils.isBlank(userId)) {
                            prefs.editor = prefs.preferences.edit();
                            prefs.editor.putString("USER_ID", userId);
                            prefs.editor.commit();
                        }

                        String emcUser = data.getString("emc_user");
                        if (!StringUtils.isBlank(emcUser)) {
                            prefs.editor = prefs.preferences.edit();
                            prefs.editor.putString("EMC_USER", emcUser);
                            prefs.editor.commit();
                        }

                        String emcPassword = data.getString("emc_pwd");
                        if (!StringUtils.isBlank(emcPassword)) {
                            prefs.editor = prefs.preferences.edit();
                            prefs.editor.putString("EMC_PASSWORD", emcPassword);
                            prefs.editor.commit();
                        }

                        String authCode = data.getString("auth_code");
                        // The auth_code from step one is exchanged for the access token. On
                        // success, onPostExecute sees this reply, not the authorization reply.
                        result = UserApi.getAccessToken(activity, username, authCode);
                    } else {
                        result = authResult;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } else {
            result = JsonResponses.noNetworkResponse(activity);
        }
        return result;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        LoadingDialog.show(activity, "");
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result == null) {
            LoadingDialog.dismiss();
            return;
        }
        try {
            String response = (String) result;
            JSONObject jsonRet = new JSONObject(response);
            JSONObject resultObj = jsonRet.getJSONObject("result");
            String returnCode = resultObj.getString("return_code");
            String returnMsg = resultObj.getString("return_msg");

            if (returnCode.equals("0")) {

                // 判断先前账号是否改变
                if (!StringUtils.isBlank(activity.prefs.getMobile()) && !activity.username.equals(activity.prefs.getMobile())) {
                    activity.prefs.setNewsId("");
                    activity.prefs.setReadNews(true);
                    activity.prefs.setClassId(0);
                    activity.prefs.setClassName("");

                    // 清除数据库
                    SchoolDatabaseHelper.getInstance(activity);
                    SchoolDatabaseHelper.clearAllTables();
                }

                JSONObject data = new JSONObject(response).optJSONObject("data");
                String access_token = data.getString("access_token");
                activity.prefs.saveLoginInfo(activity.username, activity.password, access_token);

                /**
                 * 登录环信即时聊天服务器
                 */
                String emcUser = activity.prefs.getEmcUser();
                UserPreferences prefs = activity.prefs;
                // The chat credentials are the ones saved in doInBackground; a missing password is
                // sent as an empty string.
                String emcPassword = prefs.preferences.contains("EMC_PASSWORD")
                        ? prefs.preferences.getString("EMC_PASSWORD", "") : "";

                // The loading dialog stays up here until LoginCallback dismisses it, whether the
                // chat login succeeds or fails.
                EMChatManager.getInstance().login(emcUser, emcPassword, new LoginCallback(this)); //回调

                // The static loginInProgress flag is cleared before the thread starts, so the
                // WeChat profile update runs only once while the flag stays false.
                if (activity.loginRequested && LoginActivity.loginInProgress) {
                    LoginActivity.loginInProgress = false;
                    new Thread(new WeixinUserInfoRunnable(this, access_token)).start();
                }
            } else {
                // A failed login that began from WeChat with saved values starts
                // WeixinBindRunnable, which unbinds using savedPassword (the openid) and
                // savedUsername.
                if (activity.loginRequested && !StringUtils.isBlank(activity.savedPassword) && !StringUtils.isBlank(activity.savedUsername)) {
                    new Thread(new WeixinBindRunnable(this)).start();
                }
                LoadingDialog.dismiss();
                ToastUtil.showLongToast(activity, returnMsg);
            }

        } catch (JSONException e) {
            // A malformed response only dismisses the dialog and shows no message.
            e.printStackTrace();
            LoadingDialog.dismiss();
        }

    }
}
