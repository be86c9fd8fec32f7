/*
 * Saves the viewer's current photo by passing the URL at activity.position to a new SavePhotoTask.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class SavePhotoClickListener implements View.OnClickListener
{
	final PhotoShowActivity activity;
	
	SavePhotoClickListener(PhotoShowActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onClick(View v)
	{
		new SavePhotoTask(activity).execute((String) activity.imageUrls.get(activity.position));
	}
}
