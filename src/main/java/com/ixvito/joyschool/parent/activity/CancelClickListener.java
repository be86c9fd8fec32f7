/*
 * Closes the album-rename screen as a cancel: RESULT_CANCELED is set before finish so the calling
 * screen receives it.
 */
package com.ixvito.joyschool.parent.activity;

import android.app.Activity;
import android.view.View;

final class CancelClickListener implements View.OnClickListener
{
	final PhotoUpdateAlbumName activity;
	CancelClickListener(PhotoUpdateAlbumName activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
