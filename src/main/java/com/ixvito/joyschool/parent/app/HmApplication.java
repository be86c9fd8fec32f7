package com.ixvito.joyschool.parent.app;

import android.app.Application;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.easemob.chat.EMChat;
import com.ixvito.joyschool.parent.http.HttpRequests;
import com.ixvito.joyschool.parent.service.TrafficCounterService;
import com.ixvito.joyschool.parent.util.UserPreferences;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

/**
 * The application: sets up push, chat and the image loader before a screen shows, keeps the user's
 * preferences, and carries the flags with which push messages route the screens.
 */
public class HmApplication extends Application {
	private static HmApplication instance;
	private UserPreferences userPreferences;

	// set by the push receiver when a notification opens a screen, read and cleared by that screen
	public static boolean isFromPush = false;
	public static String pushTargetId = "";

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		userPreferences = new UserPreferences(this, "user_info");
		JPushInterface.init(this);
		EMChat.getInstance().init(this);
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.imageDownloader(new BaseImageDownloader(this) {
					@Override
					protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
						return super.getStreamFromNetwork(HttpRequests.resolve(imageUri), extra);
					}
				}).build());
		// counts the app's traffic while it runs, and checks for a forced update
		startService(new Intent(this, TrafficCounterService.class));
	}

	public static HmApplication getInstance() {
		return instance;
	}

	public UserPreferences getUserPreferences() {
		return userPreferences;
	}
}
