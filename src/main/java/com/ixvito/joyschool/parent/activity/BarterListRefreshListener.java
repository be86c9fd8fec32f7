package com.ixvito.joyschool.parent.activity;

final class BarterListRefreshListener implements com.chico.pulltorefresh.library.f_2 {
    final BarterListActivity activity;

    BarterListRefreshListener(BarterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        // a() passes 1 and b() passes 2 to loadData.
        activity.loadData(1);
    }

    @Override
    public final void b() {
        activity.loadData(2);
    }
}
