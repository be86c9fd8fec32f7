/*
 * Shows one class member passed in the "entity" extra, as ClassActivity.openMember sends it.
 * Member types "802" and "803" use the parent layout; any other type uses the teacher layout.
 * Relation, gender, language and subject codes are turned into display text by CodeUtils. Each
 * view is set only when its source field is non-blank, so blank fields keep whatever text the
 * layout defines.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.model.ClassMember;
import com.ixvito.joyschool.parent.util.CodeUtils;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class ClassMemberDetailActivity extends BaseActivity {

	private LinearLayout parentLayout;
	private LinearLayout teacherLayout;
	private ClassMember member;

	private TextView languageTypeView;
	private TextView mobileView;
	private TextView parentNameView;
	private TextView parentIdentifyView;
	private TextView studentNameView;

	private TextView studentSexView;
	private TextView teacherNameView;
	private TextView subjectView;
	private TextView teacherLanguageView;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.view_class_member_info);
		
		setTitleText(getString(R.string.class_member_info));
		
		setLeftText("");
		setLeftClickListener(new ClassMemberDetailCloseListener(this));
		parentLayout = (LinearLayout)findViewById(R.id.ll_parent);
		teacherLayout = (LinearLayout)findViewById(R.id.ll_teacher);
		
		parentNameView = (TextView) findViewById(R.id.t_parent_name);
		studentNameView = (TextView) findViewById(R.id.t_student_name);
		parentIdentifyView = (TextView) findViewById(R.id.t_parent_identify);
		studentSexView = (TextView) findViewById(R.id.t_student_sex);
		languageTypeView = (TextView) findViewById(R.id.t_language_type);
		mobileView = (TextView) findViewById(R.id.t_mobile);
		
		teacherNameView = (TextView) findViewById(R.id.t_teacher_name);
		subjectView = (TextView) findViewById(R.id.t_subject);
		teacherLanguageView = (TextView) findViewById(R.id.t_teacher_language_type);

		// Reads the serialized member directly from the extras; there is no fallback when the
		// extras bundle is absent.
		member = (ClassMember) this.getIntent().getExtras().get("entity");
		
		// A null member leaves both layouts as the layout file defines them.
		if(member != null)
		{
			// Every other memberType falls through to the teacher layout.
			if(member.memberType.equals("802") || member.memberType.equals("803")) // parent
			{
				
				parentLayout.setVisibility(View.VISIBLE);
				teacherLayout.setVisibility(View.GONE);
				if(!StringUtils.isBlank(member.name))
				{
					parentNameView.setText(member.name);
				}
				
				if(!StringUtils.isBlank(member.studentName))
				{
					studentNameView.setText(member.studentName);
				}
				
				if(!StringUtils.isBlank(member.relation))
				{					
					parentIdentifyView.setText(CodeUtils.getRelationName(this, member.relation));
				}
				
				if(!StringUtils.isBlank(member.studentGender))
				{										
					studentSexView.setText(CodeUtils.getGenderName(this,member.studentGender ));
				}
				
				if(!StringUtils.isBlank(member.language))
				{										
					languageTypeView.setText(CodeUtils.getLanguageName(this,member.language ));
				}
				
				if(!StringUtils.isBlank(member.uid))
				{										
					// The member's uid is what this screen shows as the mobile number.
					mobileView.setText(member.uid);
				}
			}
			else
			{
				parentLayout.setVisibility(View.GONE);
				teacherLayout.setVisibility(View.VISIBLE);
				
				if(!StringUtils.isBlank(member.name))
				{										
					teacherNameView.setText(member.name);
				}
				
				if(!StringUtils.isBlank(member.subjectCode))
				{										
					// The subject code is converted to its display name, as relation, gender and
					// language are in the parent branch.
					subjectView.setText(CodeUtils.getSubjectName(this,member.subjectCode ));
				}
				
				if(!StringUtils.isBlank(member.language))
				{										
					teacherLanguageView.setText(CodeUtils.getLanguageName(this,member.language ));
				}
			}
		}
	}	


	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		MobclickAgent.onPageEnd(getString(R.string.class_member_info));
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		MobclickAgent.onPageStart(getString(R.string.class_member_info));
		MobclickAgent.onResume(this);
	}
}
