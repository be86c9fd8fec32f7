package com.ixvito.joyschool.parent.view;

/**
 * Told the number of stars (1 to 5) that the user picks on a RatingBar.
 */
public interface OnRatingChangeListener {
	void onRatingChanged(int rating);
}
