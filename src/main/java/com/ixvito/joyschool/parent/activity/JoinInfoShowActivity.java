/*
 * Shows a read-only summary of a class passed in the launching intent, with a join action on the
 * right title button. onCreate reads the serialized ClassInfo stored under "class_info" and fills
 * one of two layouts, hiding the other: the organisation layout when orgType is "306", and the
 * school layout otherwise. The join button is wired to JoinClassClickListener. When an activity
 * started for result comes back with request code 2 and result code 2, this screen hands result 2
 * to its own caller and closes. onResume and onPause report the page to JPushInterface and
 * MobclickAgent under the class_info string.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.model.ClassInfo;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class JoinInfoShowActivity extends BaseActivity {

	private TextView classText;
	private TextView gradeText;
	private TextView masterNameText;

	private TextView schoolNameText;
	private TextView schoolYearText;
	private LinearLayout schoolLayout;
	private LinearLayout organLayout;

	// 机构
	private TextView organSchoolNameText;
	private TextView organClassText;
	private TextView organMasterNameText;
	private TextView organCourseNameText;
	private TextView organBeginText;
	private TextView organClassTime1Text;
	private TextView organClassTime2Text;

	/**
	 * Set once in onCreate from the intent extras; if the extra is absent it stays null and every
	 * view keeps its layout default.
	 */
	ClassInfo classInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_setting_join_class_info);
		setTitleText(this.getString(R.string.class_info));
		setLeftText("");
		setLeftClickListener(new JoinInfoCloseListener(this));
		setRightText(this.getString(R.string.join));
		setRightClickListener(new JoinClassClickListener(this));

		classText = (TextView) findViewById(R.id.t_class);
		gradeText = (TextView) findViewById(R.id.t_grade);
		masterNameText = (TextView) findViewById(R.id.t_master_name);
		schoolNameText = (TextView) findViewById(R.id.t_school_name);
		schoolYearText = (TextView) findViewById(R.id.t_school_year);
		schoolLayout = (LinearLayout) findViewById(R.id.ll_school);
		organLayout = (LinearLayout) findViewById(R.id.ll_organ);

		// 机构
		organSchoolNameText = (TextView) findViewById(R.id.organ_school_name);
		organClassText = (TextView) findViewById(R.id.organ_class);
		organMasterNameText = (TextView) findViewById(R.id.organ_master_name);
		organCourseNameText = (TextView) findViewById(R.id.organ_course_name);
		organBeginText = (TextView) findViewById(R.id.organ_begin);
		organClassTime1Text = (TextView) findViewById(R.id.organ_classtime1);
		organClassTime2Text = (TextView) findViewById(R.id.organ_classtime2);

		Bundle bundle = getIntent().getExtras();
		classInfo = (ClassInfo) bundle.getSerializable("class_info");
		if (classInfo != null) {
			// The organisation branch shows the course, the start date and two class times. The
			// school branch shows a school year built from the start and end dates, plus the
			// grade.
			if(classInfo.orgType.equals("306")) {  //机构
				organLayout.setVisibility(View.VISIBLE);
				schoolLayout.setVisibility(View.GONE);
				organSchoolNameText.setText(classInfo.orgName);
				organClassText.setText(classInfo.className);
				organMasterNameText.setText(classInfo.masterName);
				if(StringUtils.isBlank(classInfo.courseName)) {
					organCourseNameText.setText("");
				} else {
					organCourseNameText.setText(classInfo.courseName);
				}
				if(StringUtils.isBlank(classInfo.beginDate)) {
					organBeginText.setText("");
				} else {
					// Only the text before the first space is kept, so a value of the form "D T"
					// displays as "D".
					organBeginText.setText(classInfo.beginDate.split(" ")[0]);
				}
				organClassTime1Text.setText(formatClassTime(classInfo.classtime1));
				organClassTime2Text.setText(formatClassTime(classInfo.classtime2));
			 } else {
				organLayout.setVisibility(View.GONE);
				schoolLayout.setVisibility(View.VISIBLE);
				schoolNameText.setText(classInfo.orgName);
				// Each end is cut at its first space, so a start of "S T" and an end of "E T"
				// display as "S-E".
				schoolYearText.setText(classInfo.startDate.split(" ")[0] + "-"
						+ classInfo.endDate.split(" ")[0]);
				gradeText.setText(classInfo.gradeName);
				classText.setText(classInfo.className);
				masterNameText.setText(classInfo.masterName);
			}
		}
	}
	
	/**
	 * Returns "" for blank input. Otherwise it returns the first two colon-separated fields, so
	 * "08:30:00" becomes "08:30".
	 */
	private static String formatClassTime(String classTime){
		return StringUtils.isBlank(classTime)? "" : classTime.split(":")[0] + ":" + classTime.split(":")[1];
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the pair of request 2 and result 2 is acted on: the same result code goes one level
		// further back and both screens close. Any other result leaves this screen open.
		if (requestCode == 2
				&& resultCode == 2) {
			setResult(2);
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		// The page name matches the one passed to onPageStart in onResume, so MobclickAgent
		// records the start and the end as one page.
		MobclickAgent.onPageEnd(this.getString(R.string.class_info));
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		MobclickAgent.onPageStart(this.getString(R.string.class_info));
		MobclickAgent.onResume(this);
	}

}
