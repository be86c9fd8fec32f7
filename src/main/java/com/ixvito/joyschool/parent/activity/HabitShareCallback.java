/*
 * Adjusts share parameters per target platform just before sharing from the habit screen: three of
 * the platform names get the page's share text as the body, while the moments name gets a title
 * built from the page title.
 */
package com.ixvito.joyschool.parent.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

final class HabitShareCallback implements ShareContentCustomizeCallback
{

    final HabitActivity activity;

    HabitShareCallback(HabitActivity habitactivity)
    {
        super();
        activity = habitactivity;
    }

    @Override
    public final void onShare(Platform paramPlatform, Platform.ShareParams shareParams)
    {
        if ("Wechat".equals(paramPlatform.getName()))
        {
            shareParams.setText(activity.shareText);
        }
        else if ("WechatMoments".equals(paramPlatform.getName()))
        {
            // pendingShareUrl is the static value set by HabitWebViewClient.onPageFinished and
            // must be non-null here; item pages keep the page title alone, target pages append the
            // share text, and other URLs leave the title unchanged.
            if(HabitActivity.pendingShareUrl.contains("eval_item?i=")) {
                shareParams.setTitle(activity.shareTitle);
            } else if(HabitActivity.pendingShareUrl.contains("eval_target?t=")) {
                shareParams.setTitle((new StringBuilder(String.valueOf(activity.shareTitle))).append(activity.shareText).toString());
            }
        }
        else if ("QQ".equals(paramPlatform.getName()))
        {
            shareParams.setText(activity.shareText);
        }
        else if ("QZone".equals(paramPlatform.getName()))
        {
            shareParams.setText(activity.shareText);
        }
    }
}
