// Stand-in for the Weixin sign-in SDK object that LoginActivity keeps as com.c.a.b.b.e_2. Sign-in is
// not rebuilt: a() answers true, a(String) keeps the id, a(h) keeps the request and delivers
// nothing; no reply (com.c.a.b.b.i) ever comes from it.
package com.c.a.b.b;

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
}
