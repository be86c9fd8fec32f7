/*
 * Writes each rating-bar change back into the bound EvalMark, so the adapter's list holds the
 * edited scores.
 */
package com.ixvito.joyschool.parent.adapter;

import android.widget.RatingBar;

import com.ixvito.joyschool.parent.model.EvalMark;

final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
	final WeekEvaAdapter owner;
	private final EvalMark item;

	RatingChangeListener(WeekEvaAdapter a, EvalMark itm) {
		this.owner = a;
		this.item = itm;
	}

	@Override
	public final void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		// Fractions are truncated, not rounded: a rating of 3.5 is stored as "3".
		item.markValue = String.valueOf((int) rating);

	}

}
