package com.ixvito.joyschool.parent.app;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.easemob.chat.EMChat;
import com.ixvito.joyschool.parent.util.UserPreferences;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: sets up push, chat and the image loader before a screen shows, keeps the user's
 * preferences, and carries the flags with which push messages route the screens.
 */
public class HmApplication extends Application {
	private static HmApplication instance;
	private UserPreferences userPreferences;

	public static boolean openChat = false;
	public static String chatTarget = "";
	public static boolean isFromPush = false;
	public static String pushNoticeId = "";
	public static String pushTargetId = "";
	public static boolean openedFromMessage = false;
	public static String messageParam = "";
	public static boolean backToMain = false;
	public static String backToMainTag = "";
	public static String backToMainKey = "";
	public static boolean returnToMain = false;
	public static String returnToMainTag = "";
	public static boolean openCourseTab = false;
	public static String courseTabExtra = "";

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		userPreferences = new UserPreferences(this, "user_info");
		JPushInterface.init(this);
		EMChat.getInstance().init(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	public static HmApplication getInstance() {
		return instance;
	}

	public UserPreferences getUserPreferences() {
		return userPreferences;
	}
}
