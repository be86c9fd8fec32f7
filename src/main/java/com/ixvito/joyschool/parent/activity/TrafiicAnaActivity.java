/*
 * Shows four totals stored in prefs (mobile and Wi-Fi, sent and received), each formatted by
 * FileUtils.formatSize into a string resource. onCreate fills them once, and refreshTraffic reads
 * the stored values afresh on each call.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.base.BaseActivity;
import com.ixvito.joyschool.parent.util.FileUtils;

/**
 * The app's traffic, sent and received over mobile data and Wi-Fi, as TrafficCounterService
 * counts it into the user preferences.
 */
public class TrafiicAnaActivity extends BaseActivity {
	/**
	 * These views are found in onCreate, and refreshTraffic needs them, so it must not run before
	 * onCreate has set them.
	 */
	private TextView mobileTxText, mobileRxText, wifiTxText, wifiRxText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_setting_traffic);
		setTitleText(getString(R.string.setting_traffic));
		setLeftClickListener(new TrafficFinishClickListener(this));
		setRightText(getString(R.string.setting_traffic_refresh));
		setRightClickListener(new TrafficRefreshClickListener(this));
		mobileTxText = (TextView) findViewById(R.id.traffic_mobile_tx);
		mobileRxText = (TextView) findViewById(R.id.traffic_mobile_rx);
		wifiTxText = (TextView) findViewById(R.id.traffic_wifi_tx);
		wifiRxText = (TextView) findViewById(R.id.traffic_wifi_rx);
		refreshTraffic();
	}

	/**
	 * It counts nothing itself: it shows what prefs holds at the time of the call, so the numbers
	 * change only when the stored totals have changed.
	 */
	final void refreshTraffic() {
		mobileTxText.setText(getString(R.string.setting_traffic_sent, FileUtils.formatSize(prefs.getMobileTx())));
		mobileRxText.setText(getString(R.string.setting_traffic_received, FileUtils.formatSize(prefs.getMobileRx())));
		wifiTxText.setText(getString(R.string.setting_traffic_sent, FileUtils.formatSize(prefs.getWifiTx())));
		wifiRxText.setText(getString(R.string.setting_traffic_received, FileUtils.formatSize(prefs.getWifiRx())));
	}
}
