/*
 * Downloads a remote file into the download directory in the background, drives the activity's
 * progress wheel, and then either opens the file or re-enables back navigation, depending on the
 * reply's return_code. A file already at the target path counts as success with no network access.
 * The loop reads the activity's backEnabled flag on each pass, so clearing it stops the transfer
 * and removes the partial file.
 */
package com.ixvito.joyschool.parent.activity;

import com.ixvito.joyschool.parent.http.HttpRequests;
import android.os.AsyncTask;
import android.view.View;

import com.ixvito.joyschool.parent.json.JsonResponses;
import com.ixvito.joyschool.parent.util.FileUtils;
import com.ixvito.joyschool.parent.util.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

final class DownloadFileTask extends AsyncTask {

	final HomeWorkActivity activity;
    String url;
    String fileName;
    String fileSize;
    String localPath;

    public DownloadFileTask(HomeWorkActivity activity, String httpPath, String remoteName, String size) {
    	this.activity = activity;
        url = httpPath;
        fileName = remoteName;
        fileSize = size;
    }

    /**
     * Returns a reply from JsonResponses, or null when something throws before a reply was
     * assigned. fileName is appended to DOWNLOAD_DIR with no separator added, so a directory
     * constant without a trailing separator makes isInsideDir reject every name.
     */
    private String downLoad() {
        String response = null;
        int count = 0;
        File localFile = new File(StoragePaths.DOWNLOAD_DIR);
        if (!localFile.exists()) {
        	localFile.mkdirs();
        } 
        localPath = StoragePaths.DOWNLOAD_DIR + fileName;
        File file = new File(localPath);
        // Rejects a fileName whose canonical path falls outside the download directory, for
        // example one containing ".." segments.
        if (!isInsideDir(localFile, file)) {
        	return JsonResponses.failureResponse();
        }
        if (file.exists()) {
        	response = JsonResponses.successResponse();
        } else {
        	InputStream inputstream = null;
        	FileOutputStream localFileOutputStream = null;
        	try {
                URL downLoadUrl = new URL(HttpRequests.resolve(url));
                URLConnection conn = downLoadUrl.openConnection();
                conn.connect();
                inputstream = conn.getInputStream();
                // fileSize must parse as an int. A non-number throws here, and a total of zero
                // makes the percentage division throw; both cases land in the catch below.
                int total = Integer.parseInt(fileSize);
                File fileCreate = new File(localPath);
                try {
                	fileCreate.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
                localFileOutputStream = new FileOutputStream(fileCreate);
                byte[] arrayOfByte = new byte[1024];
            	int currentNum = 0;
            	int lastSchedule = 0;

                while (activity.backEnabled) {

                    // down load to end
                    int i = inputstream.read(arrayOfByte);
                    if (i == -1) {
                    	break;
                    }

                    // write to local file
                    localFileOutputStream.write(arrayOfByte, 0, i);
                    count += i;

                    // update progress;
                    currentNum = (int) (count * 100L / total);
                    // The Integer array becomes the varargs array itself, which is why
                    // onProgressUpdate can cast values back to Integer[].
                    publishProgress(new Integer[]{currentNum});
                    if ((currentNum - lastSchedule) > 1) {
                    	lastSchedule = currentNum;
                    }
                }

                localFileOutputStream.close();

                if (activity.backEnabled) {
                	response = JsonResponses.successResponse();
                } else {
                	// 中断的下载不保留,避免下次被当作已下载的文件
                	fileCreate.delete();
                	response = JsonResponses.failureResponse();
                }

                inputstream.close();
            } catch (Exception e) {
                e.printStackTrace();
                FileUtils.closeQuietly(localFileOutputStream);
                FileUtils.closeQuietly(inputstream);
                // response is still null for any exception raised before it was assigned, so the
                // partial file is deleted. An exception from closing the input stream after that
                // point keeps both the file and the reply.
                if (response == null) {
                	file.delete();
                }
            }
        }
        return response;
    }

    /**
     * Compares canonical paths, appending a trailing separator to the directory so that a sibling
     * such as "download2" does not match "download". Any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected final Object doInBackground(Object... params) {
        String response = null;
        response = downLoad();
        return response;
    }

    @Override
    protected final void onProgressUpdate(Object... values) {
    	Integer[] p = (Integer[])values;
        super.onProgressUpdate(p);
        activity.progressWheel.setProgress(p[0]);
    }

    @Override
    protected final void onPostExecute(Object result) {
    	String res = (String)result;
    	super.onPostExecute(res);
    	activity.progressWheel.setVisibility(View.GONE);

        if (res != null) {
            JSONObject object;
			try {
				object = new JSONObject(res);
				JSONObject objResult = object.getJSONObject("result");
	            String return_code = objResult.getString("return_code");
	            // Code 0 clears the uploading state and opens the saved file, code 1 re-enables
	            // back navigation, and other codes only hide the wheel.
	            if (return_code.equals("0")) {
	            	HomeWorkActivity.clearAttachmentUploading(activity);
	                FileUtils.openFile(activity, localPath);
	            } else if (return_code.equals("1")) {
	            	HomeWorkActivity.enableBack(activity);
	            }
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        activity.progressWheel.setVisibility(View.VISIBLE);
        activity.progressWheel.resetCount();
    }
}
