/*
 * Downloads an update package from a URL into external storage while showing download progress in
 * a notification. It then opens the package installer when the file has the same package name and
 * signatures as the installed app. run() is the entry point: it checks connectivity, builds the
 * notification that downloadFile updates and cancels, calls downloadFile, and then checks the file
 * with isSignedLikeInstalledApp. The notification manager and notification fields are set only in
 * run(), so updateNotification and downloadFile need run() to have set them first.
 */
package com.ixvito.joyschool.parent.service;

import com.ixvito.joyschool.parent.http.HttpRequests;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.widget.RemoteViews;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.util.FileUtils;
import com.ixvito.joyschool.parent.util.NetworkUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.HashSet;

public class ApkDownloadThread extends Thread {
	
	private int lastProgress = 0;
	/**
	 * Compared with a strict greater-than, so the bar is redrawn only after progress has moved at
	 * least two percentage points since the last redraw.
	 */
	private int progressStep = 1;
	private String apkUrl;
	/**
	 * Directory under external storage that downloadFile creates. run() stores the package here
	 * under one fixed file name, so each download replaces the previous one.
	 */
	private String apkDir = Environment.getExternalStorageDirectory()+"/joyschool/apk/";
	private NotificationManager notificationManager;
	private int progress;
	private Notification notification;
	/**
	 * Fixed id, so the first notify, the progress updates and both cancel calls all act on the
	 * same single notification.
	 */
	private int notificationId = 19172439;
	private Context context;
	
	public ApkDownloadThread(){
		
	}
	
	public ApkDownloadThread(String url, Context context){
		this.apkUrl = url;
		this.context = context;
	}

	private void updateNotification(){
		notificationManager.notify(notificationId, notification);
	}

	/**
	 * Reads the package info of the downloaded archive and of the installed app. Returns false
	 * when the archive cannot be parsed, has no signatures, names another package, or the
	 * installed app's info is not found. Signatures are compared as sets, so order and duplicates
	 * do not matter, but every certificate must match.
	 */
	private boolean isSignedLikeInstalledApp(File apk) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			return installed.signatures != null
					&& new HashSet<Signature>(Arrays.asList(installed.signatures))
							.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Streams urlStr, resolved through HttpRequests.resolve, into path in 1 KB chunks. Any
	 * failure, including a content length that is unknown or not positive, is caught here: both
	 * streams are closed, the notification is cancelled and the partial file is deleted, so run()
	 * finds no file and skips the installer.
	 */
	private void downloadFile(String urlStr, String path) {
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(HttpRequests.resolve(urlStr));
			URLConnection conn = url.openConnection();
			conn.connect();

			is = conn.getInputStream();
			int fileSize = conn.getContentLength();

			if (fileSize <= 0){
				throw new RuntimeException("无法获知文件大小 ");
			}
			if (is == null){
				throw new RuntimeException("stream is null");
			}
			
			FileUtils.makeDirs(apkDir);
			
			File file = new File(path);
			// An earlier package at the same path is deleted before writing starts.
			if(file.exists()){
				file.delete();
			}
			 //把数据存入路径＋文件名 
			fos = new FileOutputStream(path);
			byte buf[] = new byte[1024];
			int downLoadFileSize = 0;
			do {  
				//循环读取
				int numread = is.read(buf);
				if (numread == -1){
					break;
				}
				fos.write(buf, 0, numread);
				downLoadFileSize += numread;

				// Widened to long before multiplying by 100, so files over about 21 million bytes
				// do not overflow int. For example, 1024 of 2000 bytes gives 102400 / 2000 = 51
				// percent.
				progress = (int) (((long) downLoadFileSize * 100) / fileSize);
				if (progress - lastProgress > progressStep ) {
					lastProgress = progress;
					notification.contentView.setProgressBar(R.id.down_pb, 100, progress, false);
					updateNotification();
				}
			} while (true);
			is.close();
			fos.close();

			// The notification is removed once the whole body has been written.
			notificationManager.cancel(notificationId);

		} catch (Exception e) {
			FileUtils.closeQuietly(is);
			FileUtils.closeQuietly(fos);
			notificationManager.cancel(notificationId);
			new File(path).delete();
		}
	}

	@Override
	public void run() {
		// Without a network only a toast is shown and nothing is downloaded.
		if (!NetworkUtils.isNetworkAvailable(context)) {
			ToastUtil.showShortToast(context,
					context.getString(R.string.not_network)); 
			
		}else{

			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

			notification = new Notification(R.drawable.ic_launcher,
					"   "+context.getString(R.string.apk_down), System.currentTimeMillis());
			
			notification.contentView = new RemoteViews(context.getPackageName(),
					R.layout.view_setting_version_down);
			// The bar starts at 0 out of 100, and downloadFile advances it.
			notification.contentView.setProgressBar(R.id.down_pb, 100, 0, false);
			Intent notifyIntent = new Intent(context, ApkDownloadThread.class);

			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, 0);
			notification.contentIntent = pendingIntent;

			updateNotification();

			// Runs synchronously on this thread; a failure leaves no file behind instead of
			// throwing.
			downloadFile(apkUrl, apkDir+"joyschool_parent.apk");

			File apkFile = new File(apkDir, "joyschool_parent.apk");
			// The installer opens only for a file that survived the download and matches the
			// installed app's package name and signatures.
			if (apkFile.exists() && isSignedLikeInstalledApp(apkFile)) {
				Intent i =new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.fromFile(apkFile),"application/vnd.android.package-archive");
				// NEW_TASK is required because the activity is started from a plain Context, not
				// from an activity.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
		}
	}
}
