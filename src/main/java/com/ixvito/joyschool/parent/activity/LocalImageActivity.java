/*
 * Lets the user pick images from one folder on external storage and returns them to the caller
 * with result code 12. onCreate reads the mode from the "TAG" extra, which sets how many images
 * may be picked and whether the done button shows. It then clears the adapter's static selection
 * and starts a LocalImageScanner thread behind a loading dialog. showScannedImages fills the grid
 * from imageDir, and choosing another folder comes back through onActivityResult, which rebuilds
 * the grid for it.
 */
package com.ixvito.joyschool.parent.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.adapter.ImageSelectListener;
import com.ixvito.joyschool.parent.adapter.LocalImageAdapter;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.model.MessageBean;
import com.ixvito.joyschool.parent.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
* 
* @描述：本地图片界面。
* 
* @功能：点击本地、提供打开本地相册的功能。
* 
*/
public class LocalImageActivity extends BaseActivity implements ImageSelectListener{
	int mode;
	private TextView titleText;// 标题
	private TextView rightButton;// 右侧完成按钮
	private RelativeLayout rightLayout;// 右侧按钮布局
 
	File imageDir;// 图片的文件夹路径
	ProgressDialog loadingDialog;//加载对话框，用于当图片过多，加载时间慢时用户体验的效果
	int mPicsSize;
	GridView imageGrid;// 用于显示图片的控件
	HashSet scannedNames = new HashSet();
	LocalImageAdapter imageAdapter;
	List selectedList = new ArrayList();
	int selectedCount = 0;
	int maxCount = 0;
 
	List imageNames;// 当前文件夹中的图片文件名
	Handler handler = new LocalImageHandler(this);
	TextView totalCountText;// 图片的数量值
	private int screenHeight;
	private TextView chooseDirText;// 当前文件夹名称
	private RelativeLayout bottomLayout;//图片文件夹选择布局
 
 // The scan is over: the set of folders already seen is not needed any more.
 static void onScanComplete(LocalImageActivity activity) {
	 activity.scannedNames.clear();
 }

 /**
   * 描述：扫描完成后显示扫描到的图片
   */
 void showScannedImages() {
	 // While imageDir is null only a toast is shown; otherwise the folder's names that pass
	 // ImageFilter go into a new adapter limited by mode and maxCount, with this activity as its
	 // listener.
	 if (imageDir == null) {
		 Toast.makeText(getApplicationContext(), "一张图片没扫描到", 0).show();
	 } else {
		 imageNames = Arrays.asList(imageDir.list(new ImageFilter(this)));
		 imageAdapter = new LocalImageAdapter(getApplicationContext(), imageNames, imageDir.getAbsolutePath(), mode, maxCount);
		 imageAdapter.listener = this;
		 imageGrid.setAdapter(imageAdapter);
		 totalCountText.setText(selectedCount + "张");
	 }
 }
 
 /**
   * 描述：从图片选择页面（文件夹选择页面）回来后触发此方法
   */
 @Override
 protected void onActivityResult(int requestcode, int resultcode, Intent data) {
	 super.onActivityResult(requestcode, resultcode, data);
	 // Both the request and result codes must be 22; the returned bean carries the folder path in
	 // title, the image count in type and the folder label in url, and the grid is rebuilt as
	 // after the scan.
	 if (resultcode == 22 && requestcode == 22) {
		 MessageBean ck = (MessageBean) data.getSerializableExtra("imagefole");
		 if (ck != null) {
			 imageDir = new File(ck.title);
             
			 imageNames = Arrays.asList(imageDir.list(new ImageFilter(this)));
             
			 imageAdapter = new LocalImageAdapter(getApplicationContext(), imageNames, imageDir.getAbsolutePath(), mode, maxCount);
			 imageAdapter.listener = this;
			 imageGrid.setAdapter(imageAdapter);
             
			 totalCountText.setText(ck.type + "张");
			 chooseDirText.setText(ck.url);
		 }

	 }
 }
 
