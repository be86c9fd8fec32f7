package com.ixvito.joyschool.parent.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.base.BaseActivity;

/**
 * Edits one text of the profile: the "key" extra names it ("name" or "nickname"), "value" holds it.
 * Save returns the edited text with result 0; back returns the unchanged value with result 1.
 */
public class UpdatePersonActivity extends BaseActivity {
	String key;
	String value;
	EditText infoEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_setting_update_person);
		key = getIntent().getStringExtra("key");
		value = getIntent().getStringExtra("value");
		setTitleText(getString(key.equals("name") ? R.string.setting_name : R.string.setting_nickname));
		setLeftClickListener(new UpdatePersonResultListener(this));
		setRightText(getString(R.string.save));
		setRightClickListener(new UpdatePersonConfirmListener(this));
		infoEdit = (EditText) findViewById(R.id.update_person_info);
		infoEdit.setText(value);
		// leaving by the back key is no edit either (result 0 is a saved edit)
		setResult(1);
	}
}
