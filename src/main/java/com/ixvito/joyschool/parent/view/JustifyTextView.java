/*
 * When a Layout exists, this draws the text itself line by line, using the wrapping TextView
 * computed. Each wrapped line is drawn one character at a time with an equal extra gap so it spans
 * the layout width. super.onDraw runs only when no layout exists yet.
 */
package com.ixvito.joyschool.parent.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that spreads the characters of every wrapped line over the full width; the last
 * line of each paragraph stays left-aligned.
 */
public class JustifyTextView extends TextView {

	public JustifyTextView(Context context) {
		super(context);
	}

	public JustifyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Layout layout = getLayout();
		if (layout == null) {
			super.onDraw(canvas);
			return;
		}
		TextPaint paint = getPaint();
		// Colour and drawable state are applied by hand because super.onDraw, which normally sets
		// them, is skipped on this path.
		paint.setColor(getCurrentTextColor());
		paint.drawableState = getDrawableState();
		CharSequence text = getText();
		int left = getTotalPaddingLeft(), top = getTotalPaddingTop();
		int count = layout.getLineCount();
		for (int i = 0; i < count; i++) {
			String line = text.subSequence(layout.getLineStart(i), layout.getLineEnd(i)).toString();
			float y = top + layout.getLineBaseline(i);
			// A line that ends in a newline, or the last line, ends a paragraph and is drawn at
			// its natural spacing.
			boolean paragraphEnd = i == count - 1 || line.endsWith("\n");
			// Trailing whitespace left by a soft wrap is dropped so it does not take part in the
			// gap calculation.
			line = paragraphEnd ? line.replace("\n", "") : line.replaceAll("\\s+$", "");
			if (paragraphEnd || line.length() < 2) {
				canvas.drawText(line, left, y, paint);
				continue;
			}
			// Example: layout width 300 and an 11-character line measuring 250 give a gap of 50 /
			// 10 = 5 px between characters. Lines shorter than two characters were drawn plainly
			// above, which keeps the divisor from being zero.
			float gap = (layout.getWidth() - paint.measureText(line)) / (line.length() - 1);
			float x = left;
			for (int c = 0; c < line.length(); c++) {
				String ch = String.valueOf(line.charAt(c));
				canvas.drawText(ch, x, y, paint);
				x += paint.measureText(ch) + gap;
			}
		}
	}
}
