/*
 * Checks the typed album name and starts the rename request.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;

final class SaveAlbumNameClickListener implements View.OnClickListener
{
	final PhotoUpdateAlbumName activity;
	SaveAlbumNameClickListener(PhotoUpdateAlbumName activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v)
	{
		// Stored on the activity first because UpdateAlbumNameTask reads albumTitle from there; a
		// blank name only shows a toast and sends nothing.
		activity.albumTitle = activity.nameEdit.getText().toString();
	    if(StringUtils.isBlank(activity.albumTitle))
	    {
	    	ToastUtil.showShortToast(activity, activity.getString(R.string.album_name_not_null));
	    }else {
	    	UpdateAlbumNameTask task = new UpdateAlbumNameTask(activity);
	    	task.execute();
		}
	}

}
