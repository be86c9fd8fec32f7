/*
 * Turns the numeric messages sent by the sync tasks and by MainActivity into UI changes on the
 * looper it was created on. Codes 100 to 105 and 107 call markBadge with the code minus 100, and
 * 102 also refreshes the grid. The remaining codes reload the avatar, check the login state, show
 * the class list dialog, refresh the grid or clear the chat badge.
 */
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
      this.activity.markBadge(0);
      break;
    case 101:
      this.activity.markBadge(1);
      break;
    case 102:
      this.activity.markBadge(2);
      this.activity.refreshGrid();
      break;
    case 103:
      this.activity.markBadge(3);
      break;
    case 104:
      this.activity.markBadge(4);
      break;
    case 105:
      this.activity.markBadge(5);
      break;
    case 107:
      this.activity.markBadge(7);
      break;
    case 109:
    {
      String avatar = this.activity.prefs.getAvatar();
      // A blank avatar falls back to the bundled image and leaves avatarUrl unchanged.
      if (StringUtils.isBlank(avatar))
      {
        this.activity.avatarView.setImageResource(R.drawable.bg_main_potrail);
        break;
      }
      // Comparing with the cached avatarUrl avoids reloading the same image on repeated 109
      // messages.
      if (!avatar.equals(this.activity.avatarUrl))
      {
        this.activity.avatarUrl = avatar;
        // WeChat avatars are absolute URLs, others are relative to the server
        String url = this.activity.avatarUrl.contains("http://wx.qlogo.cn") ? this.activity.avatarUrl : "http://203.0.113.1:81" + this.activity.avatarUrl;
        this.activity.imageLoader.displayImage(url, this.activity.avatarView, this.activity.displayOptions, null);
      }
      break;
    }
    case 110:
      if (!this.activity.isFinishing())
        SessionUtil.checkLoginState(this.activity, this.activity.prefs);
      break;
    case 111:
      // message.obj is passed through uncast, so its type is whatever the sender supplied.
      this.activity.showClassListDialog(message.obj);
      break;
    case 112:
      this.activity.refreshGrid();
      break;
    case 113:
      this.activity.clearChatBadge();
      break;
    default:
      break;
    }
  }
}
