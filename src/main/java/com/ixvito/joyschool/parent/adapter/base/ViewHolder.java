/*
 * Inflates a row layout once per recycled view and stores the holder as that view's tag. It caches
 * child views by id so that repeat lookups skip findViewById. get either builds a new holder for a
 * null convertView or takes the holder from a recycled view's tag and updates its position.
 */
package com.ixvito.joyschool.parent.adapter.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewHolder {
	private SparseArray views;
	public View convertView;
	private int position;

	private ViewHolder(Context context, ViewGroup parent, int layoutId,
			int position) {
		this.views = new SparseArray();
		this.position = position;
		this.convertView = LayoutInflater.from(context).inflate(layoutId,
				parent, false);
		// Storing the holder as the tag is what lets get recover it from a recycled view.
		this.convertView.setTag(this);
	}

	public static ViewHolder get(Context context, View convertView,
			ViewGroup parent, int layoutId, int position) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder(context, parent, layoutId, position);
		} else {
			// Assumes every recycled view was inflated by this class; any other tag would fail the
			// cast.
			holder = (ViewHolder) convertView.getTag();
			holder.position = position;
		}
		return holder;
	}

	// Looks the view up once and caches it by id.
	@SuppressWarnings("unchecked")
	public final <T extends View> T findView(int viewId) {
		View view = (View) this.views.get(viewId);
		if (view == null) {
			view = this.convertView.findViewById(viewId);
			this.views.put(viewId, view);
		}

		return (T) view;
	}
}
