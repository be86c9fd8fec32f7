/*
 * Turns an array of strings into a randomised picture. Each draw first lays four lines of random
 * dark colour at random positions, then puts each string in its own equal-width cell, centred and
 * turned by a random angle. The only state is the current array, which showCode replaces and which
 * every onDraw reads. Colours, angles and line ends come from the shared Random on each draw, so
 * any redraw changes the picture, even with the same code.
 */
package com.ixvito.joyschool.parent.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Draws a captcha: the given characters, each slightly turned and coloured, over a few noise
 * lines. Each setCode/showCode draws the new characters and returns them.
 */
public class AuthCodeView extends View {
	private String[] code = new String[0];
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Random random = new Random();
	private final float density;

	public AuthCodeView(Context context) {
		this(context, null);
	}

	public AuthCodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		setBackgroundColor(0xffeeeeee);
	}

	public String[] setCode(String[] code) {
		return showCode(code);
	}

	public String[] showCode(String[] code) {
		this.code = code;
		invalidate();
		return code;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Default size is 90 by 40 dp scaled by density; resolveSize lets an exact spec replace it
		// and an at-most spec cap it.
		setMeasuredDimension(resolveSize((int) (90 * density), widthMeasureSpec),
				resolveSize((int) (40 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth(), h = getHeight();
		paint.setStrokeWidth(density);
		for (int i = 0; i < 4; i++) {
			paint.setColor(randomColor());
			// nextInt(w + 1) yields 0..w inclusive, so a line can reach the right or bottom edge,
			// and the bound stays positive even when the view has zero size.
			canvas.drawLine(random.nextInt(w + 1), random.nextInt(h + 1), random.nextInt(w + 1),
					random.nextInt(h + 1), paint);
		}
		if (code.length == 0) {
			return;
		}
		paint.setTextSize(h * 0.6f);
		paint.setFakeBoldText(true);
		// Example: w = 270 with four strings gives step 67.5; a glyph 30 px wide in cell 1 starts
		// at 67.5 + (67.5 - 30) / 2 = 86.25.
		float step = (float) w / code.length;
		float baseline = h * 0.7f;
		for (int i = 0; i < code.length; i++) {
			float x = step * i + (step - paint.measureText(code[i])) / 2;
			canvas.save();
			// Turns by -15..15 degrees about the glyph's baseline start; save and restore keep one
			// glyph's rotation from adding to the next.
			canvas.rotate(random.nextInt(31) - 15, x, baseline);
			paint.setColor(randomColor());
			canvas.drawText(code[i], x, baseline, paint);
			canvas.restore();
		}
	}

	private int randomColor() {
		// Each channel stays below 150, so the text and lines stay darker than the light grey
		// background.
		return Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150));
	}
}
