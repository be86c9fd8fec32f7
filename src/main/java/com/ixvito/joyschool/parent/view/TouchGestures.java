/*
 * One instance serves both detectors that TouchImageView creates. A single tap is forwarded as a
 * click, and each scale step passes the detector's incremental factor and focus point to zoom.
 */
package com.ixvito.joyschool.parent.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

// Pinch and tap of a TouchImageView.
final class TouchGestures extends GestureDetector.SimpleOnGestureListener
		implements ScaleGestureDetector.OnScaleGestureListener {
	private final TouchImageView view;

	TouchGestures(TouchImageView view) {
		this.view = view;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// Returning performClick's result tells the detector whether a click listener handled the
		// tap.
		return view.performClick();
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		view.zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// Returning true here is what makes the detector go on to send onScale events for the
		// pinch.
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}
}
