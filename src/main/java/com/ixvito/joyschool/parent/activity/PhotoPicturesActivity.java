/*
 * Lists the photos of one album in a pull-to-refresh grid and lets the album's owner upload and
 * delete photos. loadPhotos is the single entry point for fetching: it picks an offset and
 * replaces any running LoadPhotosTask. The photos list is shared with the grid adapter and is
 * handed to PhotoShowActivity when a photo is tapped. A long press by the owner toggles selection
 * mode, and the delete button asks for confirmation. Upload results arrive in onActivityResult and
 * run in UploadPhotosTask. Static helpers give separate listener and task classes access to
 * private state, and the static needsReload flag requests a fresh load on the next onResume.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.chico.pulltorefresh.library.PullToRefreshLayout;
import com.chico.pulltorefresh.library.PullableGridView;
import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.AlbumPhotoAdapter;
import com.ixvito.joyschool.parent.adapter.OnPhotoClickListener;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.model.AlbumEntity;
import com.ixvito.joyschool.parent.util.ToastUtil;
import com.ixvito.joyschool.parent.view.AvatarPopupWindow;
import com.ixvito.joyschool.parent.view.ConfirmDialogBuilder;
import com.ixvito.joyschool.parent.view.ProgressWheel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class PhotoPicturesActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
    AdapterView.OnItemLongClickListener, OnPhotoClickListener {

    private PullableGridView gridView;
    TextView pictureCount;
    PullToRefreshLayout refreshLayout;
    ProgressWheel progressWheel;
    AlbumPhotoAdapter photoAdapter;
    int pageSize = 21;
    Button deleteButton;
    private AlbumEntity album;
    int albumId;

    AvatarPopupWindow optionMenu;
    int pageOffset = 0;
    /**
     * The same list object the adapter and PhotoShowActivity receive; its size is the offset for
     * the next page.
     */
    ArrayList photos = new ArrayList();
    private LoadPhotosTask loadTask;
    /**
     * Static, so other screens can set it. onResume clears it and reloads from offset 0.
     */
    public static boolean needsReload = false;
    /**
     * A path waiting for the result of request code 1; it is cleared once queued for upload.
     */
    String pendingImagePath = null;
    /**
     * Filled by deleteSelectedPhotos from the adapter's selection map.
     */
    ArrayList selectedIds= new ArrayList();
    boolean selectionMode= false;
    /**
     * Set to false when Back is pressed while the progress wheel is showing.
     */
    boolean allowBack= true;
    /**
     * The paths handed to UploadPhotosTask. Each result adds entries; nothing in this class
     * removes them.
     */
    ArrayList pendingPaths= new ArrayList();
    /**
     * The size of pendingPaths when the latest upload started.
     */
    int pendingCount= 0;
    View.OnClickListener uploadMenuListener = new PhotoSourceClickListener(this);
    Handler handler = new PhotoUploadHandler(this);

    /**
     * Mode 2 appends the next page: the offset is the number of photos already listed.
     * Any other mode restarts from offset 0.
     */
    private void loadPhotos(final int n) {
        if (n == 2) {
            // For example, with 42 photos listed, mode 2 sets the offset to 42; modes 0 and 1 set
            // it to 0.
            this.pageOffset = this.photos.size();
        }
        else {
            this.pageOffset = 0;
        }
        // A load that has not finished is cancelled before the new one starts, so loadTask always
        // refers to the newest request.
        if (this.loadTask != null && this.loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            this.loadTask.cancel(true);
        }
        this.loadTask = new LoadPhotosTask(this, n);
        this.loadTask.execute(new String[0]);
    }

    /**
     * Lets listener and task classes trigger the private loadPhotos.
     */
    static void startLoading(PhotoPicturesActivity activity, int mode) {
        activity.loadPhotos(mode);
    }

    static void clearSelectionMode(PhotoPicturesActivity activity) {
        activity.selectionMode = false;
    }

    // Toggles selection mode, collects the ids selected in the adapter and deletes them.
    static void deleteSelectedPhotos(PhotoPicturesActivity activity) {
        // Each call flips selection mode, and the adapter is told the new mode before the selected
        // ids are read.
        if (activity.selectionMode) {
            activity.selectionMode = false;
        }
        else {
            activity.selectionMode = true;
        }
        activity.photoAdapter.setEditMode(activity.selectionMode);
        activity.selectedIds.clear();
        // Keys are grid positions and values are photo ids. For example, entries {0: 15, 3: 22}
        // over 6 items give selectedIds [15, 22].
        HashMap selectedItems = activity.photoAdapter.selectedItems;
        for (int i = 0; i < activity.photoAdapter.getCount(); i++) {
            if (selectedItems.get(i) != null) {
                activity.selectedIds.add((Integer) selectedItems.get(Integer.valueOf(i)));
            }
        }
        // The delete button is hidden whether or not anything was selected.
        activity.deleteButton.setVisibility(View.GONE);
        // With no ids selected, a toast is shown instead of a delete request.
        if (activity.selectedIds.size() > 0) {
            new DeletePhotosTask(activity).execute(new String[0]);
        }
        else {
            ToastUtil.showShortToast(activity, activity.getString(R.string.not_select_picture));
        }
    }

    @Override
    public final void onItemClick2(final int n, final int n2, final String s) {
        // Adapter callback; LikePhotoTask receives the two numbers and the string exactly as
        // passed in.
        new LikePhotoTask(this, n, n2, s).execute(new String[0]);
    }

    @Override
    protected void onActivityResult(final int n, final int n2, final Intent intent) {
        super.onActivityResult(n, n2, intent);
        // Both request paths queue files the same way: they show the progress wheel and count,
        // grow pendingPaths, set pendingCount to its full size, then start UploadPhotosTask with
        // the whole list.
        if(n == 1){
            if (n2 == -1 && pendingImagePath != null){
                progressWheel.setVisibility(View.VISIBLE);
                progressWheel.startSpinning();
                pictureCount.setVisibility(View.VISIBLE);
                pendingPaths.add(pendingImagePath);
                pendingImagePath = null;
                pendingCount = pendingPaths.size();
                new UploadPhotosTask(this, pendingPaths).execute();
            }
        }else if (n == 12 && n2 == 12){
            progressWheel.setVisibility(View.VISIBLE);
            progressWheel.startSpinning();
            pictureCount.setVisibility(View.VISIBLE);
            pendingPaths.addAll(intent.getStringArrayListExtra("images"));
            pendingCount = pendingPaths.size();
            new UploadPhotosTask(this, pendingPaths).execute();

        }
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btn_delete: {
                // Deleting always goes through this confirmation dialog; the positive button is
                // handled by ConfirmDialogListener.
                final ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(this);
                confirmDialogBuilder.message = this.getString(R.string.confirm_delete_photo);
                confirmDialogBuilder.setPositiveButton(this.getString(R.string.confirm), new ConfirmDialogListener(this))
                    .setNegativeButton(this.getString(R.string.cancel), new DismissDialogListener2(this));
                confirmDialogBuilder.create().show();
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.view_album_photo);
        this.album = (AlbumEntity) this.getIntent().getSerializableExtra("album");

        if (this.album != null) {
            this.setTitleText(this.album.name);
            this.albumId = this.album.id;
        }
        this.setLeftText("");
        this.setLeftClickListener(new BackClickListener(this));
        // Only the album's owner gets the upload action in the title bar.
        if (this.album.ownerId.equals(userId)) {
            this.setRightText(this.getString(R.string.upload));
            this.setRightClickListener(new ShowPopupClickListener(this));
        }
        this.refreshLayout = (PullToRefreshLayout) this.findViewById(R.id.pull_refresh_layout);
        this.refreshLayout.setOnRefreshListener(new RefreshListener(this));
        this.gridView = (PullableGridView) this.findViewById(R.id.pull_refresh_grid);
        this.gridView.setOnItemClickListener(this);
        this.gridView.setOnItemLongClickListener(this);
        // The adapter is given this activity's photos list, so the grid reads the same list that
        // loads page into.
        this.photoAdapter = new AlbumPhotoAdapter(this, this.photos, this.album.isPublic);
        this.photoAdapter.itemClickCallback = this;
        this.gridView.setAdapter(this.photoAdapter);
        this.progressWheel = (ProgressWheel) this.findViewById(R.id.progress_bar);
        this.pictureCount = (TextView) this.findViewById(R.id.pic_count);
        this.deleteButton = (Button) this.findViewById(R.id.btn_delete);
        this.deleteButton.setOnClickListener(this);

        // The column count follows the same isPublic flag the adapter receives.
        if("100".equals(album.isPublic)) {
            this.gridView.setNumColumns(2);
        } else {
            this.gridView.setNumColumns(3);
        }

        // The first load starts at offset 0.
        this.loadPhotos(0);
    }

    @Override
    public void onItemClick(final AdapterView adapterView, final View view, final int position, final long n) {
        // Sends the whole list and the tapped position. PhotoShowActivity reads the "photos",
        // "position" and "isPublic" extras.
        intent = new Intent(this, PhotoShowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("photos", this.photos);
        bundle.putInt("position", position);
        bundle.putString("isPublic", album.isPublic);

        intent.putExtras(bundle);

        this.startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(final AdapterView adapterView, final View view, final int n, final long n2) {
        // Only the owner can toggle selection mode; each long press flips it and shows or hides
        // the delete button to match. Returning true marks the long press as handled.
        if (this.album.ownerId.equals(userId)) {
            if (this.selectionMode) {
                this.selectionMode = false;
                this.photoAdapter.setEditMode(this.selectionMode);
                this.deleteButton.setVisibility(View.GONE);
            }
            else {
                this.selectionMode = true;
                this.photoAdapter.setEditMode(this.selectionMode);
                this.deleteButton.setVisibility(View.VISIBLE);
            }
        }
        else {
            // Users who are not the owner get a toast and the mode stays as it is.
            ToastUtil.showShortToast(this, "您没有权限删除照片");
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled= false;
        if (keyCode == 4) {
            // Leaving selection mode with Back also clears the adapter's selections, which the
            // long-press toggle does not do.
            if (this.selectionMode) {
                this.selectionMode = false;
                this.photoAdapter.selectedItems.clear();
                this.photoAdapter.setEditMode(this.selectionMode);
                this.deleteButton.setVisibility(View.GONE);
                isHandled= true;
            }
            else {
                // While the progress wheel is visible, Back does not finish
                // the activity. It only records that leaving was requested.
                if (this.progressWheel.getVisibility() == View.VISIBLE) {
                    this.allowBack = false;
                }
                else {
                    this.finish();
                }
                isHandled= true;
            }
        } else {
            // Other keys keep the default handling.
            isHandled= super.onKeyDown(keyCode, event);
        }
        return isHandled;
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        MobclickAgent.onPageEnd(this.getString(R.string.picture));
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        MobclickAgent.onPageStart(this.getString(R.string.picture));
        MobclickAgent.onResume(this);
        if (PhotoPicturesActivity.needsReload) {
            // Cleared before loading, so one setting of the flag gives exactly one reload.
            PhotoPicturesActivity.needsReload = false;
            this.loadPhotos(0);
        }
    }
}
