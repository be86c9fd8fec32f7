/*
 * Background service that counts this app's network bytes by uid, keeps mobile and other-network
 * totals in UserPreferences, and checks for a forced app update. onCreate records the uid, takes
 * starting byte counts and schedules TrafficUpdateTask every second. That task calls
 * updateTraffic, which adds the bytes used since the previous sample. onDestroy takes one last
 * sample and stops the timer. Each onStartCommand stores the local version code and runs
 * VersionCheckTask, which may call showUpdateDialog; that dialog's confirm button stops this
 * service and starts the download.
 */
package com.ixvito.joyschool.parent.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.view.WindowManager;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.app.HmApplication;
import com.ixvito.joyschool.parent.util.DateUtils;
import com.ixvito.joyschool.parent.util.UserPreferences;
import com.ixvito.joyschool.parent.view.ConfirmDialog;
import com.ixvito.joyschool.parent.view.ConfirmDialogBuilder;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 流量统计服务
 */
public class TrafficCounterService extends Service {

    /**
     * Package-private so that TrafficUpdateTask can reach it.
     */
    UserPreferences prefs;
    
    private ConnectivityManager connectivityManager;

	private TelephonyManager telephonyManager;

    private String operatorName;
	
	private int uid;
	
	/**
	 * Byte counts at the previous sample. Each update adds the difference from these values and
	 * then moves them forward.
	 */
	private long lastRxBytes;
	private long lastTxBytes;

	private long totalTxBytes;
	private long totalRxBytes;
	
	private Timer timer;
	private TimerTask timerTask;

	private NetworkInfo activeNetwork;

	/**
	 * Package-private: VersionCheckTask writes remoteVersion and compares it with localVersion.
	 */
	int remoteVersion;
	int localVersion;
	
	private HmApplication app;

	/**
	 * Reads the uid's cumulative sent and received byte counts and adds the growth since the last
	 * sample. It goes to the mobile counters when the active network's type name is MOBILE, and to
	 * WIFI_TX and WIFI_RX otherwise. For example, lastTxBytes of 5000 and a reading of 7000 add
	 * 2000. Synchronized because both the timer thread and onDestroy call it.
	 */
	final synchronized void updateTraffic(){
		
		totalTxBytes = TrafficStats.getUidTxBytes(uid);
		totalRxBytes = TrafficStats.getUidRxBytes(uid);

		activeNetwork = connectivityManager.getActiveNetworkInfo();

		// With no active network nothing is added and the baselines stay put, so the bytes used in
		// between go to whichever network is active at the next sample.
		if(activeNetwork != null) {
			if(activeNetwork.getTypeName().equalsIgnoreCase("MOBILE")){
				// TrafficStats.UNSUPPORTED marks a count the device cannot report; that direction
				// is then skipped and its baseline left unchanged.
				if(totalTxBytes != TrafficStats.UNSUPPORTED){
					prefs.addMobileTx(totalTxBytes - lastTxBytes);
					lastTxBytes = totalTxBytes;
				}

				if(totalRxBytes != TrafficStats.UNSUPPORTED){
					prefs.addMobileRx(totalRxBytes - lastRxBytes);
					lastRxBytes = totalRxBytes;
				}
			} else {
				if(totalTxBytes != TrafficStats.UNSUPPORTED){
					long txDelta = totalTxBytes - lastTxBytes;
					// Other networks are written straight through the preferences editor, each as
					// the stored total plus the new difference.
					prefs.editor = prefs.preferences.edit();
					prefs.editor.putLong("WIFI_TX", txDelta + prefs.getWifiTx());
					prefs.editor.commit();
					lastTxBytes = totalTxBytes;
				}

				if(totalRxBytes != TrafficStats.UNSUPPORTED){
					long rxDelta = totalRxBytes - lastRxBytes;
					prefs.editor = prefs.preferences.edit();
					prefs.editor.putLong("WIFI_RX", rxDelta + prefs.getWifiRx());
					prefs.editor.commit();
					lastRxBytes = totalRxBytes;
				}
			}
		}
	}

