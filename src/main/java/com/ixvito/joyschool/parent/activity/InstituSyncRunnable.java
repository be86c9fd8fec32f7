/*
 * Drives the badge for the entry tracked by the isReadInstitu preference. While that entry is
 * unread, message 107 is sent without asking the server. Once it has been read, the latest best id
 * is fetched and compared with the one stored under BEST_ID. A changed or missing stored id is
 * saved, the entry is marked unread again and 107 is sent.
 */
package com.ixvito.joyschool.parent.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.ixvito.joyschool.parent.api.AppApi;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.UserPreferences;

final class InstituSyncRunnable
  implements Runnable
{
  final MainActivity activity;

  InstituSyncRunnable(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    if (!this.activity.prefs.isReadInstitu())
    {
      this.activity.mainHandler.sendEmptyMessage(107);
    }
    else
    {
      new AppApi();
      String response = AppApi.getLastBest(this.activity, this.activity.userId, this.activity.token);
      System.out.println("InstituRunnable:" + response);
      if (response != null)
      {
        try
        {
          if (new JSONObject(response).getJSONObject("result").getString("return_code").equals("0"))
          {
            String bestId = new JSONObject(response).optJSONObject("data").getString("best_id");
            UserPreferences idPrefs = this.activity.prefs;
            String savedBestId;
            if (idPrefs.preferences.contains("BEST_ID"))
              savedBestId = idPrefs.preferences.getString("BEST_ID", "");
            else
              savedBestId = "";
            // A different best id marks the entry as unread
            if (StringUtils.isBlank(savedBestId) || !bestId.equals(savedBestId))
            {
              // Example: a stored id of "" or "12" with a server id of "13" reaches this point. A
              // stored "13" with a server "13" skips the update, so no message is sent.
              UserPreferences editPrefs = this.activity.prefs;
              editPrefs.editor = editPrefs.preferences.edit();
              editPrefs.editor.putString("BEST_ID", bestId);
              editPrefs.editor.commit();
              // With the read flag cleared, later runs take the first branch and report 107
              // without a network call, until the entry is read again.
              this.activity.prefs.setReadInstitu(Boolean.valueOf(false));
              this.activity.mainHandler.sendEmptyMessage(107);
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
