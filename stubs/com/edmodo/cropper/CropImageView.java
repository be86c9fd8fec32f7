// Stand-in for the cropper's view (com.edmodo.cropper.CropImageView): the image with a crop window
// over it (CropOverlayView). a(degrees) rotates the image; getCroppedImage() returns the part of the
// image inside the window.
package com.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.edmodo.cropper.cropwindow.CropOverlayView;

public class CropImageView extends FrameLayout {
	private ImageView imageView;
	private CropOverlayView overlay;
	private Bitmap bitmap;

	public CropImageView(Context context) {
		this(context, null);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		overlay = new CropOverlayView(context);
		addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setImageBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		imageView.setImageBitmap(bitmap);
		overlay.setImageSize(bitmap.getWidth(), bitmap.getHeight());
	}

	// Rotates the image by the given degrees; the crop window covers all of the rotated image.
	public void a(int degrees) {
		if (bitmap == null) {
			return;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
	}

	public Bitmap getCroppedImage() {
		int x = (int) CropOverlayView.left, y = (int) CropOverlayView.top;
		int width = Math.max(1, Math.min((int) CropOverlayView.right, bitmap.getWidth()) - x);
		int height = Math.max(1, Math.min((int) CropOverlayView.bottom, bitmap.getHeight()) - y);
		return Bitmap.createBitmap(bitmap, x, y, width, height);
	}
}
