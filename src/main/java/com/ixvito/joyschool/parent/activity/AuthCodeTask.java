/*
 * Requests or checks an SMS verification code for the activity's mobile number in the background,
 * with a loading dialog shown while it runs. The mode chosen at construction picks the request: 0
 * asks the server to send a code and 1 validates the entered code. On success, mode 0 starts the
 * resend countdown on screen. Mode 1 opens the password reset screen with the mobile, code and
 * request id. A non-zero return code shows the server's message as a toast.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.api.UserApi;
import com.ixvito.joyschool.parent.json.JsonResponses;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.NetworkUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class AuthCodeTask extends AsyncTask
{
  final AuthCodeActivity activity;
  /**
   * Mode 0 requests a code and mode 1 validates one. With any other value and network available,
   * no request is made, null is returned and onPostExecute shows nothing.
   */
  private int mode;

  public AuthCodeTask(AuthCodeActivity activity, int mode)
  {
    this.activity = activity;
    this.mode = mode;
  }

  @Override
  protected final Object doInBackground(Object... params)
  {
    String response = null;
    if (NetworkUtils.isNetworkAvailable(this.activity))
    {
      if (this.mode == 0)
      {
        new UserApi();
        response = UserApi.requestCaptcha(this.activity, this.activity.mobile);
      }
      else if (this.mode == 1)
      {
        new UserApi();
        response = UserApi.validateCaptcha(this.activity, this.activity.mobile, this.activity.pendingCount, this.activity.requestId);
      }
    }
    else
    {
      // The response built by JsonResponses takes the place of a server reply, so it goes through
      // the same return_code parsing in onPostExecute.
      response = JsonResponses.noNetworkResponse(this.activity);
    }
    return response;
  }

  @Override
  protected final void onPostExecute(Object resultObject)
  {
    String response = (String)resultObject;
    super.onPostExecute(response);
    // The dialog opened in onPreExecute is closed before any parsing, so it goes away on every
    // outcome, including a null response.
    LoadingDialog.dismiss();
    if (response != null)
    {
      try
      {
        JSONObject result = new JSONObject(response).getJSONObject("result");
        String returnCode = result.getString("return_code");
        String returnMsg = result.getString("return_msg");
        if (returnCode.equals("0"))
        {
          if (this.mode == 0)
          {
            this.activity.sendAgainText.setText(this.activity.getString(R.string.auth_time));
            this.activity.sendAgainText.setTextColor(Color.rgb(104, 104, 104));
            this.activity.timeText.setVisibility(View.VISIBLE);
            this.activity.startCountdown();
          }
          else if (this.mode == 1)
          {
            Intent intent = new Intent(this.activity, ResetPasswordActivity.class);
            intent.putExtra("mobile", this.activity.mobile);
            intent.putExtra("auth_code", this.activity.pendingCount);
            intent.putExtra("rq_id", this.activity.requestId);
            // Request code 2 identifies this launch when the reset screen returns a result.
            this.activity.startActivityForResult(intent, 2);
          }
        }
        else
        {
          ToastUtil.showShortToast(this.activity, returnMsg);
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        ToastUtil.showShortToast(this.activity, "Invalid server response");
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
