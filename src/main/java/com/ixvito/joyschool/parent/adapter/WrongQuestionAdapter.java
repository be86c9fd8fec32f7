/*
 * Lists wrong-answer entries. Each row shows the creation month and day, the subject, the question
 * text when present, and a nested grid of the entry's image attachments. Only attachments whose
 * type equals "4300" contribute paths, and a fresh ImageGridAdapter loads them from the server on
 * each bind.
 */
package com.ixvito.joyschool.parent.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.base.ContextListAdapter;
import com.ixvito.joyschool.parent.adapter.base.ViewHolder;
import com.ixvito.joyschool.parent.model.Attachment2;
import com.ixvito.joyschool.parent.model.WrongQuestion;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.view.MyGridview;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class WrongQuestionAdapter extends ContextListAdapter {
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private Context context;
	private List items;

	public WrongQuestionAdapter(Context context, List items) {
		super(context, items);
		this.context = context;
		this.items = items;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(this.context, convertView, parent,
				R.layout.view_wrong_question_item, position);
		WrongQuestion question = (WrongQuestion) this.items.get(position);
		TextView dateView = (TextView) holder.findView(R.id.tv_date);
		String date = question.createTime;
		// createTime must start with a dash-separated date token followed by a space; month and
		// day are its second and third parts.
		String month = date.split(" ")[0].split("-")[1];
		String day = date.split(" ")[0].split("-")[2];
		// Only one leading zero is stripped: "03" becomes "3" and "07" becomes "7", shown as
		// "3月7日".
		if (month.startsWith("0")) {
			month = month.substring(1);
		}

		if (day.startsWith("0")) {
			day = day.substring(1);
		}

		dateView.setText(month + "月" + day + "日");
		((TextView) holder.findView(R.id.tv_subject)).setText(question.subjectName);
		TextView questionNameView = (TextView) holder.findView(R.id.tv_question_name);
		if (StringUtils.isBlank(question.question)) {
			questionNameView.setVisibility(View.GONE);
		} else {
			questionNameView.setVisibility(View.VISIBLE);
			questionNameView.setText(question.question);
		}

		ArrayList imagePaths = new ArrayList();

		// attachments must be non-null; an empty list leaves the grid with no cells.
		for (int i = 0; i < question.attachments.size(); ++i) {
			if (((Attachment2) question.attachments.get(i)).attachType.equals("4300")) {
				imagePaths.add(((Attachment2) question.attachments.get(i)).path);
			}
		}

		MyGridview gridview = (MyGridview) holder.findView(R.id.image_grid);
		gridview.setAdapter(new ImageGridAdapter(this.context, imagePaths));
		// A transparent selector plus the disabled, non-clickable state keep the nested grid from
		// showing press or selection feedback inside the list row.
		gridview.setSelector(new ColorDrawable(0));
		gridview.setClickable(false);
		gridview.setPressed(false);
		gridview.setEnabled(false);
		return holder.convertView;
	}
}
