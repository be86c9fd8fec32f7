/*
 * Builds fixed JSON reply strings shaped as {"result":{"return_code":...,"return_msg":...}}, with
 * the code stored as a string. Methods that take a Context fill return_msg from a string resource
 * of the app, so they need a Context that can resolve R; the others leave the message empty. Each
 * call builds a fresh object pair and returns its serialized text, and postJson and the upload
 * methods return some of them in place of a server body.
 */
package com.ixvito.joyschool.parent.json;

import android.content.Context;

import com.ixvito.joyschool.parent.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonResponses {

    /**
     * Code "22" with an empty message, built without a Context so it can be made anywhere.
     */
    public static String failureWithEmptyMessage() {
        JSONObject j1 = new JSONObject();
        JSONObject j2 = new JSONObject();
        try {
            j1.put("return_code", "22");
            j1.put("return_msg", "");
            j2.put("result", j1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return j2.toString();
    }

    /**
     * HttpRequests returns this for connect and socket timeouts.
     */
    public static String timeoutResponse(Context context) {
        JSONObject j1 = new JSONObject();
        JSONObject j2 = new JSONObject();
        try {
            j1.put("return_code", "11");
            j1.put("return_msg", context.getString(R.string.time_out));
            j2.put("result", j1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return j2.toString();
    }

    /**
     * The only reply here whose return_code is "0".
     */
    public static String successResponse() {
        JSONObject j1 = new JSONObject();
        JSONObject j2 = new JSONObject();
        try {
            j1.put("return_code", "0");
            j1.put("return_msg", "");
            j2.put("result", j1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return j2.toString();
    }

    /**
     * HttpRequests returns this for protocol and other IO errors.
     */
    public static String connectErrorResponse(Context context) {
        JSONObject j1 = new JSONObject();
        JSONObject j2 = new JSONObject();
        try {
            j1.put("return_code", "13");
            j1.put("return_msg", context.getString(R.string.connect_error));
            j2.put("result", j1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return j2.toString();
    }

    public static String failureResponse() {
        JSONObject j1 = new JSONObject();
        JSONObject j2 = new JSONObject();
        try {
            j1.put("return_code", "1");
            j1.put("return_msg", "");
            j2.put("result", j1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return j2.toString();
    }

    public static String noNetworkResponse(Context context) {
        JSONObject j1 = new JSONObject();
        JSONObject j2 = new JSONObject();
        try {
            j1.put("return_code", "12");
            j1.put("return_msg", context.getString(R.string.not_network));
            j2.put("result", j1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return j2.toString();
    }

    /**
     * HttpRequests.postJson returns this for every non-200 status, so "500" does not echo the real
     * HTTP code.
     */
    public static String unconnectedResponse(Context context) {
        JSONObject j1 = new JSONObject();
        JSONObject j2 = new JSONObject();
        try {
            j1.put("return_code", "500");
            j1.put("return_msg", context.getString(R.string.un_connect));
            j2.put("result", j1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return j2.toString();
    }

    /**
     * Shares return_code "1" with failureResponse, so only return_msg tells the two apart.
     */
    public static String imageFailResponse(Context context) {
        JSONObject j1 = new JSONObject();
        JSONObject j2 = new JSONObject();
        try {
            j1.put("return_code", "1");
            j1.put("return_msg", context.getString(R.string.get_image_fail));
            j2.put("result", j1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return j2.toString();
    }
}
