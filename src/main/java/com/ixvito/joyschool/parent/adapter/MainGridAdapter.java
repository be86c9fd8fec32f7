/*
 * Fills a grid with MainItemEntity tiles, each showing an icon, a name in the entity's text color
 * and an unread tag. Each tile's height is taken from the grid passed to the constructor, so the
 * tiles divide that grid's current height.
 */
package com.ixvito.joyschool.parent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.base.ContextListAdapter;
import com.ixvito.joyschool.parent.adapter.base.ViewHolder;
import com.ixvito.joyschool.parent.model.MainItemEntity;
import com.ixvito.joyschool.parent.util.SessionUtil;

import java.util.List;

public final class MainGridAdapter extends ContextListAdapter {

  private Context  context;
  private List     items;
  /**
   * Held only to read its height when sizing each tile.
   */
  private GridView gridView;

  @SuppressWarnings("unchecked")
  public MainGridAdapter(Context context, List items, GridView view) {
    super(context, items);

    this.context = context;
    this.gridView = view;

    this.items = items;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    // Tile height is the grid's height divided by three, minus 1 dp, and is reapplied on every
    // bind. For example, a 900 px grid where 1 dp is 2 px gives 298 px tiles.
    ViewHolder holder = ViewHolder.get(context, convertView, parent, R.layout.view_main_item, position);
    // three rows fill the grid's height
    holder.convertView.setLayoutParams(new AbsListView.LayoutParams(
        AbsListView.LayoutParams.MATCH_PARENT, gridView.getHeight() / 3 - SessionUtil.dpToPx(context, 1.0f)));
    
    RelativeLayout reMain = holder.findView(R.id.re_main);
    ImageView imIcon = holder.findView(R.id.im_icon);
    ImageView imTag = holder.findView(R.id.im_tag);
    TextView tvName = holder.findView(R.id.tv_name);
    MainItemEntity entity = (MainItemEntity) items.get(position);
    imIcon.setImageResource(entity.iconRes);
    tvName.setText(entity.name);
    // Background and text color are set on every bind so a reused tile takes this entity's look.
    reMain.setBackgroundColor(Color.WHITE);
    tvName.setTextColor(entity.textColor);

    // unread 0 hides the tag but keeps its space (INVISIBLE); any other value shows it.
    if (entity.unread == 0) {
      imTag.setVisibility(View.INVISIBLE);
    } else {
      imTag.setVisibility(View.VISIBLE);
    }

    return holder.convertView;
  }
}
