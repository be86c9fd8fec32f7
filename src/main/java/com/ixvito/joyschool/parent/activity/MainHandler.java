package com.ixvito.joyschool.parent.activity;

import android.os.Handler;
import android.os.Message;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.StringUtils;

final class MainHandler extends Handler
{
  final MainActivity activity;

  MainHandler(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 100:
      this.activity.showNewFlag(0);
      break;
    case 101:
      this.activity.showNewFlag(1);
      break;
    case 102:
      this.activity.showNewFlag(2);
      this.activity.refreshClassViews();
      break;
    case 103:
      this.activity.showNewFlag(3);
      break;
    case 104:
      this.activity.showNewFlag(4);
      break;
    case 105:
      this.activity.showNewFlag(5);
      break;
    case 107:
      this.activity.showNewFlag(7);
      break;
    case 109:
    {
      String avatar = this.activity.prefs.getAvatar();
      if (StringUtils.isBlank(avatar))
      {
        this.activity.avatarImage.setImageResource(R.drawable.bg_main_potrail);
        break;
      }
      if (!avatar.equals(this.activity.avatarUrl))
      {
        this.activity.avatarUrl = avatar;
        // WeChat avatars are absolute URLs, others are relative to the server
        String url = this.activity.avatarUrl.contains("http://wx.qlogo.cn") ? this.activity.avatarUrl : "http://203.0.113.1:81" + this.activity.avatarUrl;
        this.activity.imageLoader.displayImage(url, this.activity.avatarImage, this.activity.avatarOptions, null);
      }
      break;
    }
    case 110:
      if (!this.activity.isFinishing())
        SessionUtil.checkLoginState(this.activity, this.activity.prefs);
      break;
    case 111:
      this.activity.handleMessageObject(message.obj);
      break;
    case 112:
      this.activity.refreshClassViews();
      break;
    case 113:
      this.activity.loadClassList();
      break;
    default:
      break;
    }
  }
}
