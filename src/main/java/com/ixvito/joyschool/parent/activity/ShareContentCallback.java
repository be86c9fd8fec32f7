/*
 * Adjusts share parameters for each platform just before sharing.
 */
package com.ixvito.joyschool.parent.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.ixvito.joyschool.parent.R;

final class ShareContentCallback implements ShareContentCustomizeCallback
{
	final PhotoShowActivity activity;
	ShareContentCallback(PhotoShowActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public void onShare(Platform platform, ShareParams paramsToShare)
	{
		// Only QZone changes the parameters. Its title becomes the app name, and its title URL,
		// URL and text become fixed values; every other platform keeps the parameters as passed
		// in.
		if ("Wechat".equals(platform.getName())) 
        {
        	
        } 
        else if ("WechatMoments".equals(platform.getName())) 
        {
        	
        } 
        else if ("QQ".equals(platform.getName())) 
        {
        } 
        else if ("QZone".equals(platform.getName())) 
        {
        	paramsToShare.setTitle(activity.getString(R.string.app_name));
        	paramsToShare.setTitleUrl("http://www.parentapp.example/");
        	paramsToShare.setUrl("http://www.parentapp.example/");
        	paramsToShare.setText("分享至示例应用教师端");
        }
	}
}
