/*
 * Adjusts outgoing share content per platform. Wechat, QQ and QZone get the activity's shareText
 * as their text, while WechatMoments and any other platform keep the parameters unchanged.
 */
package com.ixvito.joyschool.parent.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/** 
  * 分享回调
  *
  */
final class InvitationShareCallback implements ShareContentCustomizeCallback {
	
	final InvitationParentActivity activity;

	InvitationShareCallback(InvitationParentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		if ("Wechat".equals(platform.getName())) {
			paramsToShare.setText(activity.shareText);
		} else if ("WechatMoments".equals(platform.getName())) {

		} else if ("QQ".equals(platform.getName())) {
			paramsToShare.setText(activity.shareText);
		} else if ("QZone".equals(platform.getName())) {
			paramsToShare.setText(activity.shareText);
		}
	}
}
