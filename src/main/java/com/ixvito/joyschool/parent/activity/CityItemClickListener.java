/*
 * Handles a tap on a city row. The tapped entry of districts becomes label, and the county picker
 * opens for a result under request code 1, carrying the province and that city.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class CityItemClickListener implements AdapterView.OnItemClickListener {
	final CityActivity activity;

	CityItemClickListener(CityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int position, long paramLong) {
		this.activity.label = ((String) this.activity.districts.get(position));
		Intent localIntent = new Intent(this.activity, CountyActivity.class);
		localIntent.putExtra("province", this.activity.province);
		localIntent.putExtra("city", this.activity.label);
		this.activity.startActivityForResult(localIntent, 1);
	}
}
