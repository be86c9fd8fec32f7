/*
 * Switches the viewer's title and share bars between shown and hidden on each image tap, also
 * changing the system UI flags on API 11 and above.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class ToggleUiClickListener implements View.OnClickListener
{
	final PhotoPagerAdapter adapter;
	ToggleUiClickListener(PhotoPagerAdapter adapter)
	{
		this.adapter=adapter;
	}
	
	@Override
	public void onClick(View v)
	{
		// When barsVisible is true the bars are shown and the flag is cleared; when it is false
		// they are hidden and the flag is set. So the flag is true while the bars are hidden.
		if (adapter.activity.barsVisible)
		{	
			// API 11 to 13 use the older status-bar constants and 14 and up use the system UI
			// flags; below 11 only the bar views change.
			if(adapter.activity.sdkVersion>=11 && adapter.activity.sdkVersion<14)
			{
				adapter.activity.getWindow().getDecorView().setSystemUiVisibility(View.STATUS_BAR_VISIBLE);
			}else if(adapter.activity.sdkVersion>=14)
			{
				adapter.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			}
			 
			adapter.activity.shareBar.setVisibility(View.VISIBLE);
			adapter.activity.titleBar.setVisibility(View.VISIBLE);
			adapter.activity.barsVisible = false;
		} else {
			if(adapter.activity.sdkVersion>=11 && adapter.activity.sdkVersion<14)
			{
				adapter.activity.getWindow().getDecorView().setSystemUiVisibility(View.STATUS_BAR_HIDDEN);
			}else if(adapter.activity.sdkVersion>=14)
			{
				adapter.activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
			}
			
			adapter.activity.shareBar.setVisibility(View.GONE);
			adapter.activity.titleBar.setVisibility(View.GONE);
			adapter.activity.barsVisible = true;
		}
	}

}
