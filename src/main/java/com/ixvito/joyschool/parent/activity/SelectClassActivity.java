/*
 * Shows the user's classes in a grid for picking the current one. Classes are loaded both by a
 * background LoadClassesTask and by a FetchClassListTask. The shared classes list is shown through
 * refreshAdapter, which marks the current class. Picking a different class writes its details and
 * a display name to prefs, runs GroupJoinTask on a new thread, and either closes the screen or
 * broadcasts refreshMember, depending on the caller's "key" extra. setPushTags registers the class
 * ids as push tags under the user id as alias.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.SelectClassAdapter;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.database.ClassDao;
import com.ixvito.joyschool.parent.model.ClassInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SelectClassActivity extends BaseActivity  implements AdapterView.OnItemClickListener{

	GridView classGrid;

	ArrayList<ClassInfo> classes = new ArrayList<ClassInfo>();

	SelectClassAdapter classAdapter;

	ClassDao classDb;

	/**
	 * Read from the language preference; the values "1101" and "1100" pick how the class name is
	 * built.
	 */
	String schoolType;
	
	TextView emptyView;
	
	private String fromPage;
	
	private String className;
	
	private String gradeName;
	
	Handler handler = new SelectClassHandler(this);
	
	Runnable saveTask = new GroupJoinTask(this);

	static void refreshAdapter(SelectClassActivity activity) {
		if (activity.classAdapter == null) {
			activity.classAdapter = new SelectClassAdapter(activity, activity.classes, activity.schoolType, "select");
			// The adapter is told the current class id so it can mark it; this is set only when
			// the adapter is first built.
			activity.classAdapter.selectedId = activity.classId;
			activity.classGrid.setAdapter(activity.classAdapter);
		} else {
			activity.classAdapter.notifyDataSetChanged();
		}
	}

	// Registers the user's class ids as push tags, with the user id as alias.
	static void setPushTags(SelectClassActivity activity, ArrayList list) {
		// A set collapses repeated class ids, so each id is registered once.
		Set<String> tags = new HashSet<String>();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			tags.add(String.valueOf(((ClassInfo) list.get(i)).classId));
		}
		JPushInterface.setAliasAndTags(activity, activity.userId, tags, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_select_class);
		classDb = new ClassDao(this);
		schoolType = prefs.getLanguage();
		
		// Extras with a "key" string are required, since fromPage is later compared with "main".
		fromPage = getIntent().getExtras().getString("key");
		
		setTitleText(getString(R.string.change_class));
		
		setLeftText("");
		setLeftClickListener(new SelectClassFinishClickListener(this));

		emptyView = (TextView) findViewById(R.id.tv_noclass);
		classGrid = (GridView) findViewById(R.id.pick_grade);
		classGrid.setOnItemClickListener(this);

		// Two loaders run at once, and each one refreshes the grid when it finishes.
		new Thread(new LoadClassesTask(this)).start();
		new FetchClassListTask(this).execute(new String[0]);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		// Tapping the class that is already selected changes nothing and just closes the screen.
		if(classId != classes.get(position).classId){
			gradeName = classes.get(position).gradeName;
			className = classes.get(position).className;
			prefs.setOrgId(classes.get(position).orgId);
			
			prefs.setClassId(classes.get(position).classId);
			prefs.setClassNumber(classes.get(position).classNumber);
			prefs.setGradeId(classes.get(position).gradeId);
			prefs.setClassOrgType(classes.get(position).orgType);
			prefs.setTeacherName(classes.get(position).masterName);
			// With "1101", class "3" in grade "All Grade" is saved as "Class-3"; with "1100",
			// class "3" in grade "跨年级" is saved as "3班". With any other value, the saved name is
			// left as it was.
			if(schoolType.equals("1101")){
				if(className.contains("Class") == false){
					className = "Class-" + className;
				}
				
				if(gradeName.equals("All Grade")){
					gradeName = "";
				}
				prefs.setClassName(className + gradeName);
			}else if(schoolType.equals("1100")){
				if(className.contains("班") == false){
					className += "班";
				}
				
				if(gradeName.equals("跨年级")){
					gradeName = "";
				}
				prefs.setClassName(gradeName + className );
			}
			new Thread(saveTask).start();
			// A caller with key "main" gets no broadcast; any other caller's screens get a
			// refreshMember broadcast before this one closes.
			if(fromPage.equals("main")){
				finish();
				return;
			}else{
				Intent intent = new Intent("com.ixvito.joyschool.parent.BroadCast");
				intent.putExtra("key", "refreshMember");
				sendBroadcast(intent);
			}
		}
		finish();
	}
	
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		MobclickAgent.onPageStart(getString(R.string.change_class));
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		MobclickAgent.onPageEnd(getString(R.string.change_class));
		MobclickAgent.onPause(this);
	}


}
