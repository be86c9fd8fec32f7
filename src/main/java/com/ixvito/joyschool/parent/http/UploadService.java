/*
 * Public entry point for progress-reporting uploads; it passes every argument unchanged to
 * HttpRequests.uploadFileWithProgress and returns its result.
 */
package com.ixvito.joyschool.parent.http;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

public final class UploadService {
    public static String upload(Context c, String url, HashMap<String, String> map, String file, Handler h) {
        return HttpRequests.uploadFileWithProgress(c, url, map, file, h);
    }
}
