/*
 * Runs album photo flows against the test server: newAlbum creates an album for class 101 and open
 * shows it in the photo grid activity. The first test picks two card images in the local picker,
 * passes the picker's result back to the grid, loads one photo back through the image loader, then
 * deletes one in the grid and checks the server's list. The second uploads a photo directly
 * through the upload service, likes it on the show screen and saves it to the app's image
 * directory. Each check that follows a background step polls with waitFor.
 */
package com.ixvito.joyschool.parent.album;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.GridView;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.activity.LocalImageActivity;
import com.ixvito.joyschool.parent.activity.PhotoPicturesActivity;
import com.ixvito.joyschool.parent.activity.PhotoShowActivity;
import com.ixvito.joyschool.parent.api.AlbumApi;
import com.ixvito.joyschool.parent.http.UploadService;
import com.ixvito.joyschool.parent.json.AlbumParser;
import com.ixvito.joyschool.parent.model.AlbumEntity;
import com.ixvito.joyschool.parent.model.AlbumPhotoItem;
import com.ixvito.joyschool.parent.util.StoragePaths;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** Photos of an album: upload from the phone's images, list, load, delete, like and save. */
@RunWith(RobolectricTestRunner.class)
public class PhotoTest extends AlbumTestSupport {

	@Test
	public void uploadTwoLocalImagesThenDeleteOne() throws Exception {
		image("DCIM/Camera", "one.png");
		image("DCIM/Camera", "two.png");
		// The album must exist on the server first, since the grid is opened with the album entity
		// parsed from the server's list.
		PhotoPicturesActivity photos = open(newAlbum("Trip"));
		GridView grid = (GridView) photos.findViewById(R.id.pull_refresh_grid);
		photos.findViewById(R.id.title_right).performClick();
		// The add button shows a popup; its second button starts the local image picker.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_two).performClick();
		LocalImageActivity local = (LocalImageActivity) next(photos);
		GridView images = (GridView) local.findViewById(R.id.id_gridView);
		waitFor(() -> images.getAdapter() != null);
		for (int i = 0; i < 2; i++) {
			// getView builds a fresh row for positions 0 and 1, the two images written above, and
			// clicking its image selects it.
			images.getAdapter().getView(i, null, images).findViewById(R.id.id_item_image).performClick();
		}
		local.findViewById(R.id.rl_right).performClick();
		// The picker's result is handed back to the grid by hand; the grid then holds two photos
		// once their upload ends.
		shadowOf(photos).receiveResult(local.getIntent(), shadowOf(local).getResultCode(), shadowOf(local).getResultIntent());
		waitFor(() -> grid.getAdapter().getCount() == 2);
		// The photo fetched back through the image loader is 12 pixels wide, the width that image
		// writes.
		Bitmap loaded = ImageLoader.getInstance().loadImageSync("http://203.0.113.10:81" + photo(grid, 0).imagePath);
		assertEquals(12, loaded.getWidth());

		// The long press comes before the row's delete control is clicked; the delete button and
		// the confirm dialog then remove the marked photo.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		// Kept to check at the end that the photo left is a different one.
		int gone = photo(grid, 0).id;
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.ll_delete).performClick();
		photos.findViewById(R.id.btn_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_positive).performClick();
		waitFor(() -> grid.getAdapter().getCount() == 1);
		// Lists the album's photos on the server directly, so the deletion is checked beyond what
		// the grid shows.
		JSONArray left = new JSONArray(data(AlbumApi.listPhotos(RuntimeEnvironment.getApplication(), PARENT,
				prefs.getAccessToken(), photo(grid, 0).albumId, 101, 21, 0)).getString("photo"));
		assertEquals(1, left.length());
		assertEquals(photo(grid, 0).id, left.getJSONObject(0).getInt("photo_id"));
		assertNotEquals(gone, photo(grid, 0).id);
	}

	@Test
	public void likeAndSaveAShownPhoto() throws Exception {
		AlbumEntity album = newAlbum("Concert");
		HashMap<String, String> fields = new HashMap<String, String>();
		fields.put("access_token", prefs.getAccessToken());
		fields.put("album_id", String.valueOf(album.id));
		// Sends the image with the access token and album id as form fields, bypassing the picker,
		// so the grid finds one photo when it opens.
		data(UploadService.upload(RuntimeEnvironment.getApplication(), "http://203.0.113.10:81/photo/upload/v2/",
				fields, image("DCIM", "stage.png"), new Handler()));
		PhotoPicturesActivity photos = open(album);
		GridView grid = (GridView) photos.findViewById(R.id.pull_refresh_grid);
		waitFor(() -> grid.getAdapter().getCount() == 1);
		grid.performItemClick(null, 0, 0);
		PhotoShowActivity show = (PhotoShowActivity) next(photos);
		TextView likes = (TextView) show.findViewById(R.id.tag);
		assertEquals("0", likes.getText().toString());
		// A like raises the count shown on the screen from 0 to 1, and the server's up_count for
		// the photo to 1.
		show.findViewById(R.id.upLayout).performClick();
		waitFor(() -> "1".equals(likes.getText().toString()));
		assertEquals("1", new JSONArray(data(AlbumApi.listPhotos(RuntimeEnvironment.getApplication(), PARENT,
				prefs.getAccessToken(), album.id, 101, 21, 0)).getString("photo")).getJSONObject(0).getString("up_count"));

		show.findViewById(R.id.btn_save).performClick();
		File saved = new File(StoragePaths.imageDirectory);
		// The save is polled until the directory holds exactly one file.
		waitFor(() -> saved.list() != null && saved.list().length == 1);
	}

	AlbumEntity newAlbum(String name) throws Exception {
		data(AlbumApi.createAlbum(RuntimeEnvironment.getApplication(), PARENT, prefs.getAccessToken(),
				Long.valueOf(PARENT), 101, name, null));
		// The new album is taken as the first in the server's list, so get(0) is the album just
		// created.
		return (AlbumEntity) AlbumParser.parseAlbums(albums()).get(0);
	}

	/** Opens the album's photos as the album grid does. */
	static PhotoPicturesActivity open(AlbumEntity album) {
		return start(PhotoPicturesActivity.class, new Intent().putExtra("album", album));
	}

	static AlbumPhotoItem photo(GridView grid, int position) {
		return (AlbumPhotoItem) grid.getAdapter().getItem(position);
	}
}
