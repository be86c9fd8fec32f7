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
		activity.shareImage((String) activity.imageUrls.get(activity.position));
	}
}
