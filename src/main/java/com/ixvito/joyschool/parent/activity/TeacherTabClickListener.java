package com.ixvito.joyschool.parent.activity;

import android.view.View;

import com.ixvito.joyschool.parent.R;

import org.apache.http.util.EncodingUtils;

/**
 * The teachers' courses tab: marks it chosen, clears its badge (the latest entry counts as read)
 * and posts its page; back then leaves the screen.
 */
final class TeacherTabClickListener implements View.OnClickListener {
	final NewsActivity activity;

	TeacherTabClickListener(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.titleView.setText(activity.getString(R.string.news_teacher));
		activity.classButton.setBackgroundColor(0xFF157DFB);
		activity.classButton.setTextColor(0xFFFFFFFF);
		activity.newsButton.setBackgroundColor(0xFFFFFFFF);
		activity.newsButton.setTextColor(0xFF157DFB);
		activity.groupButton.setBackgroundColor(0xFFFFFFFF);
		activity.groupButton.setTextColor(0xFF157DFB);
		activity.orgImage.setVisibility(View.GONE);
		activity.prefs.setReadInstitu(Boolean.valueOf(true));
		activity.classTagView.setVisibility(View.GONE);
		activity.exitFlag = 1;
		activity.url = "http://www.portal.example/teacher.php";
		activity.webView.postUrl(activity.url, EncodingUtils.getBytes(activity.postData, "BASE64"));
	}
}
