/*
 * Fills the rows of a barter list. Each BarterItem supplies its title, the date part of its
 * creation time, and a thumbnail loaded from the server using its first attachment. The contact
 * button is hidden on the current user's own items, disabled with a shelf label when the item's
 * state is "3101", and enabled otherwise; its clicks reach the public contactListener through
 * BarterContactClickListener. The owner line comes from a local member lookup by the item's uid
 * and class id.
 */
package com.ixvito.joyschool.parent.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.base.ContextListAdapter;
import com.ixvito.joyschool.parent.adapter.base.ViewHolder;
import com.ixvito.joyschool.parent.database.MemberDao;
import com.ixvito.joyschool.parent.model.Attachment3;
import com.ixvito.joyschool.parent.model.BarterItem;
import com.ixvito.joyschool.parent.model.ClassMember;
import com.ixvito.joyschool.parent.util.CodeUtils;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.view.SquareImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class BarterAdapter extends ContextListAdapter {
	public OnBarterContactListener contactListener;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private Context context;
	private List items;
	private String currentUserId;
	private DisplayImageOptions displayOptions;

	public BarterAdapter(Context context, List items, String currentUserId) {
		super(context, items);
		this.context = context;
		this.items = items;
		this.currentUserId = currentUserId;
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageOnLoading(R.drawable.defaultpic);
		builder.showImageForEmptyUri(R.drawable.no_photo);
		builder.showImageOnFail(R.drawable.chat_balloon_break);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.considerExifParams(true);
		this.displayOptions = builder.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(this.context, convertView, parent,
				R.layout.view_barter_item, position);
		TextView nameView = (TextView) holder.findView(R.id.tv_name);
		SquareImageView imageView = (SquareImageView) holder.findView(R.id.image);
		TextView titleView = (TextView) holder.findView(R.id.tv_title);
		TextView dateView = (TextView) holder.findView(R.id.tv_date);
		Button contactButton = (Button) holder.findView(R.id.btn_connector);
		BarterItem item = (BarterItem) this.items.get(position);
		if (item != null) {
			titleView.setText(item.title);
			// Keeps only the text before the first space of the creation time, e.g. "A B" gives
			// "A".
			dateView.setText(item.createTime.split(" ")[0]);
			if (item.attachments == null) {
				imageView.setImageResource(R.drawable.defaultpic);
			} else {
				String path = ((Attachment3) item.attachments.get(0)).path;
				if (!StringUtils.isBlank(path)) {
					// Attachment paths are relative, so the fixed server base is prepended.
					String url = "http://203.0.113.10:81" + path;
					this.imageLoader.displayImage(url, imageView, this.displayOptions,
							null);
				} else {
					// Cancelling any pending load stops an earlier request for this recycled view
					// from overwriting the placeholder.
					this.imageLoader.cancelDisplayTask(imageView);
					imageView.setImageResource(R.drawable.no_photo);
				}
			}

			// Ownership is decided by userId, while the member lookup below uses uid.
			if (item.userId.equals(this.currentUserId)) {
				contactButton.setVisibility(View.GONE);
			} else {
				contactButton.setVisibility(View.VISIBLE);
				if (item.state.equals("3101")) {
					contactButton.setEnabled(false);
					contactButton.setText(R.string.barter_have_the_shelf);
				} else {
					contactButton.setEnabled(true);
					contactButton.setText(R.string.barter_contact_owner);
				}
			}

			String userId = item.uid;
			int classId = item.classId;
			ClassMember member = new MemberDao(context).findMember(userId, classId);
			String ownerName;
			// Only member types "802" and "803" get a name; any other type, or no member found,
			// leaves the line blank.
			if (member != null
					&& (member.memberType.equals("802") || member.memberType.equals("803"))) {
				String name = member.name;
				String relation = CodeUtils.getRelationName(context, member.relation);
				// A relation label of "其他" or "Other" is replaced by the generic parents string,
				// so the line reads name plus that string; any other label is appended as is.
				String suffix = relation.equals("其他") || relation.equals("Other")
						? context.getString(R.string.parents) : relation;
				ownerName = name + suffix;
			} else {
				ownerName = "";
			}

			nameView.setText(ownerName);
		}

		contactButton.setOnClickListener(new BarterContactClickListener(this, item));
		return holder.convertView;
	}
}
