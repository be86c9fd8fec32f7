/*
 * Requests a verification code for the mobile number held by ForgetPasswordActivity and, on
 * success, opens AuthCodeActivity with that number and the returned request id. A loading dialog
 * brackets the request, opened in onPreExecute and closed in onPostExecute; activity.mobile must
 * be set before execute is called.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.ixvito.joyschool.parent.api.UserApi;
import com.ixvito.joyschool.parent.json.JsonResponses;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.NetworkUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class ForgetPasswordRequestTask extends AsyncTask
{

    final ForgetPasswordActivity activity;

    ForgetPasswordRequestTask(ForgetPasswordActivity forgetpasswordactivity)
    {
        super();
        this.activity = forgetpasswordactivity;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        String s;
        if(NetworkUtils.isNetworkAvailable(activity))
        {
            UserApi userapi = new UserApi();
            s = userapi.requestCaptcha(activity, activity.mobile);
        } else
        {
            // With no network a prepared no-network reply is used, so it takes the same parsing
            // path as a server reply.
            s = JsonResponses.noNetworkResponse(activity);
        }
        return s;
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        String s;
        JSONObject jsonobject;
        s = (String)obj;
        super.onPostExecute(s);
        LoadingDialog.dismiss();
        try
        {
            // A null reply does nothing beyond closing the dialog.
            if(s != null)
            {
                jsonobject = (new JSONObject(s)).getJSONObject("result");
                String s1 = jsonobject.getString("return_code");
                String s2 = jsonobject.getString("return_msg");
                if(s1.equals("0"))
                {
                    // The reply is parsed a second time to read data.rq_id; if that is missing,
                    // the JSONException is caught and no screen opens.
                    int i = (new JSONObject(s)).getJSONObject("data").getInt("rq_id");
                    Intent intent = new Intent(activity, AuthCodeActivity.class);
                    intent.putExtra("mobile", activity.mobile);
                    intent.putExtra("rq_id", i);
                    // Request code 2 lets the activity's result handling tell this screen's result
                    // apart from others.
                    activity.startActivityForResult(intent, 2);
                    return;
                } else
                {
                    ToastUtil.showShortToast(activity, s2);
                    return;
                }
            }
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        LoadingDialog.show(activity, "");
    }
}
