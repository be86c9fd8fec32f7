// Stand-in for the one-key share screen (cn.sharesdk.onekeyshare.OnekeyShare): show() offers the
// platforms in a list dialog; the one picked gets ShareParams filled from the setters, adjusted by
// the customize callback, and shares. The screen that shows it hears the result when it is a
// PlatformActionListener, as every caller is. A Weixin share ends, as the Weixin app does, by
// handing its answer to the app's wxapi.WXEntryActivity.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
	private static final String[] PLATFORMS = { "Wechat", "WechatMoments", "QQ", "QZone" };
	private String title, titleUrl, url, imageUrl, site, siteUrl;
	private ShareContentCustomizeCallback customizeCallback;

	// Single sign-on is never used here.
	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) { this.title = title; }
	public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
	public void setUrl(String url) { this.url = url; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public void setSite(String site) { this.site = site; }
	public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customizeCallback) {
		this.customizeCallback = customizeCallback;
	}

	public void show(final Context context) {
		new AlertDialog.Builder(context).setItems(PLATFORMS, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				share(ShareSDK.getPlatform(PLATFORMS[which]), context);
			}
		}).show();
	}

	private void share(Platform target, Context context) {
		Platform.ShareParams params = new Platform.ShareParams();
		params.setTitle(title);
		params.setTitleUrl(titleUrl);
		params.setUrl(url);
		params.setImageUrl(imageUrl);
		params.setSite(site);
		params.setSiteUrl(siteUrl);
		if (customizeCallback != null) {
			customizeCallback.onShare(target, params);
		}
		target.setPlatformActionListener(context instanceof PlatformActionListener ? (PlatformActionListener) context : null);
		target.share(params);
		if (target.getName().startsWith("Wechat")) {
			context.startActivity(new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity"));
		}
	}
}
