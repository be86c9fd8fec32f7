package com.ixvito.joyschool.parent.activity;

/** The news page's local_obj: the app's own code makes no calls through it. */
final class NewsActivityHolder {
	final NewsActivity activity;

	NewsActivityHolder(NewsActivity activity) {
		this.activity = activity;
	}
}
