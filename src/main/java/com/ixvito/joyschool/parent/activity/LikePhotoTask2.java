/*
 * Sends a like for the photo shown in the full-screen viewer. On success it writes the
 * constructor's count plus one into the viewer's tag text and raises
 * PhotoPicturesActivity.needsReload, instead of editing the grid's list directly. Count parsing,
 * the loading dialog and error handling match the grid's like task.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import com.ixvito.joyschool.parent.api.AlbumApi;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;

final class LikePhotoTask2 extends AsyncTask<Object, Object, Object>
{
	final PhotoShowActivity activity;
	private int photoId;
	private int likeCount;

	public LikePhotoTask2(PhotoShowActivity activity, int photoId, String likeCount)
	{
		this.activity=activity;
		this.photoId = photoId;
		// Example: "12" becomes 12 and shows 13 after success; text with Chinese characters
		// becomes 0 and shows 1.
		boolean isNull = StringUtils.containsChinese(likeCount);
		if (isNull)
		{
			this.likeCount = 0;
		}else {
			this.likeCount = Integer.parseInt(likeCount);
		}
	}
	
	@Override
	protected Object doInBackground(Object... params)
	{
		AlbumApi api = new AlbumApi();
		return api.uploadPhoto(activity, activity.userId, activity.token, photoId);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		final String json = (String) result;
		super.onPostExecute(json);
		LoadingDialog.dismiss();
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
					ToastUtil.showShortToast(activity, "点赞＋1");
					activity.tagText.setText((likeCount + 1) + "");
					// A static flag on the grid activity class, so no reference to that screen is
					// needed here.
					PhotoPicturesActivity.needsReload = true;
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
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		LoadingDialog.show(activity, "");
	}

}
