/*
 * Runs one request for the class album screen and applies the reply to PhotosAlBumActivity's
 * shared state: the albums list, albumIds, the albumDb cache, the refresh layout and the grid. The
 * activity's loadCount picks the request. A value of 1 removes the albums listed in albumIds; any
 * other value fetches a page of albums for classId using pageSize and pageOffset. loadType decides
 * which progress UI is used and whether a fetched page replaces the list or is appended to it.
 */
package com.ixvito.joyschool.parent.activity;

import android.os.AsyncTask;

import com.ixvito.joyschool.parent.api.AlbumApi;
import com.ixvito.joyschool.parent.json.AlbumParser;
import com.ixvito.joyschool.parent.json.JsonResponses;
import com.ixvito.joyschool.parent.util.LoadingDialog;
import com.ixvito.joyschool.parent.util.NetworkUtils;
import com.ixvito.joyschool.parent.util.SessionUtil;
import com.ixvito.joyschool.parent.util.StringUtils;
import com.ixvito.joyschool.parent.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class AlbumLoadTask extends AsyncTask {
    final PhotosAlBumActivity activity;
    /**
     * 0 shows and dismisses the loading dialog. 1 ends a pull-to-refresh and 2 ends a load-more on
     * the refresh layout. 3 uses neither and scrolls the grid to the top after a fetch. Only 2
     * appends to the list instead of replacing it.
     */
    private int loadType;
    /**
     * Only read after a successful delete, where it is the index removed from activity.albums.
     */
    private int position;

    public AlbumLoadTask(PhotosAlBumActivity photosAlBumActivity, int loadType, int position) {
        this.activity = photosAlBumActivity;
        this.loadType = loadType;
        this.position = position;
    }

    /**
     * Sleeps first, then picks the endpoint from loadCount. An interrupt only ends the wait early,
     * and the request is still sent.
     */
    private String fetchPhotos() {
        // Wait two seconds before sending the request
        try {
            Thread.sleep(2000L);
        } catch (InterruptedException e) {
        }
        String response;
        if (NetworkUtils.isNetworkAvailable(this.activity)) {
            if (this.activity.loadCount == 1) {
                response = new AlbumApi().removeAlbums(this.activity, this.activity.userId,
                        this.activity.token, this.activity.albumIds);
            } else {
                response = new AlbumApi().listAlbums(this.activity, this.activity.userId,
                        this.activity.token, this.activity.classId, this.activity.pageSize,
                        this.activity.pageOffset);
            }
        } else {
            response = JsonResponses.noNetworkResponse(this.activity);
        }
        return response;
    }

    protected final Object doInBackground(Object... params) {
        return fetchPhotos();
    }

    protected final void onPostExecute(Object response) {
        super.onPostExecute((String) response);
        // Clears the progress UI that matches how the load started: the dialog for deletes and
        // loadType 0, otherwise the refresh or load-more indicator.
        if ((this.activity.loadCount != 1) && (this.loadType != 0)) {
            if (this.loadType == 1) {
                this.activity.refreshLayout.onRefreshComplete();
            } else if (this.loadType == 2) {
                this.activity.refreshLayout.onLoadMoreComplete();
            }
        } else {
            LoadingDialog.dismiss();
        }
        if (response != null) {
            try {
                JSONObject resultObject = new JSONObject((String) response)
                        .getJSONObject("result");
                String returnCode = resultObject.getString("return_code");
                String returnMsg = resultObject.getString("return_msg");
                if (returnCode.equals("0")) {
                    // A delete only updates local state. albumIds is emptied for the next delete,
                    // the row at position is dropped, and the albumDb cache is left as it is.
                    if (this.activity.loadCount == 1) {
                        this.activity.albumIds.clear();
                        this.activity.albums.remove(this.position);
                        PhotosAlBumActivity.refreshAdapter(this.activity);
                    } else {
                        // data.album carries the album array as a string. A blank value leaves
                        // albumList null, which leads to the empty-page branch below.
                        String albumJson = new JSONObject((String) response).optJSONObject("data")
                                .getString("album");
                        ArrayList albumList = null;
                        if (!StringUtils.isBlank(albumJson)) {
                            albumList = (ArrayList) AlbumParser.parseAlbums(albumJson);
                        }
                        if ((albumList != null) && (albumList.size() > 0)) {
                            // A page shorter than pageSize sets mode 2, the same mode an empty
                            // page sets, while a full page sets mode 1. With pageSize 20, a reply
                            // of 13 albums gives mode 2 and a reply of 20 gives mode 1.
                            if (albumList.size() != this.activity.pageSize) {
                                this.activity.refreshLayout.setRefreshMode(2);
                            } else {
                                this.activity.refreshLayout.setRefreshMode(1);
                            }
                            // Every load except load-more replaces the list. The cached albums for
                            // this class are deleted first, so the new page becomes the whole
                            // cache; load-more appends both in memory and in albumDb.
                            if (this.loadType != 2) {
                                this.activity.albums.clear();
                                this.activity.albumDb
                                        .deleteByClassId(this.activity.classId);
                            }
                            this.activity.albumDb.saveAlbums(albumList);

                            this.activity.albums.addAll(albumList);
                            if (this.loadType == 3) {
                                this.activity.photoGrid
                                        .smoothScrollToPosition(0);
                            }
                            PhotosAlBumActivity.refreshAdapter(this.activity);
                        } else {
                            // An empty page on load-more keeps what is already shown. Any other
                            // load empties the list, so a class with no albums shows nothing.
                            if (this.loadType != 2) {
                                this.activity.albums.clear();
                                PhotosAlBumActivity.refreshAdapter(this.activity);
                            }
                            this.activity.refreshLayout.setRefreshMode(2);
                        }

                    }
                } else if ((returnCode.equals("125")) || (returnCode.equals("121"))) {
                    SessionUtil.relogin(this.activity, this.activity.prefs);
                } else {
                    // Code 130 also empties the list and clears the stored session before
                    // return_msg is shown.
                    if (returnCode.equals("130")) {
                        this.activity.albums.clear();
                        PhotosAlBumActivity.refreshAdapter(this.activity);
                        SessionUtil.clearSession(this.activity.prefs);
                    }

                    ToastUtil.showShortToast(this.activity, returnMsg);
                }
            } catch (JSONException e) {
                // A malformed reply ends here with a fixed toast, and the list and cache stay as
                // they were.
                e.printStackTrace();
                ToastUtil.showShortToast(this.activity, "Unable to read the server reply");
            }
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        // This matches the condition in onPostExecute that dismisses the dialog, so every shown
        // dialog is dismissed and no dialog is dismissed without having been shown.
        if ((this.activity.loadCount == 1) || (this.loadType == 0)) {
            LoadingDialog.show(this.activity, "");
        }
    }
}
