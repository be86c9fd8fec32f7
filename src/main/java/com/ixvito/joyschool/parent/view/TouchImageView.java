/*
 * Begins with the scale type set on the view. The first zoom copies the current image matrix and
 * switches to MATRIX, after which the matrix field drives what is drawn. zoom and one-finger moves
 * both change that matrix, and keepInView corrects it after each change. scale is the zoom
 * relative to the starting fit. canScrollHorizontally uses scale and the mapped image rect so
 * ExtendedViewPager pans the image before it turns the page.
 */
package com.ixvito.joyschool.parent.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that zooms with two fingers (1x to 4x) and, while zoomed, pans with one. A tap
 * is a click. A new image starts unzoomed.
 */
public class TouchImageView extends ImageView {
	private static final float MAX_SCALE = 4f;
	private Matrix matrix;
	private float scale = 1f;
	private float lastX, lastY;
	/**
	 * Scale type in use before any zoom; it is put back when a new image arrives.
	 */
	private ScaleType baseType;
	private ScaleGestureDetector scaleDetector;
	private GestureDetector tapDetector;

	public TouchImageView(Context context) {
		super(context);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		matrix = new Matrix();
		// Read after the ImageView constructor has run, so this is the type from the layout
		// attributes or the default.
		baseType = getScaleType();
		TouchGestures gestures = new TouchGestures(this);
		scaleDetector = new ScaleGestureDetector(context, gestures);
		tapDetector = new GestureDetector(context, gestures);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		// matrix is still null while the ImageView constructor runs and may set an image, so the
		// reset is skipped then.
		if (matrix != null && (scale != 1f || getScaleType() != baseType)) {
			scale = 1f;
			setScaleType(baseType);
		}
		super.setImageDrawable(drawable);
	}

	final void zoom(float factor, float focusX, float focusY) {
		if (getDrawable() == null) {
			return;
		}
		if (getScaleType() != ScaleType.MATRIX) {
			// Starts from the matrix the old scale type produced, so the image does not jump when
			// switching to MATRIX.
			matrix.set(getImageMatrix());
			setScaleType(ScaleType.MATRIX);
		}
		// Clamped to 1..4. Example: scale 3.5 and factor 1.5 give 5.25, capped to 4; postScale
		// then applies only 4 / 3.5 ≈ 1.14.
		float next = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
		matrix.postScale(next / scale, next / scale, focusX, focusY);
		scale = next;
		keepInView();
	}

	private RectF imageRect() {
		Drawable d = getDrawable();
		// The intrinsic size mapped through the matrix gives the image's on-screen rectangle;
		// callers check first that a drawable exists.
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(rect);
		return rect;
	}

	// centres the image on an axis where it is smaller than the view, else closes any gap at the edges
	private void keepInView() {
		RectF r = imageRect();
		float dx = 0, dy = 0;
		// Example: view width 400, image width 300 at left 20 gives dx = (400 - 300) / 2 - 20 =
		// 30, which centres it.
		if (r.width() <= getWidth()) {
			dx = (getWidth() - r.width()) / 2 - r.left;
		} else if (r.left > 0) {
			dx = -r.left;
		} else if (r.right < getWidth()) {
			dx = getWidth() - r.right;
		}
		if (r.height() <= getHeight()) {
			dy = (getHeight() - r.height()) / 2 - r.top;
		} else if (r.top > 0) {
			dy = -r.top;
		} else if (r.bottom < getHeight()) {
			dy = getHeight() - r.bottom;
		}
		matrix.postTranslate(dx, dy);
		// Hands the corrected matrix to ImageView so the change is applied and drawn.
		setImageMatrix(matrix);
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		if (scale <= 1f || getDrawable() == null) {
			return false;
		}
		RectF r = imageRect();
		// The 0.5 px tolerance absorbs float rounding after keepInView lines up an edge, so a
		// flush edge counts as not scrollable and the pager can take over.
		return direction < 0 ? r.left < -0.5f : r.right > getWidth() + 0.5f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		// Both detectors see every event before the pan logic, so pinch and tap detection keep
		// their own state.
		scaleDetector.onTouchEvent(event);
		tapDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Pans only when zoomed, not during a pinch and with one finger. lastX and lastY are
			// updated regardless, so the next move is measured from the current position.
			if (scale > 1f && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				keepInView();
			}
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// the finger left on the glass goes on panning from where it is
			int rest = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(rest);
			lastY = event.getY(rest);
			break;
		default:
			break;
		}
		// Every event is consumed, even when not zoomed, so the detectors keep receiving the full
		// gesture.
		return true;
	}
}
