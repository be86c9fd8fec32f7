package com.ixvito.joyschool.parent.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.List;

/**
 * What a list dialog shows: its items (or a content view) and its positive button.
 */
public class ListDialogBuilder {
	public Context context;
	public List items;
	public View contentView;
	public String positiveText;
	public DialogInterface.OnClickListener positiveListener;

	public ListDialogBuilder(Context context) {
		this.context = context;
	}
}
