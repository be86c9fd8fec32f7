// Stand-in for the Weixin sign-in SDK reply kept in LoginActivity.userInfo as com.c.a.b.b.i; LoginActivity
// hands its field e to WeixinLoginTask.
package com.c.a.b.b;

public class i {
	public String e;
}
