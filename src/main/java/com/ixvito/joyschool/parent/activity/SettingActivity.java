package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.util.ImagePicker;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.view.AvatarPopupWindow;
import com.ixvito.joyschool.parent.view.ProgressWheel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Settings: the avatar (a new one from the camera or the album is uploaded at once), the name, and
 * the entries to the profile, password, reminder, feedback, version and traffic screens.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	String avatarUrl;
	String imagePath;
	Intent jumpIntent;
	TextView nameView;
	ImageView portraitView;
	ProgressWheel progressWheel;
	AvatarPopupWindow portraitPopup;
	ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions displayOptions;
	Handler profileHandler = new SettingProgressHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_portrait:
			portraitPopup = new AvatarPopupWindow(this, new SettingPhotoOptionClickListener(this),
					getString(R.string.setting_take_photo), getString(R.string.setting_choose_photo), null);
			portraitPopup.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
			return;
		case R.id.setting_personal:
			jumpIntent = new Intent(this, PersonalActivity.class);
			break;
		case R.id.setting_password:
			jumpIntent = new Intent(this, UpdatePasswordActivity.class);
			break;
		case R.id.setting_remind:
			jumpIntent = new Intent(this, SettingRemindActivity.class);
			break;
		case R.id.setting_feedback:
			jumpIntent = new Intent(this, FeedBackActivity.class);
			break;
		case R.id.setting_version:
			jumpIntent = new Intent(this, VersionActivity.class);
			break;
		case R.id.setting_traffic:
			jumpIntent = new Intent(this, TrafiicAnaActivity.class);
			break;
		default:
			return;
		}
		startActivity(jumpIntent);
	}

	/** A photo from the camera (request 1) or the album (request 12) becomes the new avatar. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 12 && resultCode == 12) {
			// the upload deletes the file it sent, so an album photo goes as a scaled copy
			Bitmap picked = ImagePicker.decodeImage(data.getStringExtra("image"));
			imagePath = ImagePicker.saveBitmap(picked);
		} else if (requestCode != 1 || resultCode != RESULT_OK) {
			return;
		}
		if (imagePath != null) {
			new UploadAvatarTask(this).execute();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_setting);
		setTitleText(getString(R.string.setting));
		setLeftClickListener(new SettingFinishClickListener(this));
		nameView = (TextView) findViewById(R.id.setting_name);
		portraitView = (ImageView) findViewById(R.id.setting_portrait);
		progressWheel = (ProgressWheel) findViewById(R.id.setting_progress);
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_member_potrail)
				.showImageForEmptyUri(R.drawable.bg_member_potrail).showImageOnFail(R.drawable.bg_member_potrail)
				.cacheInMemory(true).cacheOnDisk(true).build();
		nameView.setText(prefs.getName());
		avatarUrl = prefs.getAvatar();
		// the stored avatar first; LoadUserProfileTask shows the server's when it differs
		if (!StringUtils.isBlank(avatarUrl)) {
			imageLoader.displayImage(avatarUrl.contains("http://wx.qlogo.cn") ? avatarUrl
					: "http://203.0.113.1:81" + avatarUrl, portraitView, displayOptions, null);
		}
		portraitView.setOnClickListener(this);
		int[] rows = { R.id.setting_personal, R.id.setting_password, R.id.setting_remind, R.id.setting_feedback,
				R.id.setting_version, R.id.setting_traffic };
		for (int row : rows) {
			findViewById(row).setOnClickListener(this);
		}
	}

	/** The profile is read again each time, so a name changed on the profile screen shows here. */
	@Override
	protected void onResume() {
		super.onResume();
		new LoadUserProfileTask(this).execute();
	}
}
