/*
 * Signs one parent in against the test server before each album test, chooses class 101 for them,
 * marks the card mounted and registers a media-store provider whose rows come from a static list
 * of paths. Tests write images with image, which saves a PNG under external storage and adds its
 * path to that list so the provider's queries return it. signIn clears the list first, so images
 * never carry over from one test to the next. data unwraps a server response and fails the test on
 * a bad return code; albums uses it to fetch the class's album list as a JSON string.
 */
package com.ixvito.joyschool.parent.album;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.ixvito.joyschool.parent.AppTestSupport;
import com.ixvito.joyschool.parent.api.AlbumApi;
import com.ixvito.joyschool.parent.api.UserApi;
import com.ixvito.joyschool.parent.app.HmApplication;
import com.ixvito.joyschool.parent.util.UserPreferences;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The parent signed in (class 1, id 101), a mounted card, and the device's images. */
abstract class AlbumTestSupport extends AppTestSupport {
	static final String PARENT = "13800000000";
	/**
	 * Static so that the Images provider, which holds no reference to a test instance, can read
	 * it; the order of adds is the order of the cursor rows.
	 */
	static final List<String> mediaStore = new ArrayList<String>();
	UserPreferences prefs;

	@Before
	public void signIn() throws Exception {
		prefs = HmApplication.getInstance().getUserPreferences();
		// The auth code from authorize is exchanged for the access token; both responses go
		// through data, so a failed step ends the test here.
		JSONObject auth = data(UserApi.authorize(RuntimeEnvironment.getApplication(), PARENT, "123456", true));
		JSONObject token = data(UserApi.getAccessToken(RuntimeEnvironment.getApplication(), PARENT,
				auth.getString("auth_code")));
		prefs.saveLoginInfo(PARENT, "123456", token.getString("access_token"));
		prefs.setClassId(101);
		prefs.setClassName("Class 1");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		mediaStore.clear();
		ProviderInfo info = new ProviderInfo();
		info.authority = MediaStore.AUTHORITY;
		// Registers Images under the media store authority, so in this test media store queries
		// reach it instead of a real store.
		Robolectric.buildContentProvider(Images.class).create(info);
	}

	static JSONObject data(String response) throws Exception {
		JSONObject json = new JSONObject(response);
		// Any return code other than "0" fails the test, with the whole response as the message.
		if (!"0".equals(json.getJSONObject("result").getString("return_code"))) {
			throw new AssertionError(response);
		}
		return json.getJSONObject("data");
	}

	/** A small PNG on the card, listed in the device's media store. */
	static String image(String folder, String name) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory(), folder);
		dir.mkdirs();
		File file = new File(dir, name);
		// 12 by 8 pixels; the photo test checks the width 12 after a round trip through the
		// server.
		Bitmap bitmap = Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff3366cc);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// Listing the path is what makes the file appear in Images.query.
		mediaStore.add(file.getAbsolutePath());
		return file.getAbsolutePath();
	}

	/** The albums of class 101 as the server lists them. */
	String albums() throws Exception {
		return data(AlbumApi.listAlbums(RuntimeEnvironment.getApplication(), PARENT, prefs.getAccessToken(), 101, 20, 0))
				.getString("album");
	}

	/** The device's media store: one row per listed image, its path in the data column. */
	public static class Images extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Projection, selection, arguments and order are ignored: every query returns all
			// listed paths in one data column, in the order they were added.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			for (String path : mediaStore) {
				cursor.addRow(new Object[] { path });
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
