/*
 * Fetches one page of album photos and merges it into the grid activity's photo list. loadMode
 * picks the progress UI: the dialog for 0, and the refresh layout's refresh or load-more
 * completion for 1 and 2. It also decides whether the list is replaced (0 and 1) or appended to
 * (2). Page size and offset are read from the activity, and this task does not advance the offset.
 * Without a network it parses a canned reply from JsonResponses instead of calling the API.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.ixvito.joyschool.parent.api.AlbumApi;
import com.ixvito.joyschool.parent.json.AlbumParser;
import com.ixvito.joyschool.parent.json.JsonResponses;
import com.ixvito.joyschool.parent.model.AlbumPhotoItem;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.NetworkUtils;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;

final class LoadPhotosTask extends AsyncTask<Object, Object, Object>
{
	final PhotoPicturesActivity activity;
	int loadMode;

	/**
	 * @param loadMode 0: 初始化显示 1:下拉更新 2:上拉刷新
	 */
	public LoadPhotosTask(PhotoPicturesActivity activity, int loadMode)
	{
		this.activity=activity;
		this.loadMode = loadMode;
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		if (NetworkUtils.isNetworkAvailable(activity))
		{
			AlbumApi api = new AlbumApi();
			return api.listPhotos(activity,activity.userId, activity.token, activity.albumId, activity.classId, activity.pageSize, activity.pageOffset);
		} else {
			// This reply goes through the same parsing path as a server reply.
			return JsonResponses.noNetworkResponse(activity);
		}
	}

	@Override
	protected void onPostExecute(Object result)
	{
		final String json = (String) result;
		super.onPostExecute(json);
		// The indicator is closed before parsing, so a JSON error cannot leave it showing.
		if (loadMode == 0)
		{
			LoadingDialog.dismiss();
		} else if (loadMode == 1)
		{
			activity.refreshLayout.onRefreshComplete();
		} else if (loadMode == 2)
		{
			activity.refreshLayout.onLoadMoreComplete();
		}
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
					JSONObject dataOjbect = new JSONObject(json).optJSONObject("data");
					String photoData = dataOjbect.getString("photo");
					List<AlbumPhotoItem> datas1 = null;
					if(!StringUtils.isBlank(photoData)) {
						datas1 = (ArrayList<AlbumPhotoItem>) AlbumParser.parsePhotos(photoData);
					}
					if (datas1 != null && datas1.size() > 0)
					{
						// A page shorter than pageSize sets mode 2, the same mode used for an
						// empty page, and a full page sets mode 1. Example: pageSize 20 with 12
						// items gives mode 2.
						if(datas1.size()!=activity.pageSize) 
						{
							activity.refreshLayout.setRefreshMode(2);
						}else 
						{
							activity.refreshLayout.setRefreshMode(1);
						}
						if(loadMode != 2)
						{
							activity.photos.clear();
						}
						activity.photos.addAll(datas1);
						activity.photoAdapter.notifyDataSetChanged();
					}else {
					    // An empty page still clears the list on initial and pull-down loads so
					    // old photos disappear; on load-more the list is kept.
					    if(loadMode!=2)
					    {
					    	activity.photos.clear();
					    	activity.photoAdapter.notifyDataSetChanged();
					    }
					    activity.refreshLayout.setRefreshMode(2);
					}
				} else if(resultCode.equals("125") || resultCode.equals("121"))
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
		if (loadMode == 0)
		{
			LoadingDialog.show(activity, "");
		}
	}

}
