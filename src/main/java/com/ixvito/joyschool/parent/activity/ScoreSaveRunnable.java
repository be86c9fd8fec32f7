/*
 * Fetches the class reports for ScoreActivity's classId and stores them through ScoreDao without
 * touching any view. The network call is made inside run, on whatever thread runs it. A failed
 * parse, a non-zero code and an absent report are all dropped with no message.
 */
package com.ixvito.joyschool.parent.activity;

import java.util.List;

import com.ixvito.joyschool.parent.api.ClassApi2;
import com.ixvito.joyschool.parent.database.ScoreDao;
import com.ixvito.joyschool.parent.json.ReportParser;

import org.json.JSONException;
import org.json.JSONObject;

final class ScoreSaveRunnable implements Runnable {
    final ScoreActivity activity;

    ScoreSaveRunnable(ScoreActivity scoreActivity) {
        this.activity = scoreActivity;
    }

    public final void run() {
        String response = new ClassApi2().getClassReports(this.activity, this.activity.userId,
                this.activity.token, this.activity.classId);
        if (response != null) {
            try {
                JSONObject result = new JSONObject(response).getJSONObject("result");
                String returnCode = result.getString("return_code");
                if (returnCode.equals("0")) {
                    JSONObject data = new JSONObject(response).optJSONObject("data");
                    String reports = data.getString("report");
                    // getString turns a JSON null into the text null. Checking for that text skips
                    // parsing and saving when there are no reports.
                    if (!reports.equals("null")) {
                        List classEntities = ReportParser.parseReports(reports,
                                this.activity.classId);
                        // A new ScoreDao is created on each run, and saveScores receives all the
                        // parsed entities for classId at once.
                        ScoreDao scoreDb = new ScoreDao(this.activity);
                        scoreDb.saveScores(classEntities);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
