/*
 * Sends the app's HTTP traffic through Apache HttpClient: image downloads, JSON posts and
 * multipart uploads, one of which reports progress. Each request method passes its uri through
 * resolve, takes a newly built client from createClient and shuts that client's connection manager
 * down in a finally block, so no pool outlives a call. A 200 body is decoded as UTF-8 and run
 * through StringUtils.stripBom and then unescapeXml, while exceptions in the string-returning
 * methods become JsonResponses envelopes. uploadFileWithProgress writes uploadTotal just before
 * its request runs, and UploadProgressListener reads it while the body is streamed.
 */
package com.ixvito.joyschool.parent.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.ixvito.joyschool.parent.json.JsonResponses;
import com.ixvito.joyschool.parent.util.ProgressMultipartEntity;
import com.ixvito.joyschool.parent.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public final class HttpRequests {
    /**
     * Holds the client most recently built by createClient; requests use the client returned to
     * them and shut it down when done, so this field can refer to a client whose connections are
     * already closed.
     */
    private static DefaultHttpClient sharedClient = null;
    // Total content length of the current upload, used to compute progress.
    static long uploadTotal = 0;

    /**
     * The one setting for the server address: when the system property school.server is set (e.g.
     * http://127.0.0.1:8081), the code's fixed server addresses are sent there instead.
     */
    public static String resolve(String uri) {
        // The property is read on each call, so setting it affects the next request without
        // rebuilding anything.
        String server = System.getProperty("school.server");
        if (server == null || uri == null) {
            return uri;
        }
        // Both fixed server prefixes are swapped by plain text replacement, keeping whatever path
        // and query follow; a uri that contains neither is returned unchanged.
        return uri.replace("http://203.0.113.10:81", server).replace("http://203.0.113.1:81", server);
    }

    /**
     * Fetches an image with GET and decodes it; the result is null for a non-200 status, for any
     * protocol or IO error, and when BitmapFactory cannot decode the bytes.
     */
    public static Bitmap downloadBitmap(String uri) {
        HttpGet get;
        HttpResponse httpResponse;
        Bitmap bitmap = null;
        HttpClient httpClient = createClient();
        get = new HttpGet(resolve(uri));
        try {
            httpResponse = httpClient.execute(get);
            int state = httpResponse.getStatusLine().getStatusCode();
            // Redirects are off in createClient, so a 3xx reply also ends here with a null bitmap.
            if (state == 200) {
                InputStream is = httpResponse.getEntity().getContent();
                System.out.println(is.available());
                System.out.println("Get, Yes!");
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            }
        } catch (ClientProtocolException e1) {
            e1.printStackTrace();
        } catch (ConnectTimeoutException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return bitmap;
    }

    /**
     * Posts body as a UTF-8 JSON entity and returns the cleaned response text, or a JsonResponses
     * envelope when the status is not 200 or execute throws.
     */
    public static String postJson(Context context, String uri, String body) {
        String result = null;
        HttpClient httpClient = createClient();
        HttpPost post = new HttpPost(resolve(uri));
        Map<String, String> hs = new HashMap<String, String>();
        hs.put("Accept", "application/json, application/json");
        hs.put("Content_Type", "application/json; charset=utf-8");
        hs.put("Expect", "100-continue");
        for (String key : hs.keySet()) {
            post.setHeader(key, hs.get(key));
        }
        StringEntity se = null;
        try {
            // If UTF-8 were rejected, se would stay null and that null is what gets set as the
            // entity.
            se = new StringEntity(body, "UTF-8");
            se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
                    "application/json"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        post.setEntity(se);
        post.getAllHeaders();

        try {
            HttpResponse httpResponse = httpClient.execute(post);
            int state = httpResponse.getStatusLine().getStatusCode();
            if (state == 200) {
                HttpEntity entity = httpResponse.getEntity();
                result = StringUtils.stripBom(EntityUtils.toString(entity,
                        HTTP.UTF_8));
                result = StringUtils.unescapeXml(result);
            } else {
                System.out.println(state);
                result = JsonResponses.unconnectedResponse(context);
            }
        } catch (ClientProtocolException e) {
            result = JsonResponses.connectErrorResponse(context);
            e.printStackTrace();
        } catch (final ConnectTimeoutException e) {
            result = JsonResponses.timeoutResponse(context);
            e.printStackTrace();
        } catch (final SocketTimeoutException e) {
            result = JsonResponses.timeoutResponse(context);
            e.printStackTrace();
        } catch (IOException e) {
            result = JsonResponses.connectErrorResponse(context);
            e.printStackTrace();
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return result;
    }

    /**
     * Sends each hs entry as a text part and the file as a part named file in one multipart POST;
     * hs and fileName must be non-null. Exceptions become JsonResponses envelopes, and any status
     * other than 200 leaves the result null, unlike postJson.
     */
    public static String uploadFile(Context context, String uri,
                                    HashMap<String, String> hs, String fileName) {
        String result = null;
        HttpClient httpClient = createClient();
        HttpPost post = new HttpPost(resolve(uri));
        File in = new File(fileName);
        // FileBody opens the file only when the entity is written during execute, so a missing
        // file surfaces there as an IOException and yields connectErrorResponse.
        FileBody bin = new FileBody(in);

        MultipartEntity reqEntity = new MultipartEntity(
                HttpMultipartMode.BROWSER_COMPATIBLE);

        // An entry whose StringBody cannot be built is logged and left out; the request still goes
        // with the other fields.
        for (Entry<String, String> e : hs.entrySet()) {
            try {
                reqEntity
                        .addPart(e.getKey(), new StringBody(e.getValue()));
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
        }

        try {
            // This is a form field named Content-Type carrying that text; the request's own
            // multipart content type comes from the entity.
            reqEntity.addPart("Content-Type", new StringBody(
                    "multipart/form-data;charset=utf-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        reqEntity.addPart("file", bin);
        post.setEntity(reqEntity);
        try {
            HttpResponse response = httpClient.execute(post);
            int state = response.getStatusLine().getStatusCode();
            if (state == 200) {
                HttpEntity entity = response.getEntity();
                result = StringUtils.stripBom(EntityUtils.toString(entity,
                        HTTP.UTF_8));
                result = StringUtils.unescapeXml(result);
            }
        } catch (ClientProtocolException e) {
            result = JsonResponses.connectErrorResponse(context);
            e.printStackTrace();
        } catch (final ConnectTimeoutException e) {
            result = JsonResponses.timeoutResponse(context);
            e.printStackTrace();
        } catch (final SocketTimeoutException e) {
            result = JsonResponses.timeoutResponse(context);
            e.printStackTrace();
        } catch (IOException e) {
            result = JsonResponses.connectErrorResponse(context);
            e.printStackTrace();
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return result;
    }

    /**
     * Same request as uploadFile, except that jpg, jpeg, png and gif files get a fixed part name
     * and image MIME type, and bytes written are reported to handler through
     * UploadProgressListener.
     */
    public static String uploadFileWithProgress(Context context, String uri,
                                                HashMap<String, String> hs, String fileName,
                                                Handler handler) {
        String result = null;
        HttpClient httpclient = createClient();
        HttpPost post = new HttpPost(resolve(uri));
        String[] s;
        // The extension test ignores case: "photos/A.JPEG" gives s = {"jpg", "jpeg"}, so
        // NamedFileBody receives "profile.jpg" and "image/jpeg"; ".png" gives "profile.png" and
        // "image/png"; any other name leaves s empty.
        if (fileName.toLowerCase().endsWith(".jpg")
                || fileName.toLowerCase().endsWith(".jpeg")) {
            s = new String[]{"jpg", "jpeg"};
        } else if (fileName.toLowerCase().endsWith(".png")) {
            s = new String[]{"png", "png"};
        } else if (fileName.toLowerCase().endsWith(".gif")) {
            s = new String[]{"gif", "gif"};
        } else {
            s = new String[]{};
        }

        String fName = null;
        String ext = null;
        if (s.length == 2) {
            fName = s[0];
            ext = s[1];
        }

        File in = new File(fileName);
        FileBody bin = s.length == 2 ? new NamedFileBody(in, "profile." + fName, "image/" + ext,
                "UTF-8") : new FileBody(in);

        ProgressMultipartEntity reqEntity = new ProgressMultipartEntity(
                HttpMultipartMode.BROWSER_COMPATIBLE,
                new UploadProgressListener(handler));

        for (Entry<String, String> e : hs.entrySet()) {
            try {
                reqEntity
                        .addPart(e.getKey(), new StringBody(e.getValue()));
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
        }

        try {
            reqEntity.addPart("Content-Type", new StringBody(
                    "multipart/form-data;charset=utf-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        reqEntity.addPart("file", bin);

        // Must run before execute, because the listener divides every progress count by
        // uploadTotal while the entity is written. The field is static, so it holds the total of
        // the most recently started upload.
        uploadTotal = reqEntity.getContentLength();

        post.setEntity(reqEntity);

        try {
            HttpResponse response = httpclient.execute(post);
            int state = response.getStatusLine().getStatusCode();
            // As in uploadFile, a non-200 status leaves the result null.
            if (state == 200) {
                HttpEntity entity = response.getEntity();
                result = StringUtils.stripBom(EntityUtils.toString(entity,
                        HTTP.UTF_8));
                result = StringUtils.unescapeXml(result);
            }
        } catch (ClientProtocolException e) {
            result = JsonResponses.connectErrorResponse(context);
            e.printStackTrace();
        } catch (final ConnectTimeoutException e) {
            result = JsonResponses.timeoutResponse(context);
            e.printStackTrace();
        } catch (final SocketTimeoutException e) {
            result = JsonResponses.timeoutResponse(context);
            e.printStackTrace();
        } catch (IOException e) {
            result = JsonResponses.connectErrorResponse(context);
            e.printStackTrace();
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
        return result;
    }

    /**
     * Builds a new client and connection pool on every call instead of reusing sharedClient, so
     * each caller owns its client and must shut its connection manager down.
     */
    private static synchronized HttpClient createClient() {
        HttpParams params = new BasicHttpParams();
        // Redirects are disabled here and again via setRedirecting, so 3xx replies reach callers
        // as ordinary non-200 statuses.
        params.setParameter(ClientPNames.HANDLE_REDIRECTS, false);
        // 1000 ms is the longest wait for a free pooled connection; the pool allows 10 per route
        // and 30 in all.
        ConnManagerParams.setTimeout(params, 1000);
        ConnManagerParams.setMaxConnectionsPerRoute(params,
                new ConnPerRouteBean(10));
        ConnManagerParams.setMaxTotalConnections(params, 30);
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        HttpClientParams.setRedirecting(params, false);
        HttpProtocolParams.setUserAgent(params, "Android client");
        // 30 * 1000 = 30000 ms, both for reading data and for opening the connection.
        HttpConnectionParams.setSoTimeout(params, 30 * 1000);
        HttpConnectionParams.setConnectionTimeout(params, 30 * 1000);
        HttpConnectionParams.setTcpNoDelay(params, true);
        HttpConnectionParams.setSocketBufferSize(params, 8192);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        // Ports 80 and 443 apply only when a uri names no port of its own.
        schemeRegistry.register(new Scheme("http", PlainSocketFactory
                .getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory
                .getSocketFactory(), 443));
        ClientConnectionManager conMgr = new ThreadSafeClientConnManager(
                params, schemeRegistry);
        sharedClient = new DefaultHttpClient(conMgr, params);
        return sharedClient;
    }

}
