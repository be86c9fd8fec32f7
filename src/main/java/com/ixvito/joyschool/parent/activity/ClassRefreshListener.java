package com.ixvito.joyschool.parent.activity;

import com.chico.pulltorefresh.library.f_2;

final class ClassRefreshListener implements f_2 {
	final ClassActivity activity;

	ClassRefreshListener(ClassActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a() {
		ClassActivity.loadNextPage(this.activity);
		ClassActivity.sendPageBroadcast(this.activity, "refreshswich");
	}

	@Override
	public final void b() {
	}
}
