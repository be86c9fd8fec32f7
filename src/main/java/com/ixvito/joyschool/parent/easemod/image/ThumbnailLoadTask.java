/*
 * Decodes one image in the background to fit 640 by 960, then shows it in the given ImageView. A
 * successful bitmap is cached under the image path. If decoding gives null, the view shows a
 * built-in drawable instead, and that drawable is not cached. Arguments passed to execute are
 * ignored, since all inputs come from the constructor.
 */
package com.ixvito.joyschool.parent.easemod.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.easemob.util.ImageUtils;
import com.ixvito.joyschool.parent.R;

public final class ThumbnailLoadTask extends
		AsyncTask<Object, Void, Object> {
	private Context context;
	private String imagePath;
	private int width;
	private int height;
	private ImageView imageView;
	private ProgressBar progressBar;

	public ThumbnailLoadTask(Context context, String path,
			ImageView imageView, ProgressBar progressBar) {
		this.context = context;
		this.imagePath = path;
		this.imageView = imageView;
		this.progressBar = progressBar;
		width = 640;
		height = 960;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		return ImageUtils.decodeScaleImage(imagePath, width, height);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap) result;
		super.onPostExecute(bitmap);
        // The view becomes visible and the progress bar hidden on every outcome, which undoes the
        // loading state set in onPreExecute.
        this.progressBar.setVisibility(View.INVISIBLE);
        this.imageView.setVisibility(View.VISIBLE);
        if (bitmap != null) {
        	com.ixvito.joyschool.parent.easemod.cache.ImageCache.getInstance().putBitmap(this.imagePath, bitmap);
        } else {
            // The fallback drawable is decoded here on the UI thread and shown in place of the
            // missing image.
            bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.signin_local_gallry);
        }
        this.imageView.setImageBitmap(bitmap);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// A nonzero orientation degree shows the progress bar and hides the image until loading
		// ends. A zero degree shows the view straight away.
		int degree = ImageUtils.readPictureDegree(this.imagePath);
        if (degree != 0) {
            this.progressBar.setVisibility(View.VISIBLE);
            this.imageView.setVisibility(View.INVISIBLE);
        } else {
            this.progressBar.setVisibility(View.INVISIBLE);
            this.imageView.setVisibility(View.VISIBLE);
        }
		
	}

}
