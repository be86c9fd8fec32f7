/*
 * Returns the tapped district to the caller. Its description is stored in regionName and its code
 * in schoolName. Both go back as the "des" and "code" extras with result code 1, then the picker
 * finishes.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixvito.joyschool.parent.region.RegionItem;

final class CountyItemClickListener implements AdapterView.OnItemClickListener {
	private CountyActivity activity;

	CountyItemClickListener(CountyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long index) {
		RegionItem regionItem = (RegionItem) activity.districts.get(position);
		activity.regionName = regionItem.description;
		activity.schoolName = regionItem.code;
		Intent intent = new Intent();
		intent.putExtra("des", activity.regionName);
		intent.putExtra("code", activity.schoolName);
		activity.setResult(1, intent);
		activity.finish();
	}
}
