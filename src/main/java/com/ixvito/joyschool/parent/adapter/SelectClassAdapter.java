/*
 * Renders class rows for one of two uses chosen by mode. In "join" a tag shows whether the class
 * is joined or awaiting approval; in "select" it marks the class whose id equals the public
 * selectedId. displayMode chooses how class and grade names are composed, with one format for
 * "1101" and another for "1100". Every row shows the same portrait image.
 */
package com.ixvito.joyschool.parent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.base.ContextListAdapter;
import com.ixvito.joyschool.parent.adapter.base.ViewHolder;
import com.ixvito.joyschool.parent.model.ClassInfo;

import java.util.List;

public final class SelectClassAdapter extends ContextListAdapter {
	public int selectedId = 0;
	private Context context;
	private List classes;
	private String displayMode;
	private String mode;

	public SelectClassAdapter(Context context, List classes, String displayMode, String mode) {
		super(context, classes);
		this.context = context;
		this.classes = classes;
		this.displayMode = displayMode;
		this.mode = mode;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(this.context, convertView, parent,
				R.layout.view_select_class_item, position);
		ImageView imageView = (ImageView) holder.findView(R.id.image);
		TextView nameView = (TextView) holder.findView(R.id.name);
		TextView tagView = (TextView) holder.findView(R.id.tag);
		ClassInfo classInfo = (ClassInfo) this.classes.get(position);
		imageView.setImageResource(R.drawable.bg_class_potrail);
		String gradeName;
		// Joined takes priority over pending; with neither, the tag is cleared and hidden. For any
		// other mode the tag is not touched, so a recycled row keeps its old tag.
		if (this.mode.equals("join")) {
			if (classInfo.joined > 0) {
				tagView.setText(this.context.getString(R.string.added));
				tagView.setVisibility(View.VISIBLE);
			} else if (classInfo.pending > 0) {
				tagView.setText(this.context.getString(R.string.approval));
				tagView.setVisibility(View.VISIBLE);
			} else {
				tagView.setText("");
				tagView.setVisibility(View.GONE);
			}
		} else if (this.mode.equals("select")) {
			// A selectedId of 0 means nothing is selected, so a class whose id is 0 is never
			// tagged.
			if (this.selectedId != 0 && classInfo.classId == this.selectedId) {
				tagView.setText("已选择");
				tagView.setVisibility(View.VISIBLE);
			} else {
				tagView.setText("");
				tagView.setVisibility(View.GONE);
			}
		}

		String className = classInfo.className;
		gradeName = classInfo.gradeName;
		if (this.displayMode.equals("1101")) {
			// E.g. className "3" becomes "Class-3"; a grade of "All Grade" is blanked, giving
			// "Class-3" followed by an empty second line.
			if (!className.contains("Class")) {
				className = "Class-" + className;
			}

			if (gradeName.equals("All Grade")) {
				gradeName = "";
			}

			nameView.setText(className + "\n" + gradeName);
		} else if (this.displayMode.equals("1100")) {
			// E.g. "3" becomes "3班" and is shown after the grade; a grade of "跨年级" is blanked,
			// leaving just "3班".
			if (!className.contains("班")) {
				className = className + "班";
			}

			if (gradeName.equals("跨年级")) {
				gradeName = "";
			}

			nameView.setText(gradeName + className);
		}

		return holder.convertView;
	}
}
