/*
 * Holds the server base URL and the client identifiers that the other api classes read, and builds
 * the account, authentication, profile, captcha and WeChat requests. Each method fills a
 * JSONObject inside a try, then posts it with HttpRequests.postJson to SERVER_URL plus an endpoint
 * path and returns the resulting string. A plain password is concatenated with SECRET_KEY and
 * passed through UserIdUtils.encrypt before sending. register, authorize (when isSecure is false),
 * changePassword and resetPassword all apply this same transform, so their values agree.
 */
package com.ixvito.joyschool.parent.api;

import android.content.Context;

import com.ixvito.joyschool.parent.http.HttpRequests;
import com.ixvito.joyschool.parent.http.UploadService;
import com.ixvito.joyschool.parent.util.DateUtils;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.UserIdUtils;

import org.json.JSONObject;

public final class UserApi {
    /**
     * Base for every endpoint; it ends with a slash because each method appends a relative path
     * such as "user/get/" directly.
     */
    public final static String SERVER_URL = "http://203.0.113.1:81/";

    /**
     * Appended to a password, and in register also to the signing input, before
     * UserIdUtils.encrypt; changing it changes every encrypted password the client sends.
     */
    public final static String SECRET_KEY = "YOUR_SECRET_KEY";

    /**
     * Package-private so the other api classes in this package can send the same client_type;
     * NoticeApi writes the literal instead.
     */
    final static String CLIENTTYPE = "1303";
    /**
     * Sent as platform by several requests here and by ClassApi2 and WrongQuestionApi.
     */
    public final static int APPPLATFORM = 2100;

    /**
     * register is the only instance method, so calling it needs an instance; everything else is
     * static.
     */
    public UserApi() {

    }

    /**
     * Signs the registration. The password becomes encrypt(securePwd + SECRET_KEY), then paramkey
     * is encrypt(userId + that result + SECRET_KEY + str). The steps must stay in this order
     * because the key is built from the already encrypted password.
     */
    public final String register(Context context, String userId, String securePwd, String str) {
        JSONObject jsonRequest = null;
        try {
            String pd = securePwd + SECRET_KEY;
            String encryPd = UserIdUtils.encrypt(pd);
            String pk = userId + encryPd + SECRET_KEY + str;
            String paramKey = UserIdUtils.encrypt(pk);
            jsonRequest = new JSONObject();
            jsonRequest.put("uid", userId);
            jsonRequest.put("pwd", encryPd);
            jsonRequest.put("paramkey", paramKey);
            jsonRequest.put("client_type", CLIENTTYPE);
            jsonRequest.put("platform", APPPLATFORM);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, new StringBuilder(SERVER_URL).append("user/reg/")
                .toString(), jsonRequest.toString());
    }

