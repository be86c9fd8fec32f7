// Stand-in for the sharing SDK's platform (cn.sharesdk.framework.Platform) and its ShareParams:
// share() keeps the parameters and reports the share (action 9) as complete to its listener.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
	public static final int ACTION_SHARE = 9;

	private final String name;
	private PlatformActionListener listener;
	private ShareParams shared;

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
		shared = params;
		if (listener != null) {
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
		}
	}

	// The parameters of the last share, or null.
	public ShareParams getShared() {
		return shared;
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

		public String getTitle() { return title; }
		public String getTitleUrl() { return titleUrl; }
		public String getText() { return text; }
		public String getUrl() { return url; }
		public String getImageUrl() { return imageUrl; }
		public String getSite() { return site; }
		public String getSiteUrl() { return siteUrl; }
	}
}
