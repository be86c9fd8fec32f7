/*
 * Runs two requests in sequence off the UI thread: a name search that yields class_student_id,
 * stored in weekId, then the weekly list for that id. onPostExecute sees whichever reply fetchData
 * ended with, so an error from either request goes through the same return-code handling.
 */
package com.ixvito.joyschool.parent.activity;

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

/**
 * Loads the weekly evaluation list for EvaWeekDetailActivity and appends it to details, with a
 * loading dialog shown during the request.
 */
final class WeekDetailLoadTask extends AsyncTask {
    final EvaWeekDetailActivity activity;
    
    WeekDetailLoadTask(EvaWeekDetailActivity evaweekdetailactivity)
    {
        super();
        this.activity = evaweekdetailactivity;
    }

    // Looks up the class student id first, then loads the weekly evaluations for it.
    private String fetchData()
    {
        String s = null;
        EvalApi evalapi = new EvalApi();
        s = evalapi.searchStudentByName(this.activity, this.activity.userId, this.activity.token, this.activity.pageId, this.activity.classId, this.activity.studentName);
        // A blank search reply is passed on unchanged, and onPostExecute then does nothing with
        // it.
        if (StringUtils.isBlank(s)) {
            return s;
        }
        try {
            JSONObject jsonobject = (new JSONObject(s)).getJSONObject("result");
            JSONObject jsonobject1;
            // Any nonzero search code returns the search reply itself, so its code and message
            // reach onPostExecute.
            if (jsonobject.getString("return_code").equals("0"))
            {
                jsonobject1 = (new JSONObject(s)).optJSONObject("data");
                // weekId is written on the activity from this background thread.
                this.activity.weekId = jsonobject1.getInt("class_student_id");
                evalapi = new EvalApi();
                // s is replaced by the weekly reply, which onPostExecute parses for week_array.
                s = evalapi.getEvalItemsWeek(this.activity, this.activity.userId, this.activity.token, this.activity.weekId);
            }

        } catch (JSONException e) {
            // On a JSON error s still holds the search reply, which is returned as is.
            e.printStackTrace();
        }
        return s;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        return fetchData();
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        String s;
        JSONObject jsonobject;
        s = (String)obj;
        super.onPostExecute(s);
        LoadingDialog.dismiss();
        // A blank reply closes the dialog and changes nothing else.
        if (StringUtils.isBlank(s))
        {
            return;
        }
        try
        {
            jsonobject = (new JSONObject(s)).getJSONObject("result");
            String s1 = jsonobject.getString("return_code");
            String s2 = jsonobject.getString("return_msg");
            if (s1.equals("0"))
            {
                Object obj1 = (new JSONObject(s)).optJSONObject("data");
                String week_array = ((JSONObject) (obj1)).getString("week_array");
                if (!StringUtils.isBlank(week_array)) {
                    obj1 = FeedbackParser.parseWeeklyMarks(week_array);
                }else {
                    obj1 = null;
                }
                // Results are appended to details rather than replacing it, and a new adapter is
                // set each time; a blank or empty week_array leaves the list untouched.
                if (obj1 != null && ((ArrayList) (obj1)).size() > 0)
                {
                    activity.details.addAll(((java.util.Collection) (obj1)));
                    activity.listView.setAdapter(new EvaWeekDetailAdapter(activity));
                }
            } else if (s1.equals("125") || s1.equals("121") ) {
                SessionUtil.handleSessionExpired(this.activity, this.activity.prefs);
            } else {
                ToastUtil.showShortToast(this.activity, s2);
            }

        } catch (JSONException e) {
            // Parse errors are only logged, after the dialog is already closed.
            e.printStackTrace();
        }
    }

    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        // Paired with the dismiss at the start of onPostExecute.
        LoadingDialog.show(this.activity, "");
    }

};