    /**
     * isSecure says whether pwd is already in encrypted form. When it is false, the raw password
     * gets SECRET_KEY appended and is encrypted, the same transform register and changePassword
     * use. ext_ver carries the app's version name from DateUtils.getVersionName.
     */
    public static String authorize(Context context, String userId, String pwd, boolean isSecure) {
        //构造Post JSON数据
        JSONObject jsonRequest = null;
        try {
            String securePwd = pwd;
            if (!isSecure) {
                securePwd = pwd + SECRET_KEY;
                securePwd = UserIdUtils.encrypt(securePwd);
            } else {
                securePwd = pwd;
            }
            jsonRequest = new JSONObject();
            jsonRequest.put("client_type", CLIENTTYPE);
            jsonRequest.put("uid", userId);
            jsonRequest.put("secure_pwd", securePwd);
            jsonRequest.put("platform", APPPLATFORM);
            jsonRequest.put("ext_ver", DateUtils.getVersionName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        new UploadService();
        return HttpRequests.postJson(context, new StringBuilder(SERVER_URL).append("auth/authorize/")
                .toString(), jsonRequest.toString());
    }

    /**
     * 更新用户基本信息
     */
    public static String updateUser(Context context, String userId, String accessToken, String screenName,
                                    String avatar) {
        JSONObject jsonRequest = null;
        try {
            jsonRequest = new JSONObject();
            jsonRequest.put("client_type", CLIENTTYPE);
            jsonRequest.put("uid", userId);
            jsonRequest.put("access_token", accessToken);
            jsonRequest.put("avatar", avatar);
            jsonRequest.put("screen_name", screenName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, new StringBuilder(SERVER_URL).append("user/update/")
                .toString(), jsonRequest.toString());
    }

    /**
     * Posts to the same user/update/ path as updateUser, but with profile fields instead of
     * avatar; district_code is always sent as 0.
     */
    public static String updateUserProfile(Context context, String userId, String accessToken, String trueName,
                                           String screenName, String gender, String subjectCode, String language) {
        // Blank optional fields get defaults ("0", "1000", "1100") before parsing, so
        // Integer.parseInt never sees an empty value. A non-blank, non-numeric value still throws,
        // and every field after it is dropped from the body.
        if (StringUtils.isBlank(gender)) {
            gender = "0";
        }
        if (StringUtils.isBlank(subjectCode)) {
            subjectCode = "1000";
        }
        if (StringUtils.isBlank(language)) {
            language = "1100";
        }
        JSONObject jsonRequest = null;
        try {
            jsonRequest = new JSONObject();
            jsonRequest.put("client_type", CLIENTTYPE);
            jsonRequest.put("uid", userId);
            jsonRequest.put("access_token", accessToken);
            jsonRequest.put("true_name", trueName);
            jsonRequest.put("screen_name", screenName);
            jsonRequest.put("gender", Integer.parseInt(gender));
            jsonRequest.put("district_code", 0);
            jsonRequest.put("subject_code", Integer.parseInt(subjectCode));
            jsonRequest.put("language", Integer.parseInt(language));
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, new StringBuilder(SERVER_URL).append("user/update/")
                .toString(), jsonRequest.toString());
    }

    public static String getUser(Context context, String userId, String accessToken) {
        JSONObject jsonRequest = null;
        try {
            jsonRequest = new JSONObject();
            jsonRequest.put("client_type", CLIENTTYPE);
            jsonRequest.put("uid", userId);
            jsonRequest.put("access_token", accessToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, new StringBuilder(SERVER_URL).append("user/get/")
                .toString(), jsonRequest.toString());
    }

    /**
     * The old and new passwords each get SECRET_KEY appended and are encrypted separately, so
     * oldPassword must be the raw password, not an already encrypted value.
     */
    public static String changePassword(final Context context, String userId, String accessToken, String oldPassword, String newPassword) {
        JSONObject jsonRequest = null;
        try {
            String pwd_new = newPassword + SECRET_KEY;
            pwd_new = UserIdUtils.encrypt(pwd_new);

            String pwd_old = oldPassword + SECRET_KEY;
            pwd_old = UserIdUtils.encrypt(pwd_old);
            jsonRequest = new JSONObject();
            jsonRequest.put("client_type", CLIENTTYPE);
            jsonRequest.put("uid", userId);
            jsonRequest.put("access_token", accessToken);
            jsonRequest.put("pwd_old", pwd_old);
            jsonRequest.put("pwd_new", pwd_new);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, new StringBuilder(SERVER_URL).append("user/pwd/update/")
                .toString(), jsonRequest.toString());
    }

    /**
     * Sends platform and ext_ver like authorize, so the app version travels with this list request
     * as well.
     */
    public static String getOpNoticeList(final Context context, String uid, String accessToken) {
        JSONObject jsonRequest = null;
        try {
            jsonRequest = new JSONObject();
            jsonRequest.put("client_type", CLIENTTYPE);
            jsonRequest.put("uid", uid);
            jsonRequest.put("access_token", accessToken);
            jsonRequest.put("platform", APPPLATFORM);
            jsonRequest.put("ext_ver", DateUtils.getVersionName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, new StringBuilder(SERVER_URL).append("op/notice/list/")
                .toString(), jsonRequest.toString());
    }

    /**
     * Posts uid and auth_code to auth/access_token/ and carries no access_token field.
     */
    public static String getAccessToken(Context context, String uid, String authCode) {
        JSONObject jsonRequest = null;
        try {
            jsonRequest = new JSONObject();
            jsonRequest.put("client_type", CLIENTTYPE);
            jsonRequest.put("uid", uid);
            jsonRequest.put("auth_code", authCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, new StringBuilder(SERVER_URL).append("auth/access_token/")
                .toString(), jsonRequest.toString());
    }

    public static String getOrgProperties(Context context, String uid, String accessToken, int orgId) {
        JSONObject jsonRequest = null;
        try {
            jsonRequest = new JSONObject();
            jsonRequest.put("client_type", CLIENTTYPE);
            jsonRequest.put("uid", uid);
            jsonRequest.put("access_token", accessToken);
            jsonRequest.put("org_id", orgId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, new StringBuilder(SERVER_URL).append("org/prop/list/")
                .toString(), jsonRequest.toString());
    }

    /**
     * The key input is appid + CLIENTTYPE + wxCode + the date part of DateUtils.getCurrentDateTime
     * + a space + the hour. For a time part of 13:45:10 the hour used is 13, so every call within
     * that hour yields the same key.
     */
    public static String getWechatToken(Context context, String appid, String wxCode) {
        // key is built from app id, client type, code and the current date plus hour
        String paramKey;
        // The split expects a space between date and time and a colon after the hour. If there is
        // no space, indexing [1] throws, the catch sets paramKey to null, and putting null leaves
        // paramkey out of the body.
        try {
            String now = DateUtils.getCurrentDateTime();
            paramKey = UserIdUtils.encrypt(appid + CLIENTTYPE + wxCode + now.split(" ")[0] + " "
                    + (now.split(" ")[1]).split(":")[0]);
        } catch (Exception e) {
            e.printStackTrace();
            paramKey = null;
        }

        JSONObject jsonRequest = null;
        try {
            jsonRequest = new JSONObject();
            jsonRequest.put("client_type", CLIENTTYPE);
            jsonRequest.put("platform", APPPLATFORM);
            jsonRequest.put("app_id", appid);
            jsonRequest.put("wx_code", wxCode);
            jsonRequest.put("paramkey", paramKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, new StringBuilder(SERVER_URL).append("wx/auth/token/")
                .toString(), jsonRequest.toString());
    }

    /**
     * Sends open_id, wx_token and uid, with no access token.
     */
    public static String bindWechat(Context context, String openid, String wxToken, String uid) {
        JSONObject jsonRequest = null;
        try {
            jsonRequest = new JSONObject();
            jsonRequest.put("client_type", CLIENTTYPE);
            jsonRequest.put("platform", APPPLATFORM);
            jsonRequest.put("open_id", openid);
            jsonRequest.put("wx_token", wxToken);
            jsonRequest.put("uid", uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, new StringBuilder(SERVER_URL).append("wx/user/bind/")
                .toString(), jsonRequest.toString());
    }

    /**
     * Same body as bindWechat, minus wx_token.
     */
    public static String unbindWechat(Context context, String openid, String uid) {
        JSONObject jsonRequest = null;
        try {
            jsonRequest = new JSONObject();
            jsonRequest.put("client_type", CLIENTTYPE);
            jsonRequest.put("platform", APPPLATFORM);
            jsonRequest.put("open_id", openid);
            jsonRequest.put("uid", uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, new StringBuilder(SERVER_URL).append("wx/user/unbind/")
                .toString(), jsonRequest.toString());
    }

    /**
     * The body holds only phone_num, parsed to a long so it goes out as a JSON number, with no
     * client_type or uid. A space or dash makes parseLong throw, leaving jsonRequest an empty
     * object, so {} is posted.
     */
    public static String requestCaptcha(Context context, String phoneNum) {
        JSONObject jsonRequest = null;
        try {
            jsonRequest = new JSONObject();
            jsonRequest.put("phone_num", Long.parseLong(phoneNum));
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, new StringBuilder(SERVER_URL).append("user/pwd/captcha/")
                .toString(), jsonRequest.toString());
    }

    /**
     * Sends phone_num, captcha and rq_id as numbers; because captcha is an int, a code typed as
     * 0421 is sent as 421.
     */
    public static String validateCaptcha(Context context, String phoneNumber, int captcha, int rqId) {
        JSONObject jsonRequest = null;
        try {
            jsonRequest = new JSONObject();
            jsonRequest.put("phone_num", Long.parseLong(phoneNumber));
            jsonRequest.put("captcha", captcha);
            jsonRequest.put("rq_id", rqId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, new StringBuilder(SERVER_URL).append("user/pwd/captcha/validate/")
                .toString(), jsonRequest.toString());
    }

    /**
     * Uses two separate try blocks. If encryption fails, encryPwd stays null and pwd_new is left
     * out, while phone, captcha and request id are still sent. The += changes only the local
     * parameter.
     */
    public static String resetPassword(Context context, String phoneNumber, int captcha, int rqId,
                                       String newPassword) {
        String encryPwd = null;
        try {
            newPassword += SECRET_KEY;
            encryPwd = UserIdUtils.encrypt(newPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject jsonRequest = null;
        try {
            jsonRequest = new JSONObject();
            jsonRequest.put("phone_num", Long.parseLong(phoneNumber));
            jsonRequest.put("captcha", captcha);
            jsonRequest.put("rq_id", rqId);
            jsonRequest.put("pwd_new", encryPwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new UploadService();
        return HttpRequests.postJson(context, new StringBuilder(SERVER_URL).append("user/pwd/new/")
                .toString(), jsonRequest.toString());
    }
}
