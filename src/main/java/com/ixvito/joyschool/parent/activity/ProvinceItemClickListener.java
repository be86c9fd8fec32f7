/*
 * List click handler that stores the tapped entry of districts as the chosen province and opens
 * CityActivity for it.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
    final ProvinceActivity activity;

    ProvinceItemClickListener(ProvinceActivity provinceActivity) {
        this.activity = provinceActivity;
    }

    public final void onItemClick(AdapterView parenView, View view, int position, long id) {
        this.activity.province = ((String) this.activity.districts.get(position));
        Intent intent = new Intent(this.activity, CityActivity.class);
        intent.putExtra("province", this.activity.province);
        // Request code 1 routes the city screen's result back to ProvinceActivity's result
        // handler.
        this.activity.startActivityForResult(intent, 1);
    }
}
