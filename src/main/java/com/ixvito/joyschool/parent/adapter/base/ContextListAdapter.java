/*
 * Base list adapter that keeps a context and a list by reference. Count and item lookups come
 * straight from that list, and the position doubles as the item id; subclasses supply getView.
 */
package com.ixvito.joyschool.parent.adapter.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract  class ContextListAdapter extends BaseAdapter{
	private Context context;
    private List list;

    public ContextListAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever items are inserted or removed.
        return position;
    }
}
