/*
 * Binds the user's own barter items to list rows. Each row shows the first attachment image, a
 * state label with an icon, and shelve, edit, delete and record buttons. Every button gets its own
 * small click listener that holds this adapter and the row's item. Those listeners forward to the
 * public listener field, and the shelve and delete listeners first write the requested state into
 * selectedState. The listener field has to be assigned before any button is tapped, because none
 * of the forwarding calls checks it for null.
 */
package com.ixvito.joyschool.parent.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.base.ContextListAdapter;
import com.ixvito.joyschool.parent.adapter.base.ViewHolder;
import com.ixvito.joyschool.parent.model.Attachment3;
import com.ixvito.joyschool.parent.model.BarterItem;
import com.ixvito.joyschool.parent.util.StringUtils;

import java.util.List;

public final class BarterMineAdapter extends ContextListAdapter {
	private Context context;
	/**
	 * Same list that is passed to the superclass; getView reads rows from it by position.
	 */
	private List items;
	private DisplayImageOptions displayOptions;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	public BarterActionListener listener;
	/**
	 * Shared by all rows. Every shelve or delete tap overwrites it just before passing it to
	 * onStateChange, so it holds only the most recent request.
	 */
	String selectedState;
	
	public BarterMineAdapter(Context context, List items) {
		super(context,items);
		this.context = context;
		this.items = items;
		// Sets loading, empty-URL and failure placeholders, memory and disk caching, and RGB_565
		// bitmaps, which take two bytes per pixel instead of four.
		DisplayImageOptions.Builder imageOptionsBuilder = new DisplayImageOptions.Builder();
		imageOptionsBuilder.showImageOnLoading(R.drawable.defaultpic);
		imageOptionsBuilder.showImageForEmptyUri(R.drawable.no_photo);
		imageOptionsBuilder.showImageOnFail(R.drawable.chat_balloon_break);
		imageOptionsBuilder.cacheInMemory(true);
		imageOptionsBuilder.cacheOnDisk(true);
		imageOptionsBuilder.considerExifParams(true);
		imageOptionsBuilder = imageOptionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
		displayOptions = imageOptionsBuilder.build();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(context, convertView, parent, R.layout.view_barter_mine_item, position);
		ImageView image = (ImageView) holder.findView(R.id.image);
		TextView tvTitle = (TextView) holder.findView(R.id.tv_title);
		TextView tvStat = (TextView) holder.findView(R.id.tv_stat);
		TextView tvShelves = (TextView) holder.findView(R.id.tv_shelves);
		TextView tvEdit = (TextView) holder.findView(R.id.tv_edit);
		TextView tvDelete = (TextView) holder.findView(R.id.tv_delete);
		TextView tvRecord = (TextView) holder.findView(R.id.tv_record);
		final BarterItem barterItem = (BarterItem) items.get(position);
		if (barterItem != null) {
			tvTitle.setText(barterItem.title);
			
			//取有序图集的第一张显示在barter mine列表中
			if(barterItem.attachments==null){
				image.setImageResource(R.drawable.defaultpic);
			}else{
				// A non-null attachments list is taken to have at least one entry; an empty list throws
				// here.
				String imgUrl = ((Attachment3) barterItem.attachments.get(0)).path;
				// A blank URL shows the default picture.
				if(!StringUtils.isBlank(imgUrl)){
					// Attachment paths are server-relative, so the server base address is
					// prepended.
					imgUrl = "http://203.0.113.10:81" + imgUrl;
					imageLoader.displayImage(imgUrl, image,displayOptions,null);
				}else{
					// Cancelling stops a load started for the row this recycled view showed
					// earlier from later replacing the default picture.
					imageLoader.cancelDisplayTask(image);
					image.setImageResource(R.drawable.defaultpic);
				}	
			}
			
			//上架状态
			if(barterItem.state.equals("3100")){
				tvStat.setText(R.string.barter_has_shelves);
				//下架事件
				tvShelves.setText(R.string.barter_off_shelf);
				//在左侧给textview添加图标
				Drawable dable =context.getResources().getDrawable(R.drawable.icon_barter_shelves);   
				// setCompoundDrawables draws with the drawable's own bounds, which start empty, so
				// they are set to its minimum size first.
				dable.setBounds(0, 0, dable.getMinimumWidth(), dable.getMinimumHeight()); //非常重要，否则不会出现图片
				tvStat.setCompoundDrawables(dable,null,null,null);
			}
			//下架状态
			else if(barterItem.state.equals("3101")){
				tvStat.setText(R.string.barter_have_the_shelf);
				//上架事件
				tvShelves.setText(R.string.barter_reshelves);
				//在左侧给textview添加图标
				Drawable dable =context.getResources().getDrawable(R.drawable.icon_barter_under);
				dable.setBounds(0, 0, dable.getMinimumWidth(), dable.getMinimumHeight()); //非常重要，否则不会出现图片
				tvStat.setCompoundDrawables(dable,null,null,null);
			}
			//已删除状态
			else if(barterItem.state.equals("3102")){
				tvStat.setText(R.string.barter_deleted);
				// The icon is cleared because the view may be recycled from a listed or unlisted
				// row that set one.
				tvStat.setCompoundDrawables(null,null,null,null);
				tvShelves.setText(R.string.barter_off_shelf);
			}
			//上架or下架事件
			tvShelves.setOnClickListener(new ShelvesBarterListener(this,barterItem));
			//编辑事件
			tvEdit.setOnClickListener(new EditBarterListener(this,barterItem));
			//删除事件
			tvDelete.setOnClickListener(new DeleteBarterListener(this,barterItem));
			//交换记录
			tvRecord.setOnClickListener(new RecordBarterListener(this,barterItem));
		}
		return holder.convertView;
	}
}
