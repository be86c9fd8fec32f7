/*
 * Saves one image URL into the device's image folder off the main thread and reports the outcome
 * with a long toast. It prefers the image loader's disk-cache file and downloads the bitmap only
 * when no cached file exists.
 */
package com.ixvito.joyschool.parent.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.api.AlbumApi;
import com.ixvito.joyschool.parent.http.HttpRequests;
import com.ixvito.joyschool.parent.http.UploadService;
import com.ixvito.joyschool.parent.util.FileUtils;
import com.ixvito.joyschool.parent.util.ImagePicker;
import com.ixvito.joyschool.parent.util.StoragePaths;
import com.ixvito.joyschool.parent.util.ToastUtil;

import java.io.File;

final class SavePhotoTask extends AsyncTask<String, Integer, Boolean>
{
	final PhotoShowActivity activity;
	
	SavePhotoTask(PhotoShowActivity activity)
	{
		this.activity=activity;
	}

	@Override
	protected void onPreExecute()//执行前
	{
		super.onPreExecute();
	}
	
	@Override
	protected Boolean doInBackground(String... params)
	{
		// A freshly generated name with a .jpg suffix on each run, placed under
		// StoragePaths.imageDirectory.
		String imageName = FileUtils.generateFileName() + ".jpg";
		String imagePath = StoragePaths.imageDirectory + imageName;
		String url = params[0];
		boolean saved = false;
		Bitmap bitmap = null;
		// Looks up the cached copy keyed by the same URL the pager loaded.
		File file =activity.imageLoader.getDiskCache().get(url);
		if (file.exists())
		{
			saved = ImagePicker.saveImage(activity,file, imagePath);
		} else {
			new AlbumApi();
			new UploadService();
			bitmap = HttpRequests.downloadBitmap(url);
			// A failed download leaves saved false, so the failure toast is shown.
			if (bitmap != null)
			{
				saved = ImagePicker.saveImage(activity, bitmap, imagePath);
			}
		}
		return saved;
	}
	
	@Override
	protected void onPostExecute(Boolean saved)
	{
		super.onPostExecute(saved);
		if(saved){
			ToastUtil.showLongToast(activity, activity.getString(R.string.image_save_to_mobile_ablum));
		}else{
			ToastUtil.showLongToast(activity, activity.getString(R.string.image_save_fail));
		}
	}
}
