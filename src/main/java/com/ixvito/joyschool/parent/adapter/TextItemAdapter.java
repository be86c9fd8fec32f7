/*
 * Shows a plain list of text items, one TextView per row.
 */
package com.ixvito.joyschool.parent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.base.ContextListAdapter;
import com.ixvito.joyschool.parent.adapter.base.ViewHolder;

import java.util.List;

public final class TextItemAdapter extends ContextListAdapter {

  private Context context;
  private List    items;

  @SuppressWarnings("unchecked")
  public TextItemAdapter(Context context, List items) {
    super(context, items);

    this.context = context;
    this.items = items;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {

    // Every row uses the same single-TextView layout, and holder.convertView is the row returned
    // to the list.
    ViewHolder holder = ViewHolder.get(context, convertView, parent, R.layout.view_base_list_item, position);
    TextView tvName = holder.findView(R.id.name);
    // Each item is cast to CharSequence, so the list must hold strings or other CharSequence
    // values, or this throws ClassCastException.
    tvName.setText((CharSequence) items.get(position));
    return holder.convertView;
  }
}
