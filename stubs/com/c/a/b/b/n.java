// Stand-in for the Weixin sign-in SDK class that LoginActivity calls as com.c.a.b.b.n.a(Context, String).
// Sign-in is not rebuilt: it hands out a plain e_2.
package com.c.a.b.b;

import android.content.Context;

public class n {
	public static e_2 a(Context context, String appId) {
		return new e_2(appId);
	}
}
