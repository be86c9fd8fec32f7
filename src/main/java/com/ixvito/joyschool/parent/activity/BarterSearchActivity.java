/*
 * Keyword search screen for barter items, with past keywords shown as tappable chips. The history
 * is a comma-separated string read from the "BARTER_KEYWORD" preference into a StringBuffer. Each
 * saved keyword becomes a TextView in the FlowLayout. Closing, submitting and tapping a chip are
 * handled by separate listener classes that receive this activity.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.view.ClearEditText;
import com.ixvito.joyschool.parent.view.FlowLayout;

public class BarterSearchActivity extends BaseActivity {
	
	ClearEditText keywordEdit;
	
	private Button searchButton;	
	private FlowLayout flowLayout;
	
	/**
	 * Holds the comma-separated keyword history for this screen; isNewKeyword checks against it.
	 */
	StringBuffer history = new StringBuffer();
	
	// true when the keyword is not yet in the comma-separated search history
	static boolean isNewKeyword(BarterSearchActivity activity, String keyword) {
		// Splits on commas and compares whole entries exactly. For example, with history
		// "math,piano", "piano" returns false and "pian" returns true.
		String[] words = activity.history.toString().split(",");
		for(String word : words) {
			if(keyword.equals(word)) {
				return false;
			}
		}
		return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.view_barter_search);
		
		// Reads the saved history only when the key exists; otherwise an empty string is appended.
		history = history.append((this.prefs.preferences.contains("BARTER_KEYWORD") ? 
				this.prefs.preferences.getString("BARTER_KEYWORD", "") : ""));
		
		searchButton = (Button)findViewById(R.id.btn_search);
		keywordEdit = (ClearEditText)findViewById(R.id.et_keyname);
		
		setTitleText(this.getString(R.string.barter_search));
		setRightText("");
		
		setLeftClickListener(new BarterSearchCloseListener(this));
		searchButton.setOnClickListener(new BarterSearchSubmitListener(this));
		
		flowLayout = (FlowLayout)findViewById(R.id.flow_layout);
		// With a blank history no chips are built.
		if(!StringUtils.isBlank(history.toString())) {
			LayoutInflater inflater = LayoutInflater.from(this);
			String[] arr = history.toString().split(",");
			for(String str : arr) {
				// Inflating with the parent but attachToRoot false applies FlowLayout's layout
				// params; addView then attaches the chip.
				TextView tv = (TextView)inflater.inflate(R.layout.view_barter_search_text, flowLayout, false);
				tv.setText(str);
				// Each chip's listener keeps its own TextView so that it can read that chip's
				// text.
				tv.setOnClickListener(new BarterSearchResultListener(this, tv));
				flowLayout.addView(tv);				
			}
		}		
		
	}
	
}
