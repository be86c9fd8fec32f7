/*
 * First step of joining a class: the user either types a class code or picks a region and school
 * type, and the title bar's Next listener goes on from there. Region comes from ProvinceActivity
 * under request 1 and school type from a wheel picker under request 3. Each is kept as display
 * text plus a code. Two buttons switch between code mode and region mode through
 * ShowCodeModeListener and ShowRegionModeListener.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class JoinClassGetSchoolActivity extends BaseActivity implements View.OnClickListener {
	private TextView regionView;
	/**
	 * Region code from ProvinceActivity's code extra; null until a region is picked.
	 */
	String regionCode;
	private TextView schoolTypeView;
	/**
	 * School type code from the wheel picker's code extra; null until one is chosen.
	 */
	String schoolTypeCode;
	EditText classCodeEdit;
	String schoolName;

	LinearLayout classCodeLayout;
	LinearLayout noCodeLayout;
	Button codeButton;
	Button regionButton;
	/**
	 * Starts in code mode. The button states set in onCreate give the same start.
	 */
	boolean usingCode = true;
	boolean usingRegion = false;
	String codeKey = "code";
	Intent schoolListIntent;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// ProvinceActivity answers with result 1, carrying des for the shown name and code for the
		// stored value.
		if (requestCode == 1 && resultCode == 1) {
			String region = data.getExtras().getString("des");
			regionCode = data.getExtras().getString("code");
			regionView.setText(region);

		} else if (requestCode == 2 && resultCode == 2) {
			// Result 2 on request 2 is passed on unchanged before this screen finishes.
			setResult(2);
			finish();
		} else if (requestCode == 3 && resultCode == 2) {
			// The wheel picker answers request 3 with result 2, unlike ProvinceActivity's result
			// 1.
			String schoolType = data.getExtras().getString("type");
			String code = data.getExtras().getString("code");
			schoolTypeView.setText(schoolType);
			schoolTypeCode = code;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.t_region:
			intent = new Intent(JoinClassGetSchoolActivity.this, ProvinceActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.t_school_type:
			intent = new Intent(JoinClassGetSchoolActivity.this, WheelDialogAvtivity.class);
			// Tag 1003 picks the wheel's school-type list; the parent identity picker uses 1004.
			intent.putExtra("Tag", 1003);
			startActivityForResult(intent, 3);
			overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);

			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_setting_join_class);

		setTitleText(getString(R.string.joint_class));

		setLeftText("");
		setLeftClickListener(new JoinClassGetSchoolCloseListener(JoinClassGetSchoolActivity.this));
		setRightText(getString(R.string.next));
		setRightClickListener(new JoinClassGetSchoolNextListener(JoinClassGetSchoolActivity.this));

		regionView = (TextView) findViewById(R.id.t_region);
		regionView.setOnClickListener(this);
		schoolTypeView = (TextView) findViewById(R.id.t_school_type);
		schoolTypeView.setOnClickListener(this);

		classCodeLayout = (LinearLayout) findViewById(R.id.ll_class_code);
		noCodeLayout = (LinearLayout) findViewById(R.id.ll_no_code);
		classCodeEdit = (EditText) findViewById(R.id.e_class_code);
		codeButton = (Button) findViewById(R.id.b_code);
		regionButton = (Button) findViewById(R.id.b_region);

		// The code button is disabled to mark code mode as the active one, which matches usingCode
		// true and usingRegion false.
		codeButton.setEnabled(false);
		regionButton.setEnabled(true);

		codeButton.setOnClickListener(new ShowCodeModeListener(JoinClassGetSchoolActivity.this));
		regionButton.setOnClickListener(new ShowRegionModeListener(JoinClassGetSchoolActivity.this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		MobclickAgent.onPageEnd(getString(R.string.joint_class));
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		MobclickAgent.onPageStart(getString(R.string.joint_class));
		MobclickAgent.onResume(this);
	}
}
