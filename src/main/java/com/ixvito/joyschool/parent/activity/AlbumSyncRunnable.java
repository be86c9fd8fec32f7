/*
 * Decides whether the album badge should show for the current class. If a stored "album" tag
 * already exists, it signals the main handler with message 101 at once. Otherwise it fetches one
 * page of albums from the server, stores them, records the tag and then sends 101, which the
 * handler turns into the album badge.
 */
package com.ixvito.joyschool.parent.activity;

import java.util.ArrayList;

import com.ixvito.joyschool.parent.api.AlbumApi;
import com.ixvito.joyschool.parent.json.AlbumParser;
import com.ixvito.joyschool.parent.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class AlbumSyncRunnable
  implements Runnable
{
  final MainActivity activity;

  AlbumSyncRunnable(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    // A non-empty tag list means albums were already synced for this class, so no network call is
    // made.
    if (this.activity.messageTagDao.getMessageTags(this.activity.classId, "album").size() > 0)
    {
      this.activity.mainHandler.sendEmptyMessage(101);
    }
    else
    {
      new AlbumApi();
      String response = AlbumApi.listAlbums(this.activity, this.activity.userId, this.activity.token, this.activity.classId, this.activity.pageSize, this.activity.offset);
      if (response != null)
      {
        try
        {
          // Only return code "0" counts as success. A null response, any other code or a JSON
          // error records no tag and sends no message.
          if (new JSONObject(response).getJSONObject("result").getString("return_code").equals("0"))
          {
            String album = new JSONObject(response).optJSONObject("data").getString("album");
            new ArrayList();
            boolean saved;
            if (!StringUtils.isBlank(album))
            {
              ArrayList albums = (ArrayList)AlbumParser.parseAlbums(album);
              saved = this.activity.albumDao.saveAlbums(albums);
            }
            else
            {
              saved = false;
            }
            if (saved)
            {
              this.activity.saveTag(this.activity.classId, this.activity.userId, "album");
              this.activity.mainHandler.sendEmptyMessage(101);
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
