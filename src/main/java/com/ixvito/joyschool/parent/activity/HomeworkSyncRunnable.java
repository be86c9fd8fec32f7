/*
 * Decides whether the homework badge should show for the current class. An existing "homework" tag
 * sends message 104 at once. Otherwise the class's homework notices are fetched, parsed with the
 * class id and saved. Only a successful save records the tag and sends 104.
 */
package com.ixvito.joyschool.parent.activity;

import java.util.List;

import com.ixvito.joyschool.parent.api.ClassApi2;
import com.ixvito.joyschool.parent.database.HomeworkDao;
import com.ixvito.joyschool.parent.json.ReportParser;
import com.ixvito.joyschool.parent.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class HomeworkSyncRunnable
  implements Runnable
{
  final MainActivity activity;

  HomeworkSyncRunnable(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    if (this.activity.messageTagDao.getMessageTags(this.activity.classId, "homework").size() > 0)
    {
      this.activity.mainHandler.sendEmptyMessage(104);
    }
    else
    {
      // Starts false, so a blank notice_array, a non-zero return code or a JSON error all end with
      // no tag and no message.
      boolean saved = false;
      new ClassApi2();
      String response = ClassApi2.getHomeworkList(this.activity, this.activity.userId, this.activity.token, this.activity.classId);
      if (response != null)
      {
        try
        {
          if (new JSONObject(response).getJSONObject("result").getString("return_code").equals("0"))
          {
            String notices = new JSONObject(response).optJSONObject("data").getString("notice_array");
            if (!StringUtils.isBlank(notices))
            {
              List homeworks = ReportParser.parseHomeworks(notices, this.activity.classId);
              // Unlike the other sync tasks, this one creates a DAO from the activity instead of
              // using one the activity holds.
              saved = new HomeworkDao(this.activity).saveHomeworks(homeworks);
            }
            if (saved)
            {
              this.activity.saveTag(this.activity.classId, this.activity.userId, "homework");
              this.activity.mainHandler.sendEmptyMessage(104);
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
