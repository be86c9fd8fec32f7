package com.ixvito.joyschool.parent.classes;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;

import com.ixvito.joyschool.parent.AppTestSupport;
import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.api.ClassApi;
import com.ixvito.joyschool.parent.app.HmApplication;
import com.ixvito.joyschool.parent.database.SchoolDatabaseHelper;
import com.ixvito.joyschool.parent.http.HttpRequests;
import com.ixvito.joyschool.parent.json.ClassJsonParser;
import com.ixvito.joyschool.parent.model.ClassInfo;
import com.ixvito.joyschool.parent.region.RegionDatabaseOpener;
import com.ixvito.joyschool.parent.util.UserPreferences;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Signs the seeded parent in and walks the join screens the way a parent does. */
abstract class ClassTestSupport extends AppTestSupport {
	static final String PARENT = "13800000000";
	UserPreferences prefs;

	/** The app's database helper is a static singleton that outlives a test: its rows are dropped. */
	@Before
	public void emptyLocalTables() {
		SchoolDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
		SchoolDatabaseHelper.clearAllTables();
	}

	/**
	 * The region database is copied to the fixed device path the app names; its parent folders are
	 * made here, as a device has them, and an earlier copy is dropped so that res/raw/xxt is used.
	 */
	@Before
	public void regionDatabaseFolder() {
		new File(RegionDatabaseOpener.databaseDir).mkdirs();
		new File(RegionDatabaseOpener.databaseDir, "xxt.db").delete();
	}

	/** Signs the parent in at the server and keeps the session as the login screen does. */
	void signIn(int classId) throws Exception {
		HmApplication app = HmApplication.getInstance();
		String auth = HttpRequests.postJson(app, "http://203.0.113.1:81/auth/authorize/",
				new JSONObject().put("uid", PARENT).put("secure_pwd", "123456").toString());
		String code = new JSONObject(auth).getJSONObject("data").getString("auth_code");
		String token = HttpRequests.postJson(app, "http://203.0.113.1:81/auth/access_token/",
				new JSONObject().put("uid", PARENT).put("auth_code", code).toString());
		prefs = app.getUserPreferences();
		prefs.saveLoginInfo(PARENT, "123456", new JSONObject(token).getJSONObject("data").getString("access_token"));
		prefs.setClassId(classId);
		prefs.editor = prefs.preferences.edit();
		prefs.editor.putString("LANGUAGE", "1101");
		prefs.editor.commit();
	}

	/** The ids of the classes the server lists for the parent. */
	List<Integer> serverClasses() throws Exception {
		String reply = ClassApi.getClassList(RuntimeEnvironment.getApplication(), PARENT, prefs.getAccessToken());
		List<Integer> ids = new ArrayList<Integer>();
		for (Object c : ClassJsonParser.parseClasses(new JSONObject(reply).getJSONObject("data").getString("class"))) {
			ids.add(((ClassInfo) c).classId);
		}
		return ids;
	}

	/** Taps a row of the list or grid with the given id and starts the screen it asks a result from. */
	static Activity pick(Activity from, int listId, int position) {
		((AdapterView<?>) from.findViewById(listId)).performItemClick(null, position, 0);
		return forResult(from);
	}

	static Activity forResult(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			throw new AssertionError("nothing started by " + from.getClass().getSimpleName());
		}
		try {
			return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Hands the result of a finished screen back to the screen that started it for a result. */
	static void back(Activity from, Activity to) {
		IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		shadowOf(from).receiveResult(started.intent, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
	}

	/** On the class info screen: join, fill the child's name, gender and relation, and send. */
	static Activity apply(Activity info, String student) {
		info.findViewById(R.id.title_right).performClick();
		Activity add = forResult(info);
		((EditText) add.findViewById(R.id.e_student_name)).setText(student);
		add.findViewById(R.id.t_student_gender).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.btn_three).performClick();
		add.findViewById(R.id.t_parent_identity).performClick();
		Activity wheel = forResult(add);
		wheel.findViewById(R.id.btn_done).performClick();
		back(add, wheel);
		add.findViewById(R.id.title_right).performClick();
		waitFor(add::isFinishing);
		assertEquals(2, shadowOf(add).getResultCode());
		return add;
	}
}
