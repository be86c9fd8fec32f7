/*
 * Loads the evaluation items for one student and date range on EvaWeekDetailInfoActivity and fills
 * the screen: the comment text, the item list or empty view, and the week list and summary. A
 * loading dialog opens in onPreExecute and closes in onPostExecute. The activity's ids, token and
 * dates must be set before execute, since doInBackground reads them off the UI thread.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;
import android.os.AsyncTask;

import com.ixvito.joyschool.parent.api.EvalApi;
import com.ixvito.joyschool.parent.json.FeedbackParser;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class WeekDetailInfoTask extends AsyncTask
{

    final EvaWeekDetailInfoActivity activity;

    WeekDetailInfoTask(EvaWeekDetailInfoActivity evaweekdetailinfoactivity)
    {
        super();
        this.activity = evaweekdetailinfoactivity;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        EvalApi evalapi = new EvalApi();
        return evalapi.getEvalItemList(this.activity, this.activity.userId, this.activity.token, this.activity.pageId, this.activity.classId, this.activity.selectedStudentId, this.activity.startDate, this.activity.endDate);
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        String s;
        JSONObject jsonobject;
        s = (String)obj;
        super.onPostExecute(s);
        LoadingDialog.dismiss();
        // A null or blank reply leaves the screen as it was, with the dialog closed.
        if(StringUtils.isBlank(s)) {
            return;
        }
        try {
            jsonobject = (new JSONObject(s)).getJSONObject("result");
            String s1 = jsonobject.getString("return_code");
            String s2 = jsonobject.getString("return_msg");
            if(s1.equals("0"))
            {
                Object obj1 = (new JSONObject(s)).optJSONObject("data");
                // If comment is missing, nothing is updated; if item_array is missing, the comment
                // is already shown but the list is not touched.
                String s3 = ((JSONObject) (obj1)).getString("comment");
                activity.contentView.setText(s3);
                String s4 = ((JSONObject)(obj1)).getString("item_array");

                if (StringUtils.isBlank(s4)){
                    obj1 = null;
                } else {

                    obj1 = FeedbackParser.parseEvalItems(s4);
                }
                // With no items only the empty view shows,
                // otherwise only the list.
                if (obj1 != null && ((ArrayList) (obj1)).size() > 0)
                {
                    // Items are appended to details without clearing it first, so a second load
                    // adds to the earlier rows.
                    activity.details.addAll(((java.util.Collection) (obj1)));
                    activity.emptyView.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);
                } else
                {
                    activity.emptyView.setVisibility(View.VISIBLE);
                    activity.listView.setVisibility(View.GONE);
                }
                // Both calls run whether or not any items were found.
                EvaWeekDetailInfoActivity.showWeekList(activity);
                EvaWeekDetailInfoActivity.showWeekSummary(activity, activity.startDate, activity.endDate);
            }
            else if(s1.equals("125") || s1.equals("121")) {
                SessionUtil.handleSessionExpired(activity, activity.prefs);
            } else {
                ToastUtil.showShortToast(activity, s2);
            }

        }catch (JSONException jsonexception) {
            // A malformed reply is only logged.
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
