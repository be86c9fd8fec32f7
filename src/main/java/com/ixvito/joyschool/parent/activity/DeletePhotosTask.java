/*
 * Deletes the activity's selected photos on the server in the background, with the loading dialog
 * shown from onPreExecute until the reply arrives. On a success code it removes the matching items
 * from the activity's photo list, clears both selection sets, refreshes the adapter and broadcasts
 * an album change. Codes 125 and 121 go to SessionUtil, and any other code shows the server
 * message.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import com.ixvito.joyschool.parent.api.AlbumApi;
import com.ixvito.joyschool.parent.model.AlbumPhotoItem;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.ToastUtil;

final class DeletePhotosTask extends AsyncTask<Object, Object, Object>
{
	final PhotoPicturesActivity activity;
	
	DeletePhotosTask(PhotoPicturesActivity activity)
	{
		this.activity=activity;
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		AlbumApi api = new AlbumApi();
		// selectedIds is read here and again in onPostExecute to pick the rows to drop, so it must
		// stay unchanged while the task runs.
		return api.removePhotos(activity,activity.userId, activity.token, activity.selectedIds);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		final String json = (String) result;
		super.onPostExecute(json);
		LoadingDialog.dismiss();
		try
		{
			// A null reply dismisses the dialog and changes nothing else.
			if (json != null)
			{
				JSONObject root = new JSONObject(json);
				JSONObject resultObject = root.getJSONObject("result");
				final String resultCode = resultObject.getString("return_code");
				final String resultMsg = resultObject.getString("return_msg");
				if (resultCode.equals("0"))
				{
					for (int i = 0; i < activity.photos.size(); i++)
					{
						for (int j = 0; j < activity.selectedIds.size(); j++)
						{
							// Example: ids [5,7,9] with 7 selected: at i=1 the item is removed, i
							// drops to 0, the loop raises it to 1, and 9 is checked next.
							if (((AlbumPhotoItem) activity.photos.get(i)).id == ((Integer) activity.selectedIds.get(j)).intValue())
							{
								activity.photos.remove(i);
								//删除后下标回退，避免跳过下一项或越界
								i--;
								break;
							}
						}
					}
					activity.selectedIds.clear();
					activity.photoAdapter.selectedItems.clear();
					activity.photoAdapter.notifyDataSetChanged();
					//发送相册广播
					activity.intent = new Intent("com.ixvito.joyschool.parent.BroadCast.Album");
					// Receivers of this action get a true "key" extra.
					activity.intent.putExtra("key", true);
					activity.sendBroadcast(activity.intent);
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
