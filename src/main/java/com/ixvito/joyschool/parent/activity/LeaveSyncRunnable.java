/*
 * Decides whether the leave badge should show for the current class. An existing "leave" tag sends
 * message 103 immediately. Otherwise one page of leave records is fetched, parsed with the class
 * id and saved through leaveDao. Only a successful save records the tag and sends 103.
 */
package com.ixvito.joyschool.parent.activity;

import java.util.ArrayList;

import com.ixvito.joyschool.parent.api.LeaveApi;
import com.ixvito.joyschool.parent.json.LeaveParser;
import com.ixvito.joyschool.parent.util.StringUtils;

import org.json.JSONObject;

final class LeaveSyncRunnable
  implements Runnable
{
  final MainActivity activity;

  LeaveSyncRunnable(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    if (this.activity.messageTagDao.getMessageTags(this.activity.classId, "leave").size() > 0)
    {
      this.activity.mainHandler.sendEmptyMessage(103);
    }
    else
    {
      new LeaveApi();
      String response = LeaveApi.getLeaveList(this.activity, this.activity.userId, this.activity.token, this.activity.classId, this.activity.offset, this.activity.pageSize);
      if (response != null)
      {
        try
        {
          if (new JSONObject(response).getJSONObject("result").getString("return_code").equals("0"))
          {
            // getJSONObject throws a JSONException when data is missing. The broad catch below
            // swallows that along with any other exception.
            String leaveMain = new JSONObject(response).getJSONObject("data").getString("leave_main");
            new ArrayList();
            boolean saved;
            if (!StringUtils.isBlank(leaveMain))
            {
              new LeaveParser();
              // The class id comes first here, then the raw leave_main string.
              ArrayList leaves = LeaveParser.parseLeaves(this.activity.classId, leaveMain);
              saved = this.activity.leaveDao.saveLeaves(leaves);
            }
            else
            {
              saved = false;
            }
            if (saved)
            {
              this.activity.saveTag(this.activity.classId, this.activity.userId, "leave");
              this.activity.mainHandler.sendEmptyMessage(103);
            }
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
  }
}
