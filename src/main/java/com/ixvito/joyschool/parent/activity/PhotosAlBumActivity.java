/*
 * Lists the current class's photo albums in a pull-to-refresh grid, one page at a time. The last
 * grid slot, at index albums.size(), opens a screen for adding an album. A long press on an album
 * the user owns asks for confirmation before deleting it. Every load goes through loadAlbums,
 * which cancels any unfinished AlbumLoadTask before starting a new one. Results land in the shared
 * albums list and are shown through refreshAdapter. onResume reloads from the first page when the
 * stored class changes or when the static needRefresh flag is set.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import cn.jpush.android.api.JPushInterface;

import com.chico.pulltorefresh.library.PullToRefreshLayout;
import com.chico.pulltorefresh.library.PullableGridView;
import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.AlbumAdapter;
import com.ixvito.joyschool.parent.app.HmApplication;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.database.AlbumDao;
import com.ixvito.joyschool.parent.model.AlbumEntity;
import com.ixvito.joyschool.parent.util.ToastUtil;
import com.ixvito.joyschool.parent.view.ConfirmDialogBuilder;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class PhotosAlBumActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * Class whose albums are currently listed; onResume compares the stored class id against it to
	 * decide whether to reload.
	 */
	private int currentClassId;
	
	private PhotosAlbumReceiver receiver;

	AlbumAdapter adapter;
	
	private AlbumLoadTask loadTask;
	
	PullToRefreshLayout refreshLayout;

	PullableGridView photoGrid;

	AlbumDao albumDb;

	/**
	 * Set from the third argument of loadAlbums; every call shown here passes 0.
	 */
	int loadCount;
	
	int pageSize = 20;
	
	int pageOffset = 0;

	ArrayList<AlbumEntity> albums = new ArrayList<AlbumEntity>();

	Set<Integer> albumIds = new HashSet<Integer>();

	/**
	 * Static, so any screen can ask for a full reload on the next onResume, which clears the list,
	 * reloads from the first page and resets the flag.
	 */
	public static boolean needRefresh = false;

	Handler handler = new PhotosAlbumHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_album);
		
		albumDb = new AlbumDao(PhotosAlBumActivity.this);
		currentClassId = classId;
		
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		receiver = new PhotosAlbumReceiver(this, (byte) 0);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ixvito.joyschool.parent.BroadCast.Album");
		registerReceiver(receiver, filter);		

		setTitleText(getString(R.string.album));
		
		setLeftText("");
		setLeftClickListener(new PhotosAlbumCloseListener(this));
		setRightText(getString(R.string.change_class));
		setRightClickListener(new PhotosAlbumSelectClassListener(this));

		refreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_refresh_layout);
		refreshLayout.setOnRefreshListener(new PhotosAlbumRefreshListener(this));
		photoGrid = (PullableGridView) findViewById(R.id.pull_refresh_grid);
		// A fully transparent selector hides the grid's default press highlight.
		photoGrid.setSelector(new ColorDrawable(0x00000000));
		photoGrid.setOnItemClickListener(this);
		photoGrid.setOnItemLongClickListener(this);
		
		// The first page is loaded as soon as the views are wired.
		loadAlbums(0, 0, 0);
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	// Type 2 loads the next page; any other type restarts from the first page.
	final void loadAlbums(int i, int j, int k) {
		if(i == 2){
			// Type 2 continues after the albums already listed: 20 after one full page, 40 after two.
			pageOffset = albums.size();
		}else{
			pageOffset = 0;
		}
		loadCount = k;
		// Only one load runs at a time; an earlier unfinished task is asked to cancel so its
		// result does not arrive after the newer request.
		if(loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED){
			loadTask.cancel(true);
		}
		loadTask = new AlbumLoadTask(this, i, j);
		loadTask.execute(new String[0]);
	}

	/**
	 * The first call builds the adapter over the albums list and attaches it to the grid; later
	 * calls only notify it, so updates must change that same list.
	 */
	static void refreshAdapter(PhotosAlBumActivity activity) {
		if (activity.adapter == null) {
			activity.adapter = new AlbumAdapter(activity, activity.albums, activity.userId);
			activity.photoGrid.setAdapter(activity.adapter);
		} else {
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		handleAlbumAction(false, position);
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The extra slot after the last album is the add button, so a long press there does
		// nothing; returning true consumes the press in every case.
		if(position != albums.size()){
			handleAlbumAction(true, position);
		}
		return true;
	}

	private void handleAlbumAction(boolean longClick, final int index) {
		if(longClick){
			// Only the album's owner gets the delete dialog; anyone else sees a toast.
			if(albums.get(index).ownerId.equals(userId)){
				// photoAmount must be numeric. It only chooses which confirmation text appears.
				int count = Integer.parseInt(albums.get(index).photoAmount);
				String confirmMessage = count > 0 ? getString(R.string.confirm_delete_album_with_photo) : getString(R.string.confirm_delete_album);
				ConfirmDialogBuilder builder = new ConfirmDialogBuilder(PhotosAlBumActivity.this);
				builder.message = confirmMessage;
				builder.setNegativeButton(getString(R.string.cancel), new DismissDialogListener3(this)).setPositiveButton(getString(R.string.confirm),new DeletePhotoConfirmListener(this,index));
				builder.create().show();
			}else {
				ToastUtil.showShortToast(PhotosAlBumActivity.this, getString(R.string.album_not_delete));
			}
		}else{
			// The slot one past the last album opens the add screen and waits for its result; any
			// other slot opens that album's pictures.
			if(index == albums.size()){
				intent = new Intent(PhotosAlBumActivity.this,PhotosAddActivity.class);
				startActivityForResult(intent, 0);
			}else{
				intent = new Intent(PhotosAlBumActivity.this, PhotoPicturesActivity.class);
				intent.putExtra("album", (Serializable) albums.get(index));
				startActivity(intent);
			}
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 with result code 0 and non-null data means the add screen returned, so
		// the list reloads with type 3, which restarts from the first page.
		if (requestCode == 0 && resultCode == 0) {
			if(data != null){
				loadAlbums(3,0,0);
			}
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		MobclickAgent.onPageStart(getString(R.string.album));
		MobclickAgent.onResume(this);

		if (!prefs.getClassName().equals("")) {
			setTitleText(prefs.getClassName());
		}
		classId = prefs.getClassId();
		// When the class changed and needRefresh is also set, loadAlbums runs twice; the second
		// call cancels the first task.
		if (classId != currentClassId) {
			currentClassId = classId;
			loadAlbums(0,0,0);
		}
		if (needRefresh) {
			albums.clear();
			loadAlbums(0,0,0);
			needRefresh = false;
		}
	}

	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		MobclickAgent.onPageEnd(getString(R.string.album));
		MobclickAgent.onPause(this);
		
		// When the screen was reached from a push notification, the push state is cleared and
		// MainActivity is started on leaving, so back navigation goes through the main screen.
		if (HmApplication.isFromPush) {
			HmApplication.isFromPush = false;
			HmApplication.pushTargetId = "";
			startActivity(new Intent(this, MainActivity.class));
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			finish();
		}
	}
	
	protected void onStop() {
		super.onStop();
	}
}
