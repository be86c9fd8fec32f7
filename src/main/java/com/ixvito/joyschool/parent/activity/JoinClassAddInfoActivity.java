/*
 * Collects a student's name and gender and the parent's relation before joining the class passed
 * in as class_info. The identity field opens a wheel picker activity and reads its result. The
 * gender field opens a three-choice popup. The title bar's right button submits through
 * JoinClassSubmitListener. Chosen values are kept in package-visible fields.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.model.ClassInfo;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.view.AvatarPopupWindow;
import com.umeng.analytics.MobclickAgent;

public class JoinClassAddInfoActivity extends BaseActivity implements View.OnClickListener {
	private ClassInfo classInfo;
	String nameText;
	TextView identityView;
	String identityText;
	TextView genderView;
	String genderText;

	EditText nameEdit;
	/**
	 * Parent relation code from the wheel picker; set to 900 when the picker returns a blank code.
	 */
	int identityCode;
	int genderCode;
	AvatarPopupWindow genderPopup;
	/**
	 * Handles the gender popup's choices; built once with this activity.
	 */
	private View.OnClickListener genderListener = new GenderPickerListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 2 is the wheel picker started from the identity field, which replies with result
		// 2 and type and code extras. A non-numeric code makes parseInt throw
		// NumberFormatException.
		if (requestCode == 2 && resultCode == 2) {
			String identity = data.getExtras().getString("type");
			String code = data.getExtras().getString("code");
			identityView.setText(identity);
			if (!StringUtils.isBlank(code)) {
				identityCode = Integer.parseInt(code);
			} else {
				identityCode = 900;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.t_student_gender:
			// The keyboard is hidden first so that it does not cover the popup, which is anchored
			// to the bottom of the main layout.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
			// Choices are offered in the order unassigned, female, male.
			genderPopup = new AvatarPopupWindow(this, genderListener, getString(R.string.unassigned), getString(R.string.female),
					getString(R.string.male));
			// 显示窗口
			genderPopup.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.t_parent_identity:
			InputMethodManager ime = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			ime.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
			intent = new Intent(JoinClassAddInfoActivity.this, WheelDialogAvtivity.class);
			// Tag 1004 selects the wheel picker's list; the answer comes back under request 2.
			intent.putExtra("Tag", 1004);
			startActivityForResult(intent, 2);
			overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_setting_join_add_info);

		Bundle b = getIntent().getExtras();
		classInfo = (ClassInfo) b.getSerializable("class_info");
		// classId is set only when the extra holds a ClassInfo.
		if (null != classInfo) {
			classId = classInfo.classId;
		}

		setLeftText("");
		setLeftClickListener(new JoinClassAddInfoCloseListener(JoinClassAddInfoActivity.this));
		setRightText(getString(R.string.join));
		setRightClickListener(new JoinClassSubmitListener(JoinClassAddInfoActivity.this));

		nameEdit = (EditText) findViewById(R.id.e_student_name);
		identityView = (TextView) findViewById(R.id.t_parent_identity);
		identityView.setOnClickListener(this);
		genderView = (TextView) findViewById(R.id.t_student_gender);
		genderView.setOnClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Analytics page tracking uses the joint_class page name in both onPause and onResume, so
		// the start and end match.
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
