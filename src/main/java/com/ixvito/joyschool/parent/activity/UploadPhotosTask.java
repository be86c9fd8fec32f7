/*
 * Uploads a batch of local image files one by one into the activity's album and signals the
 * activity through its handler when the batch stops. Each file of 1 MiB or more is re-encoded
 * first, and each successful upload lowers activity.pendingCount. The first failed upload, or the
 * count reaching zero, ends the batch with that reply. onPostExecute sends message 2000 for
 * success, for other error codes and for blank replies, but not for codes 125 and 121 or for
 * unparsable JSON.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.ixvito.joyschool.parent.api.AlbumApi;
import com.ixvito.joyschool.parent.http.UploadService;
import com.ixvito.joyschool.parent.json.JsonResponses;
import com.ixvito.joyschool.parent.util.FileUtils;
import com.ixvito.joyschool.parent.util.ImagePicker;
import com.ixvito.joyschool.parent.util.NetworkUtils;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;

final class UploadPhotosTask extends AsyncTask<Object, Object, Object>
{
	final PhotoPicturesActivity activity;
	private ArrayList<String> photoPaths;
	public UploadPhotosTask(PhotoPicturesActivity activity, ArrayList<String> paths)
	{
		this.activity=activity;
		this.photoPaths = paths;
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		return uploadPhotos();
	}

	@Override
	protected void onPostExecute(Object result)
	{
		final String json = (String) result;
		super.onPostExecute(json);
		try
		{
			// A blank reply includes the null returned when allowBack is false or when the loop
			// ends before pendingCount reaches zero.
			if (!StringUtils.isBlank(json))
			{
				JSONObject root = new JSONObject(StringUtils.stripBom(json));
				JSONObject resultObject = root.getJSONObject("result");
				final String resultCode = resultObject.getString("return_code");
				final String resultMsg = resultObject.getString("return_msg");
				if (resultCode.equals("0"))
				{
					activity.handler.sendEmptyMessage(2000);
				}else if(resultCode.equals("125") || resultCode.equals("121"))
				{
					SessionUtil.handleSessionInvalid(activity, activity.prefs);
				}else {
					activity.handler.sendEmptyMessage(2000);
					ToastUtil.showShortToast(activity, resultMsg);
				}
			}else {
				activity.handler.sendEmptyMessage(2000);
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	/**批量上传相册***/
	private String uploadPhotos()
	{
		if (NetworkUtils.isNetworkAvailable(activity))
		{
			String json;
			for (int i = 0; i < this.photoPaths.size(); i++)
			 {
				 String imagePath = photoPaths.get(i);
				long imageSize = 0;
				try
				{
					imageSize = FileUtils.getFileSize(new File(imagePath));
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				// An unreadable or empty file stops the whole batch with the image failure reply,
				// and the files after it are not sent.
				if (imageSize <= 0)
				{
					return JsonResponses.imageFailResponse(activity);
				} else {
					// Integer division: 1048576 bytes gives 1 and is re-encoded, while 1048575
					// gives 0 and is sent as is.
					if ((imageSize / (1024 * 1024)) >= 1)
					{
						activity.pendingImagePath = ImagePicker.saveBitmap(ImagePicker.decodeImage(imagePath));
					} else {
						activity.pendingImagePath = imagePath;
					}
						// Checked per file, so clearing allowBack stops the batch before the next
						// upload with a null result.
						if (!activity.allowBack)
						{
							return null;
						}
						new AlbumApi();
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("client_type", String.valueOf("1303"));
						map.put("access_token", activity.token);
						map.put("uid", activity.userId);
						map.put("album_id", String.valueOf(activity.albumId));
						new UploadService();
						json = UploadService.upload(activity, "http://203.0.113.10:81/photo/upload/v2/", map, activity.pendingImagePath, activity.handler);
						try
						{
							// 上传失败或全部上传完成时返回结果
							if (!new JSONObject(StringUtils.stripBom(json)).getJSONObject("result").getString("return_code").equals("0"))
							{
								return json;
							}
							// pendingCount must start at the number of files for the zero check to
							// end the batch after the last one. Example: with 3 paths it falls 2,
							// 1, 0, and the third reply is returned.
							activity.pendingCount = activity.pendingCount - 1;
							if (activity.pendingCount == 0)
							{
								return json;
							}
						} catch (JSONException e)
						{
							e.printStackTrace();
							return JsonResponses.imageFailResponse(activity);
						}
					 }
			    }
			return null;
	     } else
		{
			return JsonResponses.noNetworkResponse(activity);
		}
	} 
}
