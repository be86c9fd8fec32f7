/*
 * Receives JPush broadcasts and acts on two of them. When a notification arrives, it may schedule
 * clearing of all JPush notifications and, if the extras carry a push_type, forwards the parsed
 * PushExtras in an app broadcast. When a notification is opened, it reports the open, switches the
 * stored current class if the push names another one, sets static push fields on HmApplication and
 * starts an activity chosen by push type. parsePushInfo turns the extras JSON into PushExtras,
 * using parseFirstClassId for types that send an array of class ids.
 */
package com.ixvito.joyschool.parent.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.ixvito.joyschool.parent.activity.CommentDetailActivity;
import com.ixvito.joyschool.parent.activity.EvaActivity;
import com.ixvito.joyschool.parent.activity.HomeWorkActivity;
import com.ixvito.joyschool.parent.activity.LeaveActivity;
import com.ixvito.joyschool.parent.activity.MainActivity;
import com.ixvito.joyschool.parent.activity.NewsActivity;
import com.ixvito.joyschool.parent.activity.NoticeDetailActivity;
import com.ixvito.joyschool.parent.activity.PhotosAlBumActivity;
import com.ixvito.joyschool.parent.app.HmApplication;
import com.ixvito.joyschool.parent.database.MessageTagDao;
import com.ixvito.joyschool.parent.database.ClassDao;
import com.ixvito.joyschool.parent.model.ClassRecord;
import com.ixvito.joyschool.parent.model.ClassInfo;
import com.ixvito.joyschool.parent.model.PushExtras;
import com.ixvito.joyschool.parent.util.UserPreferences;
import com.ixvito.joyschool.parent.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JpushBroad extends BroadcastReceiver {

	/**
	 * Both fields are reloaded from the application at the start of each onReceive call.
	 */
	private HmApplication app;
	private UserPreferences settings;

	/**
	 * Returns the first integer of a JSON array string, or 0 when the array is empty or does not
	 * parse; for example, "[12,15]" gives 12. A parse error partway through keeps the ids read
	 * before it, so "[7,"x"]" still gives 7.
	 */
	private static int parseFirstClassId(String extras) {
		
		List<Integer> ids = new ArrayList<Integer>();
		int classId = 0;
		JSONArray classIdArray;
		try {
			classIdArray = new JSONArray(extras);	
			for(int i=0; i<classIdArray.length();i++){
				ids.add(classIdArray.getInt(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if(ids.size() > 0){
			classId = ids.get(0);
		}
		
		return classId;
				
	}

	/**
	 * Fills a PushExtras from the extras JSON, where push_type, tag and alias are required. A
	 * missing key or bad JSON stops parsing: fields read so far are kept, and the rest stay as the
	 * PushExtras constructor set them.
	 */
	private static PushExtras parsePushInfo(String extras,Context context) {

		PushExtras pushInfo = new PushExtras();
		JSONObject jsonExtra;
		try {
			jsonExtra = new JSONObject(extras);
			pushInfo.pushType = jsonExtra.getInt("push_type");
			pushInfo.tag = jsonExtra.getString("tag");
			pushInfo.alias = jsonExtra.getString("alias");

			// These types carry a single class_id. The types in the next branch carry
			// classid_array and use its first entry, and any other type leaves classId unset.
			if (pushInfo.pushType == 2700
					|| pushInfo.pushType == 2703
					|| pushInfo.pushType == 2706
					|| pushInfo.pushType == 2708
					|| pushInfo.pushType == 2713
					|| pushInfo.pushType == 2714
					|| pushInfo.pushType == 2715
					|| pushInfo.pushType == 2717 ) {

				pushInfo.classId = jsonExtra.getInt("class_id");
			}else if(pushInfo.pushType == 2702
					|| pushInfo.pushType == 2704
					|| pushInfo.pushType == 2709
					|| pushInfo.pushType == 2710){
				
					pushInfo.classId = parseFirstClassId(jsonExtra.getString("classid_array"));
			}

			// The target id is read from a different key for each group of types; types not listed
			// here leave it unset.
			if (pushInfo.pushType == 2700) {
				pushInfo.targetId = jsonExtra.getString("send_from");
			} else if (pushInfo.pushType == 2704) {
				pushInfo.targetId = jsonExtra.getString("leave_id");
			} else if (pushInfo.pushType == 2702
					|| pushInfo.pushType == 2706
					|| pushInfo.pushType == 2708
					|| pushInfo.pushType == 2710) {

				pushInfo.targetId = jsonExtra.getString("notice_id");
			} else if (pushInfo.pushType == 2709) {

				pushInfo.targetId = jsonExtra.getString("report_id");
			} else if (pushInfo.pushType == 2713
					|| pushInfo.pushType == 2714
					|| pushInfo.pushType == 2715) {

				pushInfo.targetId = jsonExtra.getString("item_type");

			} else if(pushInfo.pushType == 2717){
				
				pushInfo.targetId = jsonExtra.getString("rate_id");
				
				// For type 2717, parsing also stores a ClassRecord tagged "comment" with the class
				// id and rate id through MessageTagDao. This happens both when the notification
				// arrives and when it is opened.
				ClassRecord classRecord = new ClassRecord();
				classRecord.classId = pushInfo.classId;
				classRecord.tagMobile = pushInfo.targetId;
				classRecord.tagType = "comment";
				
				MessageTagDao dictionaryDao =  new MessageTagDao(context);
				dictionaryDao.saveMessageTag(classRecord);	
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return pushInfo;
	}

	@Override
	public void onReceive(final Context context, Intent intent) {

		Bundle bundle = intent.getExtras();

		app = (HmApplication)context.getApplicationContext();
		settings = app.getUserPreferences();

		// Registration and custom-message actions fall through with no effect.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

			// registration is not handled

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {

			// custom messages are not handled

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())){

			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			System.out.println(extras);
			String loginAccount = settings.getMobile();
			String loginPass = settings.getPassword();

			ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE); 
			// Only the top task is inspected. The clear task below is scheduled when the list is
			// empty or when the top activity belongs to this app's package, and it runs after 2000
			// ms.
			List<RunningTaskInfo> tasks = am.getRunningTasks(1); 
			boolean isFroeground = false;
			if (!tasks.isEmpty()) {
				ComponentName topActivity = tasks.get(0).topActivity; 
				if (!topActivity.getPackageName().equals(context.getPackageName())) {
					isFroeground = true;
				} 
			}

			if(!isFroeground){
				// new Handler() binds to the looper of the calling thread, which for onReceive is
				// the main thread.
				Handler handler = new Handler(); 
				handler.postDelayed(new JpushNotifyClearTask(this, context), 2000);
			}

			// With no stored mobile number or password, the notifications are cleared almost at
			// once, after 10 ms.
			if (StringUtils.isBlank(loginAccount) || StringUtils.isBlank(loginPass)) {

				Handler handler = new Handler(); 
				handler.postDelayed(new JpushNotifyClearRunnable(this, context), 10);
			}


			// Only extras that mention push_type are parsed and forwarded; receivers of the app
			// broadcast find it by key "JpushTag".
			if(extras.contains("push_type")){

				PushExtras extraInfo = parsePushInfo(extras,context);

				Intent jpushIntent = new Intent("com.ixvito.joyschool.parent.BroadCast");
				jpushIntent.putExtra("key", "JpushTag");
				jpushIntent.putExtra("extras", extraInfo);

				context.sendBroadcast(jpushIntent);
			}
		}else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			
			// Reports the open back to JPush with the message id.
			String notifyId = bundle.getString(JPushInterface.EXTRA_MSG_ID);
			JPushInterface.reportNotificationOpened(context, notifyId);
			
			
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			
			PushExtras extraInfo = parsePushInfo(extras,context);
			
			int currentClassId = settings.getClassId();
			
			// A classId of 0 means the push named no class, so the current class is kept.
			if(extraInfo.classId != 0 && extraInfo.classId != currentClassId){
				
				int classId = extraInfo.classId;
				String language = settings.getLanguage();
				ClassDao dao = new ClassDao(context);
				// The new class id is stored even when no ClassInfo is found for it; only the
				// display name then stays unchanged.
				settings.setClassId(classId);
				ClassInfo classInfo = dao.findById(classId);
				if(classInfo != null){
					String grade = classInfo.gradeName;
					String catalog = classInfo.className;
					if(!StringUtils.isBlank(grade) && !StringUtils.isBlank(catalog)){
						// The display name is rebuilt only for language codes "1101" and "1100".
						// With "1101", className "3" and gradeName "Grade 2" give "Class-3Grade
						// 2", and a grade of "All Grade" is dropped. With "1100", the grade comes
						// first, "班" is appended unless already present, and "跨年级" is dropped.
						if(language.equals("1101")) {
							if(!catalog.contains("Class")){
								catalog = "Class-" + catalog;
							}
							if(grade.equals("All Grade")){
								grade = "";
							}
							settings.setClassName(catalog + grade);
						}else if(language.equals("1100")){
							if(!catalog.contains("班")){
								catalog = catalog + "班";
							}
							if(grade.equals("跨年级")){
								grade = "";
							}
							settings.setClassName(grade+catalog);   
						}
					}
				}
			}

			
			// Static fields on HmApplication are set before the activity starts. targetId is set
			// for every type, while isFromPush is reset below for types not listed.
			HmApplication.pushTargetId = extraInfo.targetId;
			HmApplication.isFromPush = true;
			Intent pushIntent = null;
			if (extraInfo.pushType == 2700) {
				pushIntent = new Intent(context, MainActivity.class);
			} else if (extraInfo.pushType == 2702
					|| extraInfo.pushType == 2706
					|| extraInfo.pushType == 2708) {

				pushIntent = new Intent(context, NoticeDetailActivity.class);
			}  else if (extraInfo.pushType == 2703) {
				pushIntent = new Intent(context, PhotosAlBumActivity.class);
			} else if (extraInfo.pushType == 2704) {

				pushIntent = new Intent(context, LeaveActivity.class);
			} else if (extraInfo.pushType == 2709
					|| extraInfo.pushType == 2713
					|| extraInfo.pushType == 2714
					|| extraInfo.pushType == 2715) {

				pushIntent = new Intent(context, EvaActivity.class);
			} else if(extraInfo.pushType == 2710){
				pushIntent = new Intent(context, HomeWorkActivity.class);
			} else if (extraInfo.pushType == 2717){
				pushIntent = new Intent(context, CommentDetailActivity.class);
			}else if(extraInfo.pushType == 2718){
				pushIntent = new Intent(context, NewsActivity.class);
			}else {
				HmApplication.isFromPush = false;
				pushIntent = new Intent(context, MainActivity.class);	
			}

			// CLEAR_TASK together with NEW_TASK replaces the app's existing task with the chosen
			// activity; NEW_TASK is required when starting from a receiver's context.
			pushIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |Intent.FLAG_ACTIVITY_NEW_TASK); 
			context.startActivity(pushIntent);

		}
	}
}
