/*
 * Decides whether the barter badge should show for the current class. An existing "barter" tag
 * sends message 106 to the main handler straight away. Otherwise one page of items is fetched,
 * parsed with the class id and saved through barterDao. The tag is recorded and 106 is sent only
 * when that save succeeds.
 */
package com.ixvito.joyschool.parent.activity;

import java.util.ArrayList;

import com.ixvito.joyschool.parent.api.BarterApi;
import com.ixvito.joyschool.parent.json.ItemJsonParser;
import com.ixvito.joyschool.parent.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class BarterSyncRunnable
  implements Runnable
{
  final MainActivity activity;

  BarterSyncRunnable(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    if (this.activity.messageTagDao.getMessageTags(this.activity.classId, "barter").size() > 0)
    {
      this.activity.mainHandler.sendEmptyMessage(106);
    }
    else
    {
      new BarterApi();
      // The fixed codes and empty string are passed as given. Unlike the album request, offset
      // comes before pageSize in this call's arguments.
      String response = BarterApi.getBarterItemList(this.activity, this.activity.userId, this.activity.token, this.activity.classId, "3002", "3103", "", this.activity.offset, this.activity.pageSize);
      if (response != null)
      {
        try
        {
          if (new JSONObject(response).getJSONObject("result").getString("return_code").equals("0"))
          {
            String items = new JSONObject(response).optJSONObject("data").getString("item_array");
            boolean saved;
            if (!StringUtils.isBlank(items))
            {
              ArrayList barterItems = ItemJsonParser.parseItems(items, this.activity.classId);
              saved = this.activity.barterDao.saveBarters(barterItems);
            }
            else
            {
              saved = false;
            }
            // A blank item_array or a failed save leaves the tag unset, so the next run asks the
            // server again.
            if (saved)
            {
              this.activity.saveTag(this.activity.classId, this.activity.userId, "barter");
              this.activity.mainHandler.sendEmptyMessage(106);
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
