/*
 * Click handler that finishes ProvinceActivity without choosing a province or setting a result.
 */
package com.ixvito.joyschool.parent.activity;

import android.view.View;

final class ProvinceCloseListener implements View.OnClickListener {
    final ProvinceActivity activity;

    ProvinceCloseListener(ProvinceActivity provinceActivity) {
        this.activity = provinceActivity;
    }

    public final void onClick(View view) {
        this.activity.finish();
    }
}
