/*
 * Settings menu for the current class with four rows: class info, join a class, quit the class and
 * my courses. A ClassSettingLoadRunnable is started on a thread when the screen is created;
 * markNoClassChosen lets other classes set the flag that picks which toast appears when no class
 * id is set. Quitting reads the member record for the current user and class from MemberDao, and
 * it shows a ConfirmDialogBuilder dialog only when both a class and a member id exist.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.database.ClassDao;
import com.ixvito.joyschool.parent.database.MemberDao;
import com.ixvito.joyschool.parent.model.ClassMember;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;
import com.ixvito.joyschool.parent.view.ConfirmDialogBuilder;
import com.umeng.analytics.MobclickAgent;

public class ClassSettingActivity extends BaseActivity  implements View.OnClickListener{

	// 年级信息布局
	private LinearLayout gradeInfoLayout;
	// 加入年级布局
	private LinearLayout jointGradeLayout;
	// 退出年级布局
	private LinearLayout quitGradeLayout;
	// 我的课程、年级
	private LinearLayout myGradeLayout;

	private MemberDao memberDao;
	private ClassMember currentMember;

	private String className;

	String groupId;
	/**
	 * When no class id is set, true shows the "no class chosen" string resource; false shows a
	 * fixed inline message instead.
	 */
	boolean noClassChosen = false;

	/**
	 * Static so the runnable and listener classes can set the flag.
	 */
	static void markNoClassChosen(ClassSettingActivity activity) {
		activity.noClassChosen = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.view_class_setting);
		memberDao = new MemberDao(this);
		// Assigned here even though its field is declared further down the class.
		classInfoDao = new ClassDao(this);
		className = this.prefs.getClassName();

		setTitleText(getString(R.string.class_setting));
		
		setLeftText("");
		setLeftClickListener(new ClassSettingCloseListener(this));
		setRightText(getString(R.string.change_class));
		setRightClickListener(new ClassSettingSelectListener(this));

		gradeInfoLayout = (LinearLayout) findViewById(R.id.ll_grage_info);
		gradeInfoLayout.setOnClickListener(this);
		jointGradeLayout = (LinearLayout) findViewById(R.id.ll_joint_grade);
		jointGradeLayout.setOnClickListener(this);
		quitGradeLayout = (LinearLayout) findViewById(R.id.ll_quit_grade);
		quitGradeLayout.setOnClickListener(this);
		myGradeLayout = (LinearLayout) findViewById(R.id.ll_my_grage);
		myGradeLayout.setOnClickListener(this);
		
		// The loader runs off the main thread, so noClassChosen may still be false if a row is
		// tapped before it finishes.
		Thread thread = new Thread(new ClassSettingLoadRunnable(this));
		thread.start();
	}

	ClassDao classInfoDao;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		MobclickAgent.onPageEnd(getString(R.string.setting));
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		MobclickAgent.onPageStart(getString(R.string.setting));
		MobclickAgent.onResume(this);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_grage_info:
			// Re-read at click time because the class may have changed since the screen opened.
			this.classId = this.prefs.getClassId();
			if (this.classId != 0) {
				this.intent = new Intent(this, ClassInfoActivity.class);
				this.startActivity(intent);
			} else {
				if(noClassChosen)
				{					
					ToastUtil
					.showShortToast(
							this,
							getString(R.string.no_choose_class));
				}
				else
				{						
					ToastUtil
					.showShortToast(
							this,
							"\u60a8\u8fd8\u6ca1\u52a0\u5165\u4efb\u4f55\u73ed\u7ea7\uff0c\u5feb\u53bb\u52a0\u5165\u5427\uff01");
				}
			}
			break;
		case R.id.ll_joint_grade:
			this.intent = new Intent(this, JoinClassGetSchoolActivity.class);
			this.startActivity(intent);
			break;
		case R.id.ll_quit_grade:
			this.classId = this.prefs.getClassId();
			// The class name is refreshed as well, so the confirm message names the current class.
			className = this.prefs.getClassName();
			// With no member record, groupId is cleared so no earlier click's value is kept.
			currentMember = memberDao.findMember(userId, this.classId);
			groupId = currentMember != null ? currentMember.memberId : null;
			// Quitting needs both a selected class and a non-blank member id; otherwise a toast is
			// shown.
			if (this.classId != 0
					&& !StringUtils.isBlank(groupId)) {
				ConfirmDialogBuilder builder = new ConfirmDialogBuilder(
						this);
				// The message is the confirm prefix, then the class name, then the suffix string.
				builder.message = getString(R.string.comfirm_quit_class)
						+ className + getString(R.string.quit_ma);
				// Both dialog buttons get listeners built with this activity, so they can reach
				// its state.
				builder.setPositiveButton(getString(R.string.confirm),
						new QuitClassConfirmListener(this)).setNegativeButton(
						getString(R.string.cancel),new QuitClassCancelListener(this));
				builder.create().show();
			} else {
				if(noClassChosen)
				{					
					ToastUtil
					.showShortToast(
							this,
							getString(R.string.no_choose_class));
				}
				else
				{						
					ToastUtil
					.showShortToast(
							this,
							"\u60a8\u8fd8\u6ca1\u52a0\u5165\u4efb\u4f55\u73ed\u7ea7\uff0c\u5feb\u53bb\u52a0\u5165\u5427\uff01");
				}
			}
			break;
		// The my-courses row always opens CourseActivity, whether or not a class is set.
		case R.id.ll_my_grage:
			this.intent = new Intent(this, CourseActivity.class);
			this.startActivity(intent);
			break;
		default:
			break;
		}

	}

}
