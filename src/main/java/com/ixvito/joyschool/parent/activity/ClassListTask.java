package com.ixvito.joyschool.parent.activity;

import com.ixvito.joyschool.parent.api.ClassApi;
import com.ixvito.joyschool.parent.database.ClassDao;
import com.ixvito.joyschool.parent.json.ClassJsonParser;
import com.ixvito.joyschool.parent.model.ClassInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the user's classes, stores them and registers them as push tags. When the chosen class is
 * not among them (none chosen yet, or the user has left it) the choice is cleared, and if the user
 * has classes the handler shows them in a dialog that leads to the class picker.
 */
final class ClassListTask implements Runnable {
	final MainActivity activity;

	ClassListTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String response = ClassApi.getClassList(activity, activity.userId, activity.token);
		if (response == null) {
			return;
		}
		try {
			String code = new JSONObject(response).getJSONObject("result").getString("return_code");
			if (code.equals("125") || code.equals("121")) {
				activity.mainHandler.sendEmptyMessage(110);
				return;
			}
			if (!code.equals("0")) {
				return;
			}
			String classJson = new JSONObject(response).optJSONObject("data").getString("class");
			List classes = classJson.equals("null") ? new ArrayList() : ClassJsonParser.parseClasses(classJson);
			ClassDao classDao = new ClassDao(activity);
			classDao.deleteAll();
			classDao.replaceAll(classes);
			activity.setPushTags(classes);
			int classId = activity.prefs.getClassId();
			ArrayList<String> names = new ArrayList<String>();
			boolean chosen = false;
			for (Object item : classes) {
				ClassInfo info = (ClassInfo) item;
				chosen = chosen || info.classId == classId;
				names.add(info.gradeName + " " + info.className);
			}
			if (!chosen) {
				activity.prefs.setClassId(0);
				activity.prefs.setClassName("");
				if (names.size() > 0) {
					activity.markNoClassChosen();
					activity.mainHandler.obtainMessage(111, names).sendToTarget();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
