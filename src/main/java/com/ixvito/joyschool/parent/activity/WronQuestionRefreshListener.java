package com.ixvito.joyschool.parent.activity;

import com.chico.pulltorefresh.library.f_2;

final class WronQuestionRefreshListener implements f_2 {
    final WronQuestionActivity activity;

    WronQuestionRefreshListener(WronQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        // Mode 1 here and mode 2 below are the values WronQuestionLoadTask reads as pull-down
        // refresh and load more.
        WronQuestionActivity.reload(activity, 1);
    }

    @Override
    public final void b() {
        WronQuestionActivity.reload(activity, 2);
    }
}
