/*
 * Sends the rename request for the album held by the edit screen, reading owner, album, class,
 * title and public flag from the activity. Success raises PhotosAlBumActivity.needRefresh and
 * closes the screen. Codes 125 and 121 go to SessionUtil, and other codes toast the server message
 * while the screen stays open. No loading dialog is shown.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import com.ixvito.joyschool.parent.api.AlbumApi;
import com.ixvito.joyschool.parent.json.JsonResponses;
import com.ixvito.joyschool.parent.util.NetworkUtils;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.ToastUtil;

final class UpdateAlbumNameTask extends AsyncTask<Object, Object, Object>
{
	final PhotoUpdateAlbumName activity;
	
	UpdateAlbumNameTask(PhotoUpdateAlbumName activity)
	{
		this.activity=activity;
	}
	@Override
	protected Object doInBackground(Object... params)
	{
		if (NetworkUtils.isNetworkAvailable(activity))
		{
			AlbumApi api = new AlbumApi();
			return api.updateAlbum(activity, activity.userId, activity.token, activity.ownerId, 
																activity.albumId, activity.classId, activity.albumTitle, activity.publicFlag);
		} else
		{
			// Offline, this canned reply goes through the same code checks as a server answer.
			return JsonResponses.noNetworkResponse(activity);
		}
	}

	@Override
	protected void onPostExecute(Object result)
	{
		final String json = (String) result;
		super.onPostExecute(json);
		try
		{
			if (json != null)
			{
				JSONObject root = new JSONObject(json);
				JSONObject resultObject = root.getJSONObject("result");
				final String resultCode = resultObject.getString("return_code");
				final String resultMsg = resultObject.getString("return_msg");
				if (resultCode.equals("0"))
				{
					PhotosAlBumActivity.needRefresh = true;
					activity.finish();
				}else if(resultCode.equals("125") || resultCode.equals("121"))
				{
					SessionUtil.handleSessionInvalid(activity, activity.prefs);
				}else {
					ToastUtil.showShortToast(activity, resultMsg);
				}
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

}
