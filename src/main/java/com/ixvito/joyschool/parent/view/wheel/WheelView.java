/*
 * Draws the rows of a WheelTextAdapter as a vertical list, with the current row centred between
 * two grey lines and the others spaced rowHeight apart above and below it. During a drag, offset
 * holds how far the rows have moved in pixels. On release or cancel, setCurrentItem turns that
 * shift, or a tapped row's distance from the middle, into a new clamped index and sets offset back
 * to zero. onDraw places row i at middle + (i - currentItem) * rowHeight + offset, so currentItem
 * and offset together give each row's position.
 */
package com.ixvito.joyschool.parent.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ixvito.joyschool.parent.view.wheel.adapter.WheelTextAdapter;

/**
 * A vertical picker: the current row sits between two lines in the middle, the rows around it
 * above and below. Dragging moves the rows and settles on the row nearest the middle; tapping
 * a row picks it.
 */
public class WheelView extends View {
	private WheelTextAdapter adapter;
	private int visibleItems = 5;
	private int currentItem;
	/**
	 * Pixel shift of all rows from their rest position. A positive value moves rows down, which
	 * brings earlier rows toward the middle. setViewAdapter and setCurrentItem reset it to zero.
	 */
	private float offset;
	private float downY, lastY;
	/**
	 * Set on a move once the finger is more than touchSlop from downY, and cleared only on the
	 * next down. On release it decides between settling a drag and picking a tapped row.
	 */
	private boolean dragged;
	private final float rowHeight;
	private final int touchSlop;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		// Forty density-independent pixels: at density 2 the rows are 80 px apart.
		rowHeight = 40 * density;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		textPaint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(0xffcccccc);
		linePaint.setStrokeWidth(density);
	}

	public void setViewAdapter(WheelTextAdapter adapter) {
		this.adapter = adapter;
		currentItem = 0;
		offset = 0;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		// Clamps to the adapter's range. With 5 items, index 9 becomes 4 and -3 becomes 0. With no
		// adapter or no items, count - 1 is -1 and the outer max still gives 0.
		currentItem = Math.max(0, Math.min(count - 1, index));
		offset = 0;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for visibleItems rows of height, for example 5 * 80 = 400 px, which the parent's
		// height spec may override.
		setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (visibleItems * rowHeight), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float middle = getHeight() / 2f;
		canvas.drawLine(0, middle - rowHeight / 2, getWidth(), middle - rowHeight / 2, linePaint);
		canvas.drawLine(0, middle + rowHeight / 2, getWidth(), middle + rowHeight / 2, linePaint);
		if (adapter == null) {
			return;
		}
		// Ascent is negative, so this shifts the baseline down by half the text height and centres
		// the glyphs on y.
		float textShift = -(textPaint.descent() + textPaint.ascent()) / 2;
		for (int i = 0; i < adapter.getItemsCount(); i++) {
			float y = middle + (i - currentItem) * rowHeight + offset;
			// Skips rows lying more than one row beyond the top or bottom edge.
			if (y < -rowHeight || y > getHeight() + rowHeight) {
				continue;
			}
			// Only the row within half a row of the middle gets the dark colour.
			boolean centred = Math.abs(y - middle) < rowHeight / 2;
			textPaint.setColor(centred ? 0xff333333 : 0xff999999);
			canvas.drawText(adapter.getItemText(i).toString(), getWidth() / 2f, y + textShift, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves the gesture unconsumed, so an empty wheel gets no further events
		// for it.
		if (adapter == null || adapter.getItemsCount() == 0) {
			return false;
		}
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = y;
			dragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			dragged |= Math.abs(y - downY) > touchSlop;
			// the rows stop where the first or the last one reaches the middle
			float last = adapter.getItemsCount() - 1;
			// Keeps offset between (currentItem - last) * rowHeight, where the last row sits in
			// the middle, and currentItem * rowHeight, where the first does. With 5 rows,
			// currentItem 1 and rowHeight 80, the range is -240 to 80.
			offset = Math.max((currentItem - last) * rowHeight, Math.min(currentItem * rowHeight, offset + y - lastY));
			lastY = y;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			if (dragged) {
				// Rows dragged down bring earlier rows to the middle. For example, offset 170 at
				// rowHeight 80 rounds to 2 rows, so the index drops by 2.
				setCurrentItem(currentItem - Math.round(offset / rowHeight));
			} else {
				// A tap picks the row under the finger. With height 400, y = 100 gives (100 - 200)
				// / 80 = -1.25, which rounds to -1, the row above. Any small movement within the
				// slop is discarded because setCurrentItem zeroes offset.
				setCurrentItem(currentItem + Math.round((y - getHeight() / 2f) / rowHeight));
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			setCurrentItem(currentItem - Math.round(offset / rowHeight));
			break;
		default:
			break;
		}
		return true;
	}
}
