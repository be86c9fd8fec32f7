// Stands in for the Easemob chat SDK (in-memory, no server): holds the app context (its files
// dir keeps chat images and voice) and whether the app said it is ready.
package com.easemob.chat;

import android.content.Context;

public class EMChat {
	private static final EMChat instance = new EMChat();
	private Context appContext;
	private boolean appInited;

	public static EMChat getInstance() {
		return instance;
	}

	public void init(Context context) {
		appContext = context.getApplicationContext();
	}

	public Context getAppContext() {
		return appContext;
	}

	public void setAppInited() {
		appInited = true;
	}

	public boolean isAppInited() {
		return appInited;
	}
}
