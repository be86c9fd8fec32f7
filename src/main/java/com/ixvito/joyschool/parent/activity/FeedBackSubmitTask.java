/*
 * Sends the feedback draft held by FeedBackActivity in the background and acts on the reply. A
 * loading dialog is opened in onPreExecute and closed in onPostExecute, and the draft fields must
 * be filled before execute is called, as FeedBackSubmitClickListener does.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;

import com.ixvito.joyschool.parent.api.AppApi;
import com.ixvito.joyschool.parent.json.JsonResponses;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.NetworkUtils;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.ToastUtil;

import org.json.JSONObject;

final class FeedBackSubmitTask extends AsyncTask
{

    final FeedBackActivity activity;

    FeedBackSubmitTask(FeedBackActivity feedbackactivity)
    {
        super();
        this.activity = feedbackactivity;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        String s;
        // Without a connection, a prepared no-network response from JsonResponses is returned, so
        // onPostExecute parses it the same way as a server reply.
        if(NetworkUtils.isNetworkAvailable(activity))
        {
            AppApi appapi = new AppApi();
            s = appapi.submitFeedback(activity, activity.userId, activity.token, activity.draftTitle, activity.draftContent, activity.draftContact, activity.selectedTypes, activity.version);
        } else{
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
        if(s != null)
        {
            try{
                jsonobject = (new JSONObject(s)).getJSONObject("result");
                String s1 = jsonobject.getString("return_code");
                String s2 = jsonobject.getString("return_msg");
                // Code "0" closes the form, "125" or "121" go to session-expired handling, and any
                // other code shows return_msg.
                if(s1.equals("0"))
                {
                    activity.finish();
                } else if(s1.equals("125") || s1.equals("121"))
                {
                    SessionUtil.handleSessionExpired(activity, activity.prefs);
                } else
                {
                    ToastUtil.showShortToast(activity, s2);
                }
            }catch (Exception exception){
                exception.printStackTrace();
            }
        }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        LoadingDialog.show(activity, "");
    }


}
