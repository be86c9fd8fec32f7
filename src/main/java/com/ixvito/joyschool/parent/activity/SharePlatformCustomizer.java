package com.ixvito.joyschool.parent.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/** Wechat, QQ and QZone carry the page's title as the text; WechatMoments keeps the defaults. */
final class SharePlatformCustomizer implements ShareContentCustomizeCallback {
	final NewsActivity activity;

	SharePlatformCustomizer(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		String name = platform.getName();
		if ("Wechat".equals(name) || "QQ".equals(name) || "QZone".equals(name)) {
			paramsToShare.setText(activity.shareTitle);
		}
	}
}
