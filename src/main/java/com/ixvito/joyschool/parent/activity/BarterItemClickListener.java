/*
 * Opens BarterDetailActivity in "detail" mode for the tapped barter list row, passing the item as
 * a serializable extra.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixvito.joyschool.parent.model.BarterItem;

final class BarterItemClickListener implements AdapterView.OnItemClickListener {
    final BarterListActivity activity;

    BarterItemClickListener(BarterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // The row position is reduced by one before indexing items, so the row at position 1 opens
        // items.get(0).
        BarterItem item = (BarterItem) activity.items
                .get(position - 1);
        Intent intent = new Intent(this.activity,
                BarterDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("Tag", "detail");
        bundle.putSerializable("entity", item);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }
}
