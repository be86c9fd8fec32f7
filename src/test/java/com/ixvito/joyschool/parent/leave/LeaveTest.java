/*
 * End-to-end Robolectric tests of the leave screens against the server. signIn stores a session
 * the way the login screen does; then LeaveActivity's list, the add, edit and cancel screen it
 * opens, and LeaveCalendarActivity are driven by clicks. Row 0 of the list is the add-a-leave row,
 * so a class's leaves start at position 1 and every count includes that row. Results between
 * screens are handed over with receiveResult, and each change is seen by pausing and resuming the
 * list so it fetches again.
 */
package com.ixvito.joyschool.parent.leave;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.chico.pulltorefresh.library.PullToRefreshLayout;
import com.ixvito.joyschool.parent.AppTestSupport;
import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.activity.LeaveActivity;
import com.ixvito.joyschool.parent.activity.LeaveCalendarActivity;
import com.ixvito.joyschool.parent.api.LeaveApi;
import com.ixvito.joyschool.parent.app.HmApplication;
import com.ixvito.joyschool.parent.http.HttpRequests;
import com.ixvito.joyschool.parent.model.LeaveDate;
import com.ixvito.joyschool.parent.model.LeaveEntity;
import com.ixvito.joyschool.parent.util.CalendarUtil;
import com.ixvito.joyschool.parent.util.UserPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LeaveTest extends AppTestSupport {

	/** Signs the parent in at the server and keeps the session as the login screen does. */
	public static void signIn(String phone, int classId) throws Exception {
		HmApplication app = HmApplication.getInstance();
		// The session takes two requests: authorize trades phone and password for an auth code,
		// and access_token trades that code for the token. The second request needs the code from
		// the first.
		String auth = HttpRequests.postJson(app, "http://203.0.113.1:81/auth/authorize/",
				new JSONObject().put("uid", phone).put("secure_pwd", "123456").toString());
		String code = new JSONObject(auth).getJSONObject("data").getString("auth_code");
		String token = HttpRequests.postJson(app, "http://203.0.113.1:81/auth/access_token/",
				new JSONObject().put("uid", phone).put("auth_code", code).toString());
		app.getUserPreferences().saveLoginInfo(phone, "123456",
				new JSONObject(token).getJSONObject("data").getString("access_token"));
		// The class id is stored with the session; LeaveRulesTest reuses this sign-in for class
		// 101.
		app.getUserPreferences().setClassId(classId);
	}

	@Test
	public void leaveForTwoDaysIsListedEditedAndCancelled() throws Exception {
		signIn("13800000000", 101);
		ActivityController<LeaveActivity> list = Robolectric.buildActivity(LeaveActivity.class, new Intent()).setup();
		LeaveActivity leave = list.get();
		ListView listView = leave.findViewById(R.id.pull_refresh_list);
		// Clicking row 0, the add row, starts the add screen, which next then picks up.
		listView.performItemClick(null, 0, 0);
		Activity add = next(leave);
		EditText name = add.findViewById(R.id.et_leave_name);
		waitFor(() -> name.getText().toString().equals("Chen Hua"));
		add.findViewById(R.id.tv_leave_type).performClick();
		// The type popup's first button selects the type later read back as 2201.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_one).performClick();

		add.findViewById(R.id.tv_leave_calendar).performClick();
		// The calendar is started for a result. Here it is built from that same intent, and its
		// result is handed back to the add screen with receiveResult.
		IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
		LeaveCalendarActivity calendar = start(LeaveCalendarActivity.class, pick.intent);
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH) + 1;
		int first = new CalendarUtil().getFirstWeekday(year, month);
		GridView days = (GridView) ((ViewFlipper) calendar.findViewById(R.id.vf_calendar)).getChildAt(0);
		// Day d sits at grid position first + d - 1, so these clicks pick the 10th and 11th of the
		// current month, which every month has. The total then reads 2.0.
		days.performItemClick(null, first + 9, 0);
		days.performItemClick(null, first + 10, 0);
		calendar.findViewById(R.id.title_right).performClick();
		shadowOf(add).receiveResult(pick.intent, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
		assertEquals("Total: 2.0 day(s)", ((TextView) add.findViewById(R.id.tv_leave_total_day)).getText().toString());
		add.findViewById(R.id.btn_leave_send).performClick();
		waitFor(add::isFinishing);

		// Pausing and resuming makes the list fetch again; the 2 rows are the add row and the new
		// leave.
		list.pause().resume();
		waitFor(() -> listView.getAdapter().getCount() == 2);
		LeaveEntity entity = (LeaveEntity) listView.getAdapter().getItem(1);
		Set<String> dates = new HashSet<String>();
		for (LeaveDate date : entity.dates) {
			dates.add(date.date + " " + date.durationType);
		}
		// Dates come back as year-month-day with no zero padding and a midnight time, each with
		// duration 2300.
		String day = year + "-" + month + "-";
		assertEquals(Set.of(day + "10 00:00:00 2300", day + "11 00:00:00 2300"), dates);
		assertEquals("2201", entity.type);

		// edit: a new reason is saved and listed
		listView.getAdapter().getView(1, null, listView).findViewById(R.id.image_edit).performClick();
		Activity edit = next(leave);
		((EditText) edit.findViewById(R.id.et_leave_content)).setText("Fever");
		edit.findViewById(R.id.btn_leave_update).performClick();
		waitFor(edit::isFinishing);
		list.pause().resume();
		waitFor(() -> "Fever".equals(((LeaveEntity) listView.getAdapter().getItem(1)).desc));
		// Changing the reason leaves both dates in place.
		assertEquals(2, ((LeaveEntity) listView.getAdapter().getItem(1)).dates.size());

		// cancel, after its confirm
		listView.getAdapter().getView(1, null, listView).findViewById(R.id.image_edit).performClick();
		// Opening the row again gives the screen with the cancel button. Cancelling needs the
		// confirm dialog's positive button, and afterwards the list drops back to the add row
		// alone.
		Activity cancel = next(leave);
		cancel.findViewById(R.id.btn_leave_cancel).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_positive).performClick();
		waitFor(cancel::isFinishing);
		list.pause().resume();
		waitFor(() -> listView.getAdapter().getCount() == 1);
	}

	@Test
	public void aFailedLoadMoreIsAskedAgainNotSkipped() throws Exception {
		signIn("13800000000", 101);
		UserPreferences prefs = HmApplication.getInstance().getUserPreferences();
		// A single leave date, copied into a fresh list for each request.
		List<LeaveDate> days = new ArrayList<LeaveDate>();
		LeaveDate date = new LeaveDate();
		date.date = "2026-12-01 00:00:00";
		date.durationType = "2300";
		days.add(date);
		// 21 leaves are created through LeaveApi directly: one more than the first page of 20, so
		// exactly one row needs a load-more.
		for (int i = 0; i < 21; i++) {
			LeaveApi.newLeave(RuntimeEnvironment.getApplication(), "13800000000", prefs.getAccessToken(),
					new ArrayList<Object>(List.of(101)), "", "2201", "1", "leave " + i, 1, new ArrayList<Object>(days));
		}
		LeaveActivity leave = Robolectric.buildActivity(LeaveActivity.class, new Intent()).setup().get();
		ListView listView = leave.findViewById(R.id.pull_refresh_list);
		// the first row is the one that adds a leave
		waitFor(() -> listView.getAdapter().getCount() == 1 + 20);
		PullToRefreshLayout refresh = leave.findViewById(R.id.pull_refresh_layout);
		ConnectivityManager network = leave.getSystemService(ConnectivityManager.class);
		NetworkInfo connected = network.getActiveNetworkInfo();
		// With no active network, the load-more fails and shows a toast.
		shadowOf(network).setActiveNetworkInfo(null);
		refresh.autoLoadMore();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		shadowOf(network).setActiveNetworkInfo(connected);
		// With the network back, this load-more has to fetch the page that failed. The 21st leave
		// only arrives if the failed attempt did not move the list past that page.
		refresh.autoLoadMore();
		waitFor(() -> listView.getAdapter().getCount() == 1 + 21);
	}
}
