/*
 * Shows the image folders passed in the "foles" extra as a full-window list; a tap on a folder
 * goes to LocalImageFoldItemClickListener, and a touch released above the list closes the screen
 * with a slide animation.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.AlbumDirAdapter;
import com.ixvito.joyschool.parent.base.BaseActivity;

import java.util.List;

/**
* 
* @描述：本地图片选择界面，主要用于显示文件夹，文件夹内的图片展示在localImageActivity中
* 
* @功能：显示显示文件夹的界面
* 
*/
public class LocalImageFoldActivity extends BaseActivity {
	List folders;
	private ListView dirList;// The directory list to show.

	final void closeWithAnimation() {
		finish();	
		// Called right after finish, so closing uses these animations instead of the default ones.
		overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
	}
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_localimage_list_dir);//设置图片list的布局
		Window dialogWindow = getWindow();
		android.view.WindowManager.LayoutParams lp =dialogWindow.getAttributes();
		// -1 is MATCH_PARENT, so the window fills the screen in both directions.
		lp.width = -1;
		lp.height = -1;
		dialogWindow.setAttributes(lp);
		Bundle localObject = getIntent().getExtras();
		folders = (List)localObject.getSerializable("foles");
		dirList = (ListView) findViewById(R.id.id_list_dir);
		// A null or empty list leaves the ListView without an adapter, so it shows nothing.
		if ((folders != null) && (folders.size() > 0)) {
			ListAdapter mAdapter = new AlbumDirAdapter(this, folders);
			dirList.setAdapter(mAdapter);
		}
 	 
		dirList.setOnItemClickListener(new LocalImageFoldItemClickListener(this));//注册每一个文件夹项的点击事件	 
	}
   
  /**
   * 点击列表上方区域时关闭界面
   * 
   * @Name：onTouchEvent
   * @Parameter：event点击的事件对象
   * @Return：始终返回true
   */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that end above the list's top edge close the screen, such as a release at y
		// 100 over a list starting at y 300; every event is consumed.
		int listViewTopHeight = dirList.getTop();//获取到文件夹列表的上边距
		int listViewTopWidth = (int)event.getY();//触摸点的纵坐标
		if ((event.getAction() == MotionEvent.ACTION_UP) && (listViewTopWidth < listViewTopHeight))
			closeWithAnimation();
		return true;
	}

}
