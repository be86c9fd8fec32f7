/*
 * Click handler that closes the photo-adding screen without setting a result or doing any other
 * work.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class FinishAddClickListener implements View.OnClickListener
{
	final PhotosAddActivity activity;
	FinishAddClickListener(PhotosAddActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.finish();
	}

}
