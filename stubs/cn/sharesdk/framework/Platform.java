// Stand-in for the sharing SDK's platform (cn.sharesdk.framework.Platform) and its ShareParams:
// share() sends nothing anywhere and reports the share (action 9) as complete to its listener.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
	public static final int ACTION_SHARE = 9;

	private final String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		if (listener != null) {
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
		}
	}

	public static class ShareParams {
		private String title, titleUrl, text, url, imageUrl, site, siteUrl;

		public void setTitle(String title) { this.title = title; }
		public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
		public void setText(String text) { this.text = text; }
		public void setUrl(String url) { this.url = url; }
		public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
		public void setSite(String site) { this.site = site; }
		public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }
	}
}
