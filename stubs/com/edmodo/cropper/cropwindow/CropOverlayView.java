// Stand-in for the cropper's overlay (com.edmodo.cropper.cropwindow.CropOverlayView): draws the crop
// window over the image and drags its corners, edges or middle. The window's edges are static, in
// image pixels; showGuidelines() tells whether a handle is being dragged (com.edmodo.cropper.util.HandleUtil reads it).
package com.edmodo.cropper.cropwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.edmodo.cropper.util.HandleUtil;
import com.edmodo.cropper.cropwindow.handle.Handle;

public class CropOverlayView extends View {
	/**
	 * These edges are in image pixels and, being static, are shared by every instance; the
	 * library's overlay keeps its window edges in view coordinates through its Edge enum instead.
	 */
	public static float left, top, right, bottom;
	private static Handle pressed;
	private int imageWidth, imageHeight;
	private float lastX, lastY;
	private final Paint paint = new Paint();

	public CropOverlayView(Context context) {
		super(context);
	}

	/**
	 * In the library this is true when the crop window is at least a set size in both directions,
	 * so guidelines fit; here size plays no part and it is true only while a handle is held.
	 */
	public static boolean showGuidelines() {
		return pressed != null;
	}

	// A new image: the window covers all of it.
	public void setImageSize(int width, int height) {
		imageWidth = width;
		imageHeight = height;
		left = 0;
		top = 0;
		right = width;
		bottom = height;
		invalidate();
	}

	// Image pixels to view pixels, as the ImageView's FIT_CENTER shows the image.
	private float scale() {
		return Math.min((float) getWidth() / imageWidth, (float) getHeight() / imageHeight);
	}

	private float offsetX() {
		return (getWidth() - imageWidth * scale()) / 2;
	}

	private float offsetY() {
		return (getHeight() - imageHeight * scale()) / 2;
	}

	/**
	 * The library also draws guidelines and corner marks; this draws only the dimmed surround and
	 * the white border.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (imageWidth == 0 || imageHeight == 0) {
			return;
		}
		float s = scale(), l = offsetX() + left * s, t = offsetY() + top * s, r = offsetX() + right * s, b = offsetY() + bottom * s;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x99000000);
		canvas.drawRect(0, 0, getWidth(), t, paint);
		canvas.drawRect(0, b, getWidth(), getHeight(), paint);
		canvas.drawRect(0, t, l, b, paint);
		canvas.drawRect(r, t, getWidth(), b, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xffffffff);
		paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		canvas.drawRect(l, t, r, b, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (imageWidth == 0 || imageHeight == 0) {
			return false;
		}
		float x = event.getX(), y = event.getY(), s = scale();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pressed = handleAt(x, y, s);
			lastX = x;
			lastY = y;
			return pressed != null;
		case MotionEvent.ACTION_MOVE:
			if (pressed != null) {
				move(pressed, (x - lastX) / s, (y - lastY) / s);
				lastX = x;
				lastY = y;
				invalidate();
			}
			return true;
		default:
			pressed = null;
			return true;
		}
	}

	private Handle handleAt(float x, float y, float s) {
		float r = 24 * getResources().getDisplayMetrics().density;
		float l = offsetX() + left * s, t = offsetY() + top * s, rt = offsetX() + right * s, b = offsetY() + bottom * s;
		if (HandleUtil.isInCornerTargetZone(x, y, l, t, r)) return Handle.TOP_LEFT;
		if (HandleUtil.isInCornerTargetZone(x, y, rt, t, r)) return Handle.TOP_RIGHT;
		if (HandleUtil.isInCornerTargetZone(x, y, l, b, r)) return Handle.BOTTOM_LEFT;
		if (HandleUtil.isInCornerTargetZone(x, y, rt, b, r)) return Handle.BOTTOM_RIGHT;
		if (HandleUtil.isInHorizontalTargetZone(x, y, l, rt, t, r)) return Handle.TOP;
		if (HandleUtil.isInHorizontalTargetZone(x, y, l, rt, b, r)) return Handle.BOTTOM;
		if (HandleUtil.isInVerticalTargetZone(x, y, l, t, b, r)) return Handle.LEFT;
		if (HandleUtil.isInVerticalTargetZone(x, y, rt, t, b, r)) return Handle.RIGHT;
		if (HandleUtil.isInCenterTargetZone(x, y, l, t, rt, b)) return Handle.CENTER;
		return null;
	}

	// dx, dy in image pixels. The window stays inside the image and at least one pixel wide.
	private void move(Handle handle, float dx, float dy) {
		switch (HandleUtil.handleCaseTable()[handle.ordinal()]) {
		case 1: left += dx; top += dy; break;
		case 2: right += dx; top += dy; break;
		case 3: left += dx; bottom += dy; break;
		case 4: right += dx; bottom += dy; break;
		case 5: left += dx; break;
		case 6: top += dy; break;
		case 7: right += dx; break;
		case 8: bottom += dy; break;
		case 9:
			dx = Math.max(-left, Math.min(dx, imageWidth - right));
			dy = Math.max(-top, Math.min(dy, imageHeight - bottom));
			left += dx; right += dx; top += dy; bottom += dy;
			break;
		default:
			break;
		}
		left = Math.max(0, Math.min(left, right - 1));
		top = Math.max(0, Math.min(top, bottom - 1));
		right = Math.min(imageWidth, Math.max(right, left + 1));
		bottom = Math.min(imageHeight, Math.max(bottom, top + 1));
	}
}
