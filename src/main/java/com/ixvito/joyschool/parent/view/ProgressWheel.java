/*
 * Draws a grey ring fitted to the shorter side. On top of it, it draws either a blue sweep from 12
 * o'clock in proportion to progress with the number centred, or, while spinning, a 90-degree arc
 * whose start moves 10 degrees each frame. The setters change the shared state fields and
 * invalidate, and onDraw only reads them. The spinning branch keeps itself going by scheduling its
 * own next redraw.
 */
package com.ixvito.joyschool.parent.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that shows a percentage (0 to 100) as an arc with the number in its middle, or, after
 * startSpinning and until the next setProgress or resetCount, a turning arc.
 */
public class ProgressWheel extends View {
	private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private final float density;
	private int progress;
	private boolean spinning;
	/**
	 * Current start offset of the spinning arc, kept in 0..359 and not reset between spins.
	 */
	private int spinAngle;

	public ProgressWheel(Context context) {
		this(context, null);
	}

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setStrokeWidth(4 * density);
		rimPaint.setColor(0xffdddddd);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setStrokeWidth(4 * density);
		barPaint.setColor(0xff1ea1ff);
		// Text size uses scaledDensity, which follows the user's font scale, while stroke widths
		// use plain density.
		textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
		textPaint.setColor(0xff333333);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void startSpinning() {
		spinning = true;
		invalidate();
	}

	public void resetCount() {
		spinning = false;
		progress = 0;
		invalidate();
	}

	public void setProgress(int progress) {
		spinning = false;
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = (int) (64 * density);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float half = rimPaint.getStrokeWidth() / 2;
		// The stroke is centred on the arc path, so taking off one stroke width keeps the ring
		// fully inside the view.
		float diameter = Math.min(getWidth(), getHeight()) - 2 * half;
		float left = (getWidth() - diameter) / 2, top = (getHeight() - diameter) / 2;
		bounds.set(left, top, left + diameter, top + diameter);
		canvas.drawArc(bounds, 0, 360, false, rimPaint);
		if (spinning) {
			// Subtracting 90 makes angle 0 point to 12 o'clock, as Canvas arcs start at 3 o'clock.
			canvas.drawArc(bounds, spinAngle - 90, 90, false, barPaint);
			spinAngle = (spinAngle + 10) % 360;
			// Each spinning frame asks for the next one about 20 ms later. Once spinning is
			// cleared, the next draw takes the other branch and the loop ends.
			postInvalidateDelayed(20);
			return;
		}
		// Example: progress 25 gives 25 * 360 / 100f = 90 degrees, sweeping from 12 to 3 o'clock.
		// Values are not clamped, so anything outside 0..100 is drawn as given.
		canvas.drawArc(bounds, -90, progress * 360 / 100f, false, barPaint);
		// Moving the baseline down by half of ascent plus descent centres the text's glyph height
		// on the view's middle.
		float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
		canvas.drawText(progress + "%", getWidth() / 2f, baseline, textPaint);
	}
}
