/*
 * Checks two feeds for the score badge of the current class, and both signal with message 105.
 * First comes the "score" tag: if it is present and the static skipScoreUpdate flag is set, the
 * flag is cleared and the tag deleted instead of signalling; with no tag, class reports are
 * fetched and saved. Then, independently, comes the "eva" tag: if it is absent, evaluations for
 * this user's student record are fetched and saved. Each feed that saves records its own tag
 * before signalling.
 */
package com.ixvito.joyschool.parent.activity;

import java.util.ArrayList;
import java.util.List;

import com.ixvito.joyschool.parent.api.ClassApi2;
import com.ixvito.joyschool.parent.api.EvalApi;
import com.ixvito.joyschool.parent.json.FeedbackParser;
import com.ixvito.joyschool.parent.json.ReportParser;
import com.ixvito.joyschool.parent.model.ClassMember;
import com.ixvito.joyschool.parent.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class ScoreSyncRunnable
  implements Runnable
{
  final MainActivity activity;

  ScoreSyncRunnable(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    if (this.activity.messageTagDao.getMessageTags(this.activity.classId, "score").size() > 0)
    {
      // The static flag is consumed by whichever check reaches it first. Here it also deletes the
      // score tag, so the badge is not reported.
      if (MainActivity.skipScoreUpdate)
      {
        MainActivity.skipScoreUpdate = false;
        this.activity.deleteTags(this.activity.classId, this.activity.userId, "score");
      }
      else
      {
        this.activity.mainHandler.sendEmptyMessage(105);
      }
    }
    else
    {
      new ClassApi2();
      String reportResponse = ClassApi2.getClassReports(this.activity, this.activity.userId, this.activity.token, this.activity.classId);
      if (reportResponse != null)
      {
        try
        {
          if (new JSONObject(reportResponse).getJSONObject("result").getString("return_code").equals("0"))
          {
            String report = new JSONObject(reportResponse).optJSONObject("data").getString("report");
            boolean saved;
            // Only the literal text "null" counts as having no report here.
            if (!report.equals("null"))
            {
              List reports = ReportParser.parseReports(report, this.activity.classId);
              saved = this.activity.scoreDao.saveScores(reports);
            }
            else
            {
              saved = false;
            }
            // If the flag is set when the fetch finishes, it is cleared and no tag or message
            // follows. Example: saved is true and the flag is true, so no 105 is sent.
            if (MainActivity.skipScoreUpdate)
            {
              MainActivity.skipScoreUpdate = false;
            }
            else if (saved)
            {
              this.activity.saveTag(this.activity.classId, this.activity.userId, "score");
              this.activity.mainHandler.sendEmptyMessage(105);
            }
          }
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
      }
    }
    // This second check runs whatever happened above, so one run can send 105 twice.
    if (this.activity.messageTagDao.getMessageTags(this.activity.classId, "eva").size() > 0)
    {
      this.activity.mainHandler.sendEmptyMessage(105);
    }
    else
    {
      ClassMember member = this.activity.memberDao.findMember(this.activity.userId, this.activity.classId);
      // With no member record for this user and class, studentId is null and is still passed to
      // the request.
      String studentId = member != null ? member.studentId : null;
      new EvalApi();
      String evalResponse = EvalApi.getStudentEval(this.activity, this.activity.userId, this.activity.token, 3502, this.activity.classId, studentId);
      if (evalResponse != null)
      {
        try
        {
          if (new JSONObject(evalResponse).getJSONObject("result").getString("return_code").equals("0"))
          {
            String items = new JSONObject(evalResponse).optJSONObject("data").getString("item_array");
            boolean saved;
            if (!StringUtils.isBlank(items))
            {
              ArrayList evals = FeedbackParser.parseEvals(items);
              saved = this.activity.scoreDao.saveEvaluations(evals, this.activity.classId);
            }
            else
            {
              saved = false;
            }
            if (saved)
            {
              this.activity.saveTag(this.activity.classId, this.activity.userId, "eva");
              this.activity.mainHandler.sendEmptyMessage(105);
            }
          }
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
      }
    }
  }
}
