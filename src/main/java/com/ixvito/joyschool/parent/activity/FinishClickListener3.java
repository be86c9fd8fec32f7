/*
 * Click handler that closes the full-screen photo viewer without setting a result.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class FinishClickListener3 implements View.OnClickListener
{
	final PhotoShowActivity activity;
	FinishClickListener3(PhotoShowActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
