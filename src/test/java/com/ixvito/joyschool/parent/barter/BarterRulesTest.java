/*
 * Checks market rules that need no server: the item parser, the local item store and the add
 * screen's input checks. ITEMS holds two complete items and a third with only an id; parsing keeps
 * the first two and stamps them with the class id it is given. Saving them succeeds once per class
 * and fails for a repeat in the same class. The add screen refuses to go on to the preview while
 * its title or description is empty, showing a toast for each.
 */
package com.ixvito.joyschool.parent.barter;

import android.content.Intent;
import android.widget.EditText;

import com.ixvito.joyschool.parent.AppTestSupport;
import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.activity.BarterAddActivity;
import com.ixvito.joyschool.parent.database.BarterDao;
import com.ixvito.joyschool.parent.json.ItemJsonParser;
import com.ixvito.joyschool.parent.model.Attachment3;
import com.ixvito.joyschool.parent.model.BarterItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the market rests on: the item parser, the local store of items, the add screen's checks. */
@RunWith(RobolectricTestRunner.class)
public class BarterRulesTest extends AppTestSupport {
	/**
	 * The second item's attach_array is an empty string rather than an array, and the test expects
	 * null attachments for it.
	 */
	static final String ITEMS = "[{\"item_id\":\"7\",\"type\":\"3000\",\"title\":\"Kite\",\"desc\":\"Red\","
			+ "\"create_time\":\"2024-05-01 10:00:00\",\"update_time\":\"2024-05-01 10:00:00\",\"stat\":\"3100\","
			+ "\"uid\":\"13800000000\",\"user_id\":\"21\",\"attach_array\":[{\"filename\":\"k.jpg\",\"order\":\"1\","
			+ "\"filepath\":\"/files/k.jpg\",\"filetype\":\"jpg\",\"filesize\":\"10\"}]},"
			+ "{\"item_id\":\"8\",\"type\":\"3001\",\"title\":\"Ball\",\"desc\":\"\",\"create_time\":\"\","
			+ "\"update_time\":\"\",\"stat\":\"3101\",\"uid\":\"13800000001\",\"user_id\":\"22\",\"attach_array\":\"\"},"
			+ "{\"item_id\":\"9\"}]";

	@Test
	public void parsedItemsKeepTheirClassAndAreStoredOncePerClass() {
		ArrayList items = ItemJsonParser.parseItems(ITEMS, 101);
		// the third entry lacks keys: parsing stops there and keeps the two before it
		assertEquals(2, items.size());
		BarterItem kite = (BarterItem) items.get(0);
		assertEquals(101, kite.classId);
		assertEquals("/files/k.jpg", ((Attachment3) kite.attachments.get(0)).path);
		assertNull(((BarterItem) items.get(1)).attachments);

		BarterDao dao = new BarterDao(RuntimeEnvironment.getApplication());
		// The first save of these items for class 101 returns true, the repeat for 101 returns
		// false, and the same items parsed for class 102 save again.
		assertTrue(dao.saveBarters(items));
		assertFalse(dao.saveBarters(items));
		assertTrue(dao.saveBarters(ItemJsonParser.parseItems(ITEMS, 102)));
	}

	@Test
	public void anItemNeedsATitleAndADescriptionBeforeItsPreview() {
		BarterAddActivity add = start(BarterAddActivity.class, new Intent());
		// With both fields empty, the title check answers first.
		add.findViewById(R.id.btn_next).performClick();
		assertEquals(add.getString(R.string.barter_title_not_null), ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.res_title)).setText("Kite");
		add.findViewById(R.id.btn_next).performClick();
		assertEquals(add.getString(R.string.barter_desc_not_null), ShadowToast.getTextOfLatestToast());
		// Neither refused click started the preview.
		assertNull(shadowOf(add).getNextStartedActivity());
	}
}
