/*
 * Receives offline message notices and logs each sender in the "fromuser" and "fromgroup" arrays
 * to standard output. Either array is skipped when absent, and then the broadcast is aborted.
 */
package com.ixvito.joyschool.parent.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class OfflineMessageReceiver extends BroadcastReceiver
{
  final MainActivity activity;

  OfflineMessageReceiver(MainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    String[] fromUsers = intent.getStringArrayExtra("fromuser");
    String[] fromGroups = intent.getStringArrayExtra("fromgroup");
    if (fromUsers != null)
    {
      for (String user : fromUsers)
      {
        System.out.println("收到user离线消息：" + user);
      }
    }
    if (fromGroups != null)
    {
      for (String group : fromGroups)
      {
        System.out.println("收到group离线消息：" + group);
      }
    }
    // abortBroadcast only takes effect on an ordered broadcast, where it keeps lower-priority
    // receivers from getting it.
    abortBroadcast();
  }
}
