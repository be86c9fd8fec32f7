/*
 * Shares the photo currently shown in the viewer by passing its URL from imageUrls to
 * PhotoShowActivity.sharePhoto.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class ShareClickListener implements View.OnClickListener
{
	final PhotoShowActivity activity;
	ShareClickListener(PhotoShowActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v)
	{
		PhotoShowActivity.sharePhoto(activity, (String) activity.imageUrls.get(activity.position));
	}
}
