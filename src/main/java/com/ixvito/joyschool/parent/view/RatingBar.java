/*
 * Keeps one count, star, which setStar and touches both write and onDraw reads. Each star is a
 * ten-point path inside a square cell as tall as the view, with cells placed step() apart. Touch
 * maps x back through the same step(), so the star picked matches the star drawn under the finger.
 */
package com.ixvito.joyschool.parent.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars, the first setStar of them filled. While clickable, touching the n-th star fills
 * n stars and tells the listener when that number changes.
 */
public class RatingBar extends View {
	private static final int STARS = 5;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private final float density;
	/**
	 * Number of filled stars. setStar stores any int, so values above 5 fill every star and values
	 * of 0 or less fill none.
	 */
	private int star;
	private OnRatingChangeListener listener;

	public RatingBar(Context context) {
		this(context, null);
	}

	public RatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
	}

	public void setStar(int star) {
		this.star = star;
		invalidate();
	}

	public void setOnRatingChangeListener(OnRatingChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Cell pitch: one star's width, taken as the view height, plus a 4 dp gap.
	 */
	private float step() {
		return getHeight() + 4 * density;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = (int) (24 * density);
		// Default width is five 24 dp stars plus four 4 dp gaps, 136 dp in all.
		setMeasuredDimension(resolveSize(STARS * size + (STARS - 1) * (int) (4 * density), widthMeasureSpec),
				resolveSize(size, heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isClickable() || !isEnabled()) {
			return false;
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
				|| action == MotionEvent.ACTION_UP) {
			// Example: a 24 dp height at density 2 gives a step of 56 px, so x = 130 gives 130 /
			// 56 = 2.3, which becomes star 3. The clamp to 1..5 means a touch can never set the
			// rating to zero.
			int touched = Math.max(1, Math.min(STARS, (int) (event.getX() / step()) + 1));
			// The listener hears only real changes, not every MOVE over the same star.
			if (touched != star) {
				setStar(touched);
				if (listener != null) {
					listener.onRatingChanged(touched);
				}
			}
		}
		// Returning true claims the gesture, so the MOVE and UP events that follow DOWN keep
		// arriving.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float r = getHeight() / 2f;
		for (int i = 0; i < STARS; i++) {
			paint.setColor(i < star ? 0xffff9c00 : 0xffdddddd);
			drawStar(canvas, step() * i + r, r, r);
		}
	}

	private void drawStar(Canvas canvas, float cx, float cy, float r) {
		path.reset();
		for (int p = 0; p < 10; p++) {
			// Ten points 36 degrees apart, starting straight up at -90 degrees. Even points are
			// tips at radius r; odd points are inner corners at 0.4 r.
			double a = Math.PI * p / 5 - Math.PI / 2;
			float len = p % 2 == 0 ? r : r * 0.4f;
			float x = cx + (float) (len * Math.cos(a)), y = cy + (float) (len * Math.sin(a));
			if (p == 0) {
				path.moveTo(x, y);
			} else {
				path.lineTo(x, y);
			}
		}
		path.close();
		canvas.drawPath(path, paint);
	}
}