 /**描述：关闭当前界面
 */
 public void back(View v) {
      finish();
 }
 
 @Override
 protected void onCreate(Bundle savedInstanceState) {
	 super.onCreate(savedInstanceState);
	 setContentView(R.layout.view_localimage);//设置图片选择布局
	 
	 DisplayMetrics dm = new DisplayMetrics();
	 getWindowManager().getDefaultDisplay().getMetrics(dm);
	 
	 screenHeight = dm.heightPixels;
	 
	 Intent intent = getIntent();
	 Bundle bundle = intent.getExtras();
	  mode = bundle.getInt("TAG", 0);
	 
	 titleText = ((TextView) findViewById(R.id.tv_title_name));
	 titleText.setText("图片");//设置图片choose界面的title
	 
	 imageGrid = (GridView) findViewById(R.id.id_gridView);//用于显示图片的控件
	 chooseDirText = (TextView) findViewById(R.id.id_choose_dir);//当前文件夹名称
	 totalCountText = (TextView) findViewById(R.id.id_total_count);//图片的数量值
	 bottomLayout = (RelativeLayout) findViewById(R.id.id_bottom_ly);//图片文件夹选择布局
	 
	 rightLayout = (RelativeLayout) findViewById(R.id.rl_right);
	 rightButton = (TextView) findViewById(R.id.iv_right);
	 // Mode 0 allows 10 images and mode 3 allows one, both with a done button; modes 1, 2 and 4
	 // hide the button and leave maxCount at 0; mode 5 allows five minus the "size" extra, so a
	 // size of 2 leaves 3, and keeps the layout's own button visibility.
	 if (mode == 0) {
		 maxCount = 10;
		 rightLayout.setVisibility(View.VISIBLE);
		 rightButton.setText(getString(R.string.done));
	 } else if (mode == 1) {
		 rightLayout.setVisibility(View.GONE);
	 } else if (mode == 3) {
		 maxCount = 1;
		 rightLayout.setVisibility(View.VISIBLE);
		 rightButton.setText(getString(R.string.done));
	 } else if (mode == 2) {
		 rightLayout.setVisibility(View.GONE);
	 } else if (mode == 4) {
		 rightLayout.setVisibility(View.GONE);
	 } else if (mode == 5) {// 最多可同时选择5张图片
		 Bundle extras = getIntent().getExtras();
		 int size = extras.getInt("size");
		 maxCount = 5 - size;
	 }
	 
	 
	 // The selection list is static and shared, so it is emptied here to keep picks from an
	 // earlier visit out of this one.
	 LocalImageAdapter.selectedPaths.clear();
	 if (!Environment.getExternalStorageState().equals(
	         Environment.MEDIA_MOUNTED)) {//判断系统是否有外部存储
		 Toast.makeText(this, "暂无外部存储", 0).show();
	 } else {
		 loadingDialog = ProgressDialog.show(this, null, "正在加载...");//显示系统默认的加载对话框
      
		 new Thread(new LocalImageScanner(this)).start();//开一个新的线程扫描图片
	 }
	 
	 // ====底部弹出菜单
	 bottomLayout.setOnClickListener(new LocalImageFoldOpenListener(this));
 }
 
 
 /**
  * Returns every path in the shared selection under "images", or only shows a toast when nothing
  * is selected.
  */
 public void onRightClick(View v) {
	 List filePaths = LocalImageAdapter.selectedPaths;
	 if (filePaths.size() > 0) {
		 Intent intent = new Intent();
		 intent.putStringArrayListExtra("images", new ArrayList(filePaths));

		 setResult(12, intent);
		 finish();
	 } else {
		 ToastUtil.showShortToast(this, getString(R.string.choose_picture));
	 }
 }
/**
 * Returns one url under "image" with result code 12 and closes at once, without waiting for the
 * done button.
 */
@Override
public void onImageSelected(String url) { //选中图片后回传url参数
	Intent intent = new Intent();
    intent.putExtra("image", url);
	 setResult(12, intent);
	 finish();
	
}



}
