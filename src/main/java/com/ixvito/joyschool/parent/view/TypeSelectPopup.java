package com.ixvito.joyschool.parent.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixvito.joyschool.parent.R;

import java.util.HashMap;

/**
 * A bottom popup with one check box per option. Checking an option puts its text into the
 * caller's map under its index; unchecking removes it. btn_confirm and btn_cancel both go to
 * the caller's listener.
 */
public class TypeSelectPopup extends PopupWindow {

	public TypeSelectPopup(Context context, View.OnClickListener listener, String[] options,
			HashMap selected) {
		super(context);
		View layout = LayoutInflater.from(context).inflate(R.layout.view_type_select_popup, null);
		LinearLayout list = (LinearLayout) layout.findViewById(R.id.type_select_options);
		for (int i = 0; i < options.length; i++) {
			CheckBox box = new CheckBox(context);
			box.setText(options[i]);
			box.setChecked(selected.containsKey(i));
			box.setOnCheckedChangeListener(new TypeCheckListener(selected, i, options[i]));
			list.addView(box);
		}
		layout.findViewById(R.id.btn_confirm).setOnClickListener(listener);
		layout.findViewById(R.id.btn_cancel).setOnClickListener(listener);
		setContentView(layout);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}
}
