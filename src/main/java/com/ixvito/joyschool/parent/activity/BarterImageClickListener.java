/*
 * Opens ShowBigImageActivity for a tapped pager image, handing it the detail activity's whole
 * images list and the page index.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class BarterImageClickListener implements View.OnClickListener {
    final BarterImagePagerAdapter adapter;
    private final int position;

    BarterImageClickListener(BarterImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(adapter.activity, ShowBigImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("images", adapter.activity.images);
        // position is the page index given in instantiateItem, so it indexes the same images list
        // bundled above.
        bundle.putInt("position", this.position);
        intent.putExtras(bundle);
        adapter.activity.startActivity(intent);
    }
}
