/*
 * Starts a like request for the photo at the viewer's current position, passing that item's id and
 * its like-count text so the task can display the incremented count.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

import com.ixvito.joyschool.parent.model.AlbumPhotoItem;

final class LikeClickListener implements View.OnClickListener
{
	final PhotoShowActivity activity;
	LikeClickListener(PhotoShowActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v)
	{
		new LikePhotoTask2(activity,((AlbumPhotoItem) activity.photos.get(activity.position)).id,((AlbumPhotoItem) activity.photos.get(activity.position)).likeCount).execute();
	}

}
