package com.ixvito.joyschool.parent.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.a.a.b.f_2;
import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.base.ContextListAdapter;
import com.ixvito.joyschool.parent.adapter.base.ViewHolder;
import com.ixvito.joyschool.parent.model.MessageBean;

import java.util.LinkedList;
import java.util.List;

/**
 * Lists image folders, each held in a MessageBean with a cover image, name and image count.
 */
public final class AlbumDirAdapter extends ContextListAdapter {

	private Context context;
	private List items;

	protected f_2 imageLoader = f_2.a();
	private d_2 displayOptions;

	public static List<String> selectedPaths = new LinkedList<String>();

	@SuppressWarnings("unchecked")
	public AlbumDirAdapter(Context context, List items) {
		super(context, items);

		this.context = context;
		this.items = items;

		e_2 builder = new e_2();
		builder.a = R.drawable.bg_ablum_default;
		builder.c = R.drawable.bg_ablum_default;
		builder.b = R.drawable.bg_ablum_default;
		builder.g = true;
		builder.i = true;
		builder.j = com.a.a.b.a.e_2.d;

		e_2 configured = builder.a(Bitmap.Config.RGB_565);
		configured.m = true;
		displayOptions = configured.a();
	}


    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = ViewHolder.get(context, convertView, parent,
				R.layout.view_localimage_list_dir_item, position);
		TextView albumName = holder.findView(R.id.id_dir_item_name);
		ImageView imageView = holder.findView(R.id.id_dir_item_image);
		TextView countTextView = holder.findView(R.id.id_dir_item_count);

		MessageBean message = (MessageBean) items.get(position);
		String url = "file://" + message.content;
		imageLoader.a(url, imageView, displayOptions);

		// url carries the folder name and type carries the count, which is followed by a fixed
		// suffix character.
		albumName.setText(message.url);
		countTextView.setText(message.type + "\u5f20");
		return holder.convertView;
	}
}
