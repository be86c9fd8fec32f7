// Stand-in for the one-key share screen (cn.sharesdk.onekeyshare.OnekeyShare): no platform menu is
// shown. show() shares at once to the platform named by setPlatform ("Wechat" unless set): it fills
// the ShareParams from the setters, lets the customize callback adjust them, and shares, which
// reports completion to the callback set by setCallback, if any.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
	private String title, titleUrl, url, imageUrl, site, siteUrl;
	private String platform = "Wechat";
	private ShareContentCustomizeCallback customizeCallback;
	private PlatformActionListener callback;

	// Single sign-on is never used here.
	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) { this.title = title; }
	public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
	public void setUrl(String url) { this.url = url; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public void setSite(String site) { this.site = site; }
	public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }
	public void setPlatform(String platform) { this.platform = platform; }

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customizeCallback) {
		this.customizeCallback = customizeCallback;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		Platform target = ShareSDK.getPlatform(platform);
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
		target.setPlatformActionListener(callback);
		target.share(params);
	}
}
