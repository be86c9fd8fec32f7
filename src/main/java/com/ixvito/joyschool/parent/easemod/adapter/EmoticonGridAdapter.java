/*
 * Each cell is one ImageView showing the resId of the FaceItem that ContextListAdapter holds at
 * that position. A passed-in view is reused as is, and only a new view gets its size and scale
 * set.
 */
package com.ixvito.joyschool.parent.easemod.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.ixvito.joyschool.parent.adapter.base.ContextListAdapter;
import com.ixvito.joyschool.parent.model.FaceItem;

import java.util.List;

/**
 * One page of the emoticon panel: a cell with the image of each FaceItem.
 */
public final class EmoticonGridAdapter extends ContextListAdapter {
	private final Context context;

	public EmoticonGridAdapter(Context context, List faces) {
		super(context, faces);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast relies on every convertView being an ImageView this method created.
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(context);
			// 36 dp converted to pixels; at density 2.0 that is 72 px high, while the width fills
			// the grid column.
			int size = (int) (36 * context.getResources().getDisplayMetrics().density);
			image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
			image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		image.setImageResource(((FaceItem) getItem(position)).resId);
		return image;
	}
}
