/*
 * Confirm handler for the wheel picker: reads the selected row and returns its name and code as
 * result 2 before closing.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.view.View;

final class WheelConfirmListener implements View.OnClickListener {
    final WheelDialogAvtivity activity;

    WheelConfirmListener(WheelDialogAvtivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // typeNames and typeCodes share the wheel's index, so both must be parallel and cover
        // every wheel row.
        String type = activity.typeNames[activity.wheelView.getCurrentItem()];
        String code = activity.typeCodes[activity.wheelView.getCurrentItem()];
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("code", code);
        activity.setResult(2, intent);
        activity.dismissDialog();
    }
}
