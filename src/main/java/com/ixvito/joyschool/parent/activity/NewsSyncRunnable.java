package com.ixvito.joyschool.parent.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.ixvito.joyschool.parent.api.AppApi;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.UserPreferences;

final class NewsSyncRunnable
  implements Runnable
{
  final MainActivity activity;

  NewsSyncRunnable(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    UserPreferences readPrefs = this.activity.prefs;
    if (readPrefs.preferences.contains("READ_NEWS") ? !readPrefs.preferences.getBoolean("READ_NEWS", true) : false)
    {
      this.activity.mainHandler.sendEmptyMessage(107);
    }
    else
    {
      new AppApi();
      String response = AppApi.getLatestNews(this.activity, this.activity.userId, this.activity.token);
      if (response != null)
      {
        try
        {
          if (new JSONObject(response).getJSONObject("result").getString("return_code").equals("0"))
          {
            String newsId = new JSONObject(response).optJSONObject("data").getString("news_id");
            UserPreferences idPrefs = this.activity.prefs;
            String savedNewsId;
            if (idPrefs.preferences.contains("NEWS_ID"))
              savedNewsId = idPrefs.preferences.getString("NEWS_ID", "");
            else
              savedNewsId = "";
            // A different news id marks the news as unread
            if (StringUtils.isBlank(savedNewsId) || !newsId.equals(savedNewsId))
            {
              this.activity.prefs.setNewsId(newsId);
              this.activity.prefs.setReadNews(Boolean.valueOf(false));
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
