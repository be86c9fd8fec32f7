/*
 * Binds the login identity held by the bind screen (open id and token) to its mobile number
 * through UserApi.bindWechat, with a loading dialog around the request. On return code 0 it reads
 * the bound account's credentials from the reply, and after two seconds BindSuccessRunnable
 * returns them to the caller. Code 603 instead leads, after the same delay, to the registration
 * screen through RegisterRedirectRunnable. Any other code only shows the server message.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;
import android.os.Handler;

import com.ixvito.joyschool.parent.api.UserApi;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

final class BindWeixinTask extends AsyncTask
{
  final LoginBindWeixinActivity activity;
  /**
   * These are filled from the reply before BindSuccessRunnable reads them. Both stay null if the
   * bind_user array is empty.
   */
  String phoneNum = null;
  String password = null;

  BindWeixinTask(LoginBindWeixinActivity activity)
  {
    this.activity = activity;
  }

  @Override
  protected final Object doInBackground(Object... params)
  {
    new UserApi();
    return UserApi.bindWechat(this.activity, this.activity.openId, this.activity.wxToken, this.activity.mobile);
  }

  @Override
  protected final void onPostExecute(Object resultObject)
  {
    String response = (String)resultObject;
    super.onPostExecute(response);
    LoadingDialog.dismiss();
    if (!StringUtils.isBlank(response))
    {
      try
      {
        JSONObject result = new JSONObject(response).getJSONObject("result");
        String returnCode = result.getString("return_code");
        String returnMsg = result.getString("return_msg");
        if (returnCode.equals("0"))
        {
          ToastUtil.showShortToast(this.activity, "微信绑定成功，欢迎使用！");
          String bindUser = new JSONObject(response).optJSONObject("data").getString("bind_user");
          JSONArray users = new JSONArray(bindUser);
          // Each entry overwrites both fields, so with several bound users the last entry is the
          // one returned.
          for (int i = 0; i < users.length(); i++)
          {
            JSONObject user = (JSONObject)users.opt(i);
            this.phoneNum = user.getString("phone_num");
            this.password = user.getString("password");
          }
          // The 2000 ms delay leaves the toast on screen before the activity finishes.
          new Handler().postDelayed(new BindSuccessRunnable(this), 2000L);
        }
        else if (returnCode.equals("603"))
        {
          // Not registered yet: go to the registration page
          ToastUtil.showShortToast(this.activity, returnMsg);
          new Handler().postDelayed(new RegisterRedirectRunnable(this), 2000L);
        }
        else
        {
          ToastUtil.showShortToast(this.activity, returnMsg);
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
    LoadingDialog.show(this.activity, "");
  }
}