	/**
	 * Builds the message as HTML with line breaks and a non-breaking-space indent, then converts
	 * it with Html.fromHtml and keeps only the plain text. The dialog cannot be cancelled, and its
	 * positive button passes the download URL to StopServiceClickListener.
	 */
	static void showUpdateDialog(TrafficCounterService service, String desc, String url, String externalVer) {
		String message = service.getString(R.string.setting_version_new_version) + externalVer + "<br>"
				+ service.getString(R.string.setting_version_desc) + "<br> &nbsp;&nbsp;&nbsp;&nbsp;"
				+ desc;
		Spanned spanned = Html.fromHtml(message);

		ConfirmDialogBuilder builder = new ConfirmDialogBuilder(service.getApplicationContext());
		builder.title = service.getString(R.string.setting_version_app_update);
		builder.message = spanned.toString();
		builder.setPositiveButton(service.getString(R.string.setting_version_now_update), new StopServiceClickListener(service, url))
		.setNegativeButton(service.getString(R.string.setting_version_later_update), new LaterUpdateClickListener(service));

		final ConfirmDialog dialog = builder.create();
		dialog.setCancelable(false);

		// shown from a service, so it needs a system window type
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}
    
    @Override
    public IBinder onBind(Intent intent) {  
        return null;
    }  

    @Override
    public void onCreate() {  

    	app = (HmApplication)getApplication();
        prefs = app.getUserPreferences();
        
        connectivityManager = (ConnectivityManager)getSystemService( Context.CONNECTIVITY_SERVICE );
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

		PackageManager pm = getPackageManager(); 
		try {
			ApplicationInfo info = pm.getApplicationInfo(this.getPackageName(), 
					PackageManager.GET_META_DATA); 

			// If the package lookup fails, uid stays 0.
			uid = info.uid;
		} catch (PackageManager.NameNotFoundException e) { 
			e.printStackTrace(); 
		}
		
         timer = new Timer();
         timerTask = new TrafficUpdateTask(this);
         if(timer != null && timerTask != null) {
        	// The baselines equal the current counts, so the first timer tick adds only bytes used
        	// after the service started.
        	lastTxBytes = totalTxBytes = TrafficStats.getUidTxBytes(uid);
     		lastRxBytes = totalRxBytes = TrafficStats.getUidRxBytes(uid);
     		// Runs first immediately, then every 1000 ms on the timer's own thread.
     		timer.schedule(timerTask, 0, 1000);

     		operatorName = telephonyManager.getNetworkOperatorName();

     		String oName = prefs.preferences.contains("NETWORK_OPRATOR_NAME")
     				? prefs.preferences.getString("NETWORK_OPRATOR_NAME", "") : "";
     		// When the operator name differs from the stored one, with an absent entry counting as
     		// empty, the new name is saved and both mobile counters are reset to zero.
     		if(!oName.equals(operatorName)) {
     			prefs.editor = prefs.preferences.edit();
     			prefs.editor.putString("NETWORK_OPRATOR_NAME", operatorName);
     			prefs.editor.putLong("MOBILE_RX", 0L);
     			prefs.editor.putLong("MOBILE_TX", 0L);
     			prefs.editor.commit();
     		}
         }
    }    

    @Override
    public void onDestroy() {
    	
    	// A final sample, so bytes used since the last tick are still counted before the timer
    	// stops.
    	updateTraffic();
    	
        if(timerTask != null) {
            timerTask.cancel();
        }
         
        if(timer != null) {
            timer.cancel();
            // purge drops the cancelled task from the timer's queue.
            timer.purge();
        }
    }    

	@Override
	public void onStart(Intent intent, int startId) {
	      
	}
    
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		// Runs on every start request, so each start triggers a fresh version check.
		int localVersion = DateUtils.getVersionCode(this);
		
		this.localVersion = localVersion;
		
		VersionCheckTask task = new VersionCheckTask(this);
		task.execute();

		return super.onStartCommand(intent, flags, startId);
	}

}
