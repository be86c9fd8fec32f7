/*
 * Drives the class album grid against the server. The first test creates an album through the add
 * screen, renames it through the edit screen, and deletes it through a long click and a
 * confirmation, waiting after each step for the grid to reload. The second test shows that an
 * album the parent did not create cannot be deleted and that a blank name keeps the add screen
 * open. In both tests, before the albums are loaded, "Spring outing" is the only album and the
 * grid shows one cell more than there are albums.
 */
package com.ixvito.joyschool.parent.album;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.activity.PhotoUpdateAlbumName;
import com.ixvito.joyschool.parent.activity.PhotosAddActivity;
import com.ixvito.joyschool.parent.activity.PhotosAlBumActivity;
import com.ixvito.joyschool.parent.model.AlbumEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The class's albums: create, rename and delete against the server. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest extends AlbumTestSupport {

	@Test
	public void createRenameAndDeleteAnAlbum() throws Exception {
		// The controller is kept so the test can pause and resume the screen later to reload the
		// list.
		ActivityController<PhotosAlBumActivity> controller = Robolectric.buildActivity(PhotosAlBumActivity.class).setup();
		PhotosAlBumActivity albums = controller.get();
		GridView grid = (GridView) albums.findViewById(R.id.pull_refresh_grid);
		// The albums arrive from a background load; count 2 here means one album plus the extra
		// cell.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		assertEquals("Spring outing", album(grid, 0).name);

		// Position 1 is the cell after the only album; clicking it opens the add screen.
		grid.performItemClick(null, 1, 1);
		PhotosAddActivity add = (PhotosAddActivity) next(albums);
		((TextView) add.findViewById(R.id.e_title)).setText("Sports day");
		add.findViewById(R.id.title_right).performClick();
		waitFor(add::isFinishing);
		// The add screen's result is delivered back by hand, which makes the list reload.
		shadowOf(albums).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		waitFor(() -> grid.getAdapter().getCount() == 3);
		// The new album comes first and belongs to the parent who created it.
		assertEquals("Sports day", album(grid, 0).name);
		assertEquals(PARENT, album(grid, 0).ownerId);

		// The edit button lives in the cell view, so a fresh view is built for position 0 and its
		// button is clicked.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.edit).performClick();
		PhotoUpdateAlbumName rename = (PhotoUpdateAlbumName) next(albums);
		TextView name = (TextView) rename.findViewById(R.id.e_album_name);
		// The rename screen opens with the current name filled in.
		assertEquals("Sports day", name.getText().toString());
		name.setText("Sports day 2025");
		rename.findViewById(R.id.title_right).performClick();
		waitFor(rename::isFinishing);
		// The rename returns no result here; pausing and resuming makes the list load again.
		controller.pause().resume();
		waitFor(() -> grid.getAdapter().getCount() == 3 && "Sports day 2025".equals(album(grid, 0).name));

		// A long click on an album the parent owns asks for confirmation; the positive button
		// deletes it.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_positive).performClick();
		waitFor(() -> grid.getAdapter().getCount() == 2);
		assertEquals("Spring outing", album(grid, 0).name);
		// The deleted name is also absent from albums(), not only from the grid.
		assertFalse(albums().contains("Sports day"));
	}

	@Test
	public void onlyTheCreatorDeletesAndANameIsNeeded() throws Exception {
		PhotosAlBumActivity albums = start(PhotosAlBumActivity.class, new Intent());
		GridView grid = (GridView) albums.findViewById(R.id.pull_refresh_grid);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		// "Spring outing" was not created by this parent, so the long click only shows a toast.
		assertEquals(albums.getString(R.string.album_not_delete), ShadowToast.getTextOfLatestToast());

		grid.performItemClick(null, 1, 1);
		PhotosAddActivity add = (PhotosAddActivity) next(albums);
		((TextView) add.findViewById(R.id.e_title)).setText("  ");
		add.findViewById(R.id.title_right).performClick();
		// A name made only of spaces counts as empty and keeps the screen open.
		assertEquals(add.getString(R.string.album_name_not_null), ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
		assertTrue(albums().contains("Spring outing"));
	}

	static AlbumEntity album(GridView grid, int position) {
		return (AlbumEntity) grid.getAdapter().getItem(position);
	}
}
