/*
 * Shows the about screen with the installed version name and lets the user start a version check,
 * which runs as a VersionCheckTask. showUpdateDialog builds a confirm dialog. Its "update now"
 * button hands the download URL to VersionDownloadClickListener, and its "later" button goes to
 * VersionDismissListener. onCreate stores the installed code in versionCode, which is
 * package-visible. onResume and onPause pair the push and analytics tracking around the time the
 * screen is visible.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.util.DateUtils;
import com.ixvito.joyschool.parent.view.ConfirmDialogBuilder;
import com.umeng.analytics.MobclickAgent;

public class VersionActivity extends BaseActivity {
	int versionCode;// 当前版本code
	int latestVersionCode;

	private TextView versionText;

	// 弹出新版本更新对话框
	static void showUpdateDialog(VersionActivity activity, String description, String downloadUrl,
			String versionName) {
		// Html.fromHtml followed by toString() leaves plain text. The "<br>" tags become line
		// breaks, &nbsp; becomes spaces, and any tags inside description are dropped.
		String header = activity.getString(R.string.setting_version_new_version) + versionName + "<br>";
		// Example: versionName "2.1" and description "fixes" give the new-version label and 2.1, a
		// line break, the description label, a line break, four non-breaking spaces, then "fixes".
		CharSequence message = Html.fromHtml(header + activity.getString(R.string.setting_version_desc)
				+ "<br> &nbsp;&nbsp;&nbsp;&nbsp;" + description);
		ConfirmDialogBuilder builder = new ConfirmDialogBuilder(activity);
		builder.title = activity.getString(R.string.setting_version_app_update);
		builder.message = message.toString();
		builder.setPositiveButton(activity.getString(R.string.setting_version_now_update),
				new VersionDownloadClickListener(activity, downloadUrl))
				.setNegativeButton(activity.getString(R.string.setting_version_later_update),
						new VersionDismissListener(activity));
		builder.create().show();
	}

	/**
	 * The tapped view is ignored. Each tap creates a new task, because an AsyncTask instance can
	 * execute only once.
	 */
	public void onCheckVersion(View v) {
		new VersionCheckTask(this).execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_setting_about);
		setTitleText(getString(R.string.about));
		setRightText("");
		setLeftClickListener(new VersionBackClickListener(this));

		versionText = (TextView) findViewById(R.id.version);
		versionText.setText(getString(R.string.setting_version)
				+ DateUtils.getVersionName(this));
		versionCode = DateUtils.getVersionCode(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		// 友盟页面结束
		MobclickAgent.onPageEnd(getString(R.string.about));
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPageStart and onPageEnd both read the same string resource, so the page name matches
		// at start and end.
		JPushInterface.onResume(this);
		// 友盟页面开始
		MobclickAgent.onPageStart(getString(R.string.about));
		MobclickAgent.onResume(this);
	}
}
