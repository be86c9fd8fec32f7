/*
 * Refreshes the local list of classes from the server and checks that the stored class is still
 * among them. run makes the network call and the database writes on whichever thread runs it, and
 * posts UI work back through runOnUiThread. A success response with classes rewrites the class
 * table. No classes, or a current class missing from the list, clears the session.
 */
package com.ixvito.joyschool.parent.activity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.ixvito.joyschool.parent.api.ClassApi;
import com.ixvito.joyschool.parent.database.ClassDao;
import com.ixvito.joyschool.parent.model.ClassInfo;
import com.ixvito.joyschool.parent.json.ClassJsonParser;
import com.ixvito.joyschool.parent.util.SessionUtil;

final class ClassSettingLoadRunnable implements Runnable {
	final ClassSettingActivity activity;

	ClassSettingLoadRunnable(ClassSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		ClassApi classApi = new ClassApi();
		String result = classApi.getClassList(activity, activity.userId, activity.token);

		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result).getJSONObject("result");
				String code = jsonObject.getString("return_code");
				if(code.equals("0")) {
					JSONObject dataObject = new JSONObject(result).optJSONObject("data");
					String classArray = dataObject.getString("class");
					List<ClassInfo> listClasses = null;
					// The literal text "null" is treated the same as no class array.
					if (classArray == null || classArray.equals("null")) {
						listClasses = null;
					} else {
						listClasses = ClassJsonParser.parseClasses(classArray);
					}
					if (listClasses != null && listClasses.size() > 0) {
						boolean isExist = false;
						// The loop scans the whole list without breaking, and isExist ends true if
						// any classId matches; for example, classId 7 against ids 3, 7, 9 gives
						// true.
						for (int i = 0; i < listClasses.size(); ++i) {
							isExist = (activity.classId == ((ClassInfo)listClasses.get(i)).classId)? true : isExist;
						}
						if (!isExist) {
							SessionUtil.clearSession(activity.prefs);
						}
						// The table is cleared before the new list is written.
						new ClassDao(activity).deleteAll();
						new ClassDao(activity).replaceAll(listClasses);
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ClassSettingActivity.markNoClassChosen(activity);
							}
						});
					} else {
						SessionUtil.clearSession(activity.prefs);
					}
					// Posted on every success response, so classId is re-read from prefs after any
					// session clearing above.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							activity.classId = activity.prefs.getClassId();
						}
					});
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
}
