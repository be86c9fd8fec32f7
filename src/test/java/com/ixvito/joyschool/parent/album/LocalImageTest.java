/*
 * Drives the local image picker and the big-image viewer against images written through the shared
 * support class. The first test shows that the picker opens on the folder with the most images,
 * counts only image files across folders, and switches folder through the folder-list screen's
 * result. The second checks the viewer's page counter, both for a list with a start position and
 * for a single file URI. names and text read back what the grid and text views show.
 */
package com.ixvito.joyschool.parent.album;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.activity.LocalImageActivity;
import com.ixvito.joyschool.parent.activity.LocalImageFoldActivity;
import com.ixvito.joyschool.parent.activity.ShowBigImageActivity;
import com.ixvito.joyschool.parent.model.MessageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The device's images by folder, and the big-image viewer. */
@RunWith(RobolectricTestRunner.class)
public class LocalImageTest extends AlbumTestSupport {

	@Test
	public void listsTheFolderWithMostImagesThenAPickedFolder() throws Exception {
		String camera = image("DCIM/Camera", "a.png");
		image("DCIM/Camera", "b.png");
		// a video beside the pictures is not offered
		new File(new File(camera).getParent(), "clip.mp4").createNewFile();
		String school = image("Pictures/School", "c.png");
		new File(new File(school).getParent(), "notes.txt").createNewFile();
		LocalImageActivity local = start(LocalImageActivity.class, new Intent().putExtra("TAG", 0));
		GridView grid = (GridView) local.findViewById(R.id.id_gridView);
		// The grid's adapter is set once loading finishes, so the test polls until it appears.
		waitFor(() -> grid.getAdapter() != null);
		assertEquals(Arrays.asList("a.png", "b.png"), names(grid));
		// The total counts all three images in both folders, not only the two shown; the video and
		// the text file are not counted.
		assertEquals("3张", text(local, R.id.id_total_count));

		local.findViewById(R.id.id_bottom_ly).performClick();
		LocalImageFoldActivity folders = (LocalImageFoldActivity) next(local);
		ListView list = (ListView) folders.findViewById(R.id.id_list_dir);
		assertEquals(2, list.getAdapter().getCount());
		// The folder order in the list is not fixed, so the row whose url is /School is chosen,
		// whether it sits at 0 or 1.
		int at = ((MessageBean) list.getAdapter().getItem(0)).url.equals("/School") ? 0 : 1;
		list.performItemClick(null, at, at);
		assertEquals(22, shadowOf(folders).getResultCode());
		// Results between activities are not delivered on their own here, so the folder screen's
		// result is handed back to the picker by hand.
		shadowOf(local).receiveResult(folders.getIntent(), 22, shadowOf(folders).getResultIntent());
		assertEquals(Arrays.asList("c.png"), names(grid));
		assertEquals("/School", text(local, R.id.id_choose_dir));
		assertEquals("1张", text(local, R.id.id_total_count));
	}

	@Test
	public void bigImageViewerCountsItsPages() throws Exception {
		Bundle bundle = new Bundle();
		bundle.putInt("TAG", 1);
		// Two images with position 1 open on the second page, so the counter reads 2/2.
		bundle.putStringArrayList("images", new ArrayList<String>(Arrays.asList(image("DCIM", "x.png"), image("DCIM", "y.png"))));
		bundle.putInt("position", 1);
		ShowBigImageActivity viewer = start(ShowBigImageActivity.class, new Intent().putExtras(bundle));
		assertEquals("2/2", text(viewer, R.id.number));

		// Given one file URI instead of a list, the viewer has a single page and reads 1/1.
		Intent chat = new Intent().putExtra("uri", Uri.fromFile(new File(image("DCIM", "z.png"))));
		assertEquals("1/1", text(start(ShowBigImageActivity.class, chat), R.id.number));
	}

	static ArrayList<Object> names(GridView grid) {
		ArrayList<Object> names = new ArrayList<Object>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Items are compared directly with file names such as a.png, so the adapter holds bare
			// names.
			names.add(grid.getAdapter().getItem(i));
		}
		return names;
	}

	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
