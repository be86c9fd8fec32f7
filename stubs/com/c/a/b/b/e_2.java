// Stand-in for the Weixin sign-in SDK object that LoginActivity keeps as com.c.a.b.b.e_2. Sign-in is
// not rebuilt: a() answers true, a(String) keeps the id, a(h) keeps the request and delivers
// nothing; a(Intent) reads the reply that Weixin hands to the app's WXEntryActivity (here: the
// sign-in code in the extra "code") as a com.c.a.b.b.i, or null when it holds none.
package com.c.a.b.b;

import android.content.Intent;

public class e_2 {
	public String appId;
	public String registeredId;
	public h request;

	e_2(String appId) {
		this.appId = appId;
	}

	public boolean a() {
		return true;
	}

	public boolean a(String appId) {
		registeredId = appId;
		return true;
	}

	public boolean a(h request) {
		this.request = request;
		return true;
	}

	public i a(Intent intent) {
		if (intent.getStringExtra("code") == null) {
			return null;
		}
		i reply = new i();
		reply.e = intent.getStringExtra("code");
		return reply;
	}
}
