/*
 * Shows details of the class whose id is in classId, read from ClassDao. An organisation class,
 * where the org type in prefs is "306", fills the organisation layout. Any other class fills the
 * school layout. With no class id the screen shows a toast and finishes. A ClassCodeLoadTask is
 * started and the invite button is wired to ClassInfoInviteListener.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.region.CityDbUtil;
import com.ixvito.joyschool.parent.region.RegionItem;
import com.ixvito.joyschool.parent.database.ClassDao;
import com.ixvito.joyschool.parent.model.ClassInfo;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * Read-only info screen; only the invite button and the back button react to taps.
 */
public class ClassInfoActivity extends BaseActivity {

	private LinearLayout organLayout;
	private LinearLayout schoolLayout;
	private ClassInfo classEntity;

	private TextView provinceCityView;
	private TextView classView;
	private TextView gradeView;
	private TextView masterNameView;
	private TextView masterMobileView;
	TextView classCodeView;
	private TextView schoolNameView;
	private TextView schoolYearView;
	private ClassDao classInfoDao;

	// 机构
	private TextView organSchoolNameView;
	private TextView organDistrictView;
	private TextView organAddressView;
	private TextView courseNameView;
	TextView organClassIdView;
	private TextView beginDateView;
	private TextView classTimeView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.view_setting_classinfo);
		classInfoDao = new ClassDao(this);
		
		setTitleText(getString(R.string.class_info));
		
		setLeftText("");
		setLeftClickListener(new ClassInfoCloseListener(this));
		organLayout = (LinearLayout)findViewById(R.id.ll_organ);
		schoolLayout = (LinearLayout)findViewById(R.id.ll_school);

		classView = (TextView) findViewById(R.id.t_class);
		gradeView = (TextView) findViewById(R.id.t_grade);
		masterMobileView = (TextView) findViewById(R.id.t_master_mobile);
		masterNameView = (TextView) findViewById(R.id.t_master_name);

		schoolNameView = (TextView) findViewById(R.id.t_school_name);
		schoolYearView = (TextView) findViewById(R.id.t_school_year);
		provinceCityView = (TextView) findViewById(R.id.t_province_city);
		classCodeView = (TextView) findViewById(R.id.t_class_code);
		inviteButton = (Button)findViewById(R.id.invitat);
		
		
		// 机构
		this.organSchoolNameView = (TextView) findViewById(R.id.organ_school_name);
		this.organDistrictView = (TextView) findViewById(R.id.organ_district);
		this.organAddressView = (TextView) findViewById(R.id.organ_address);
		this.courseNameView = (TextView) findViewById(R.id.organ_caurse_name);
		this.organClassIdView = (TextView) findViewById(R.id.organ_class_id);
		this.beginDateView = (TextView) findViewById(R.id.organ_begin_date);
		this.classTimeView = (TextView) findViewById(R.id.organ_classtime);

		// Class id 0 means no class is chosen; the toast and finish run instead of any lookup.
		if (this.classId != 0) {
			new ClassCodeLoadTask(this).execute();

			classEntity = classInfoDao
					.findById(this.classId);
			
			// A missing record leaves both layouts in their layout-file state.
			if(classEntity != null )
			{
				// The region lookup is shared by both branches, and its description is shown in
				// each.
				RegionItem address = CityDbUtil
								.getRegionByCode(this, classEntity.districtCode);
				if(this.prefs.getClassOrgType().equals("306"))
				{
					organLayout.setVisibility(View.VISIBLE);
					schoolLayout.setVisibility(View.GONE);					
					this.organSchoolNameView.setText(classEntity.orgName);
					this.organDistrictView.setText(address.description);
					// The organisation address is always shown empty.
					this.organAddressView.setText("");
					if(StringUtils.isBlank(classEntity.courseName))
					{
						this.courseNameView.setText("");
					}
					else
					{						
						this.courseNameView.setText(classEntity.courseName);
					}
					if(StringUtils.isBlank(classEntity.beginDate))
					{
						this.beginDateView.setText("");
					}
					else
					{						
						// Keeps only the text before the first space of the begin date.
						this.beginDateView.setText(classEntity.beginDate.split(" ")[0]);
					}					

					// Both class times are trimmed by formatTimeRange and shown on two lines,
					// joined by an HTML line break.
					this.classTimeView.setText(Html.fromHtml(formatTimeRange(classEntity.classtime1) + "<br>" +
							formatTimeRange(classEntity.classtime2)));
				}
				else
				{
					organLayout.setVisibility(View.GONE);
					schoolLayout.setVisibility(View.VISIBLE);
					
					schoolNameView.setText(classEntity.orgName);
					// Shows the start and end values, each cut at its first space, joined by a
					// hyphen.
					schoolYearView.setText(classEntity.startDate.split(" ")[0] + "-"
							+ classEntity.endDate.split(" ")[0]);
					gradeView.setText(classEntity.gradeName);
					classView.setText(classEntity.className);
					masterNameView.setText(classEntity.masterName);
					masterMobileView.setText(classEntity.masterPhone);
					provinceCityView.setText(address.description);
				}							
			}
		} 
		else 
		{
			ToastUtil
					.showShortToast(this, getString(R.string.no_class));
			this.finish();
		}	
		
		// Reached even after finish() in the no-class branch, so the button is wired either way.
		inviteButton.setOnClickListener(new ClassInfoInviteListener(this));
	}	
	
	/**
	 * Blank input gives "". Input with a colon keeps its first two colon-separated fields, so
	 * "08:30:00" becomes "08:30" and "8:30" stays as it is. Input without a colon is returned
	 * unchanged.
	 */
	private static String formatTimeRange(String time)
	{
		if(StringUtils.isBlank(time))
		{
			time = "";
		}
		else if(time.contains(":"))
		{
			if(time.split(":").length>=2)
			{				
				time = time.split(":")[0] +
						":" + time.split(":")[1];
			}						
		}			
		return time;
	}
	
	/**
	 * Declared here but assigned in onCreate before use.
	 */
	private Button inviteButton ;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		MobclickAgent.onPageEnd(getString(R.string.class_info));
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		MobclickAgent.onPageStart(getString(R.string.class_info));
		MobclickAgent.onResume(this);
	}
}
