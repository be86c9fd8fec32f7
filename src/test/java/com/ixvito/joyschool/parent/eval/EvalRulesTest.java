/*
 * Robolectric tests, run after EvalTestSupport's sign-in, of the evaluation rules. FeedbackParser
 * stops at the first malformed record, and ScoreDao will not save the same evaluation twice.
 * RateJsonParser leaves an item's score null when it has no mark_value. The behaviour tab shows a
 * toast when a reply comes back for a record the server no longer has.
 */
package com.ixvito.joyschool.parent.eval;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.activity.EvaActivity;
import com.ixvito.joyschool.parent.database.ScoreDao;
import com.ixvito.joyschool.parent.json.FeedbackParser;
import com.ixvito.joyschool.parent.json.RateJsonParser;
import com.ixvito.joyschool.parent.model.BehaviorRecord;
import com.ixvito.joyschool.parent.model.ItemMark;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EvalRulesTest extends EvalTestSupport {
	/**
	 * Template for one evaluation record: %d fills eval_id and %s takes the raw feedback_array
	 * JSON, so each record can carry a string, a filled list or an empty list there.
	 */
	private static final String EVAL = "{\"eval_id\":%d,\"item_id\":1,\"item_name\":\"Tidy desk\",\"item_value\":\"1\","
			+ "\"teacher\":\"Li Na\",\"mark_time\":\"2024-03-09 08:05:00\",\"mark_type\":3700,\"mark_value\":\"1\","
			+ "\"feedback_array\":%s}";

	@Test
	public void recordsParseUntilTheFirstBadOneAndAreStoredOnce() {
		// Four entries: id 1 with an empty-string feedback_array, id 2 with one feedback, id 3
		// with no other field, and a well-formed id 4. A size of 2 shows parsing stops at id 3, so
		// id 4 is dropped too.
		List<BehaviorRecord> records = FeedbackParser.parseEvals("[" + String.format(EVAL, 1, "\"\"") + ","
				+ String.format(EVAL, 2, "[{\"feedback_id\":9,\"parent\":\"Chen Hua\",\"create_time\":\"x\",\"feedback_type\":3600}]")
				+ ",{\"eval_id\":3}," + String.format(EVAL, 4, "[]") + "]");
		assertEquals(2, records.size());
		// A string where the array belongs leaves details null, not an empty list.
		assertNull(records.get(0).details);
		assertEquals(1, records.get(1).details.size());

		ScoreDao dao = new ScoreDao(app);
		// The first save of record 2 for class 101 returns true, and the identical second call
		// returns false, so the duplicate is not stored again.
		assertTrue(dao.saveEvaluations(records.subList(1, 2), 101));
		assertFalse(dao.saveEvaluations(records.subList(1, 2), 101));
	}

	@Test
	public void aRatedItemKeepsItsMarkAndAnItemToRateHasNone() {
		// The second item has no mark_value, so its score stays null.
		List<ItemMark> items = RateJsonParser.parseItemMarks(
				"[{\"item_id\":1,\"item_name\":\"Teaching\",\"mark_value\":\"4\"},{\"item_id\":2,\"item_name\":\"Patience\"}]");
		assertEquals("4", items.get(0).score);
		assertNull(items.get(1).score);
	}

	@Test
	public void aReplyToARecordTheServerNoLongerHasShowsItsMessage() {
		EvaActivity eva = start(EvaActivity.class, new Intent(app, EvaActivity.class));
		Activity behaviour = tab(eva, R.id.btn_behavior);
		ListView list = behaviour.findViewById(R.id.pull_refresh_list);
		// The result is delivered only after the three server rows have loaded, so the screen
		// handles it with its list in place.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		Intent reply = new Intent().putExtra("tag", 3600).putExtra("eval_id", 799);
		// The reply comes back as a cancelled result. The test passes only when the latest toast
		// carries the missing-evaluation text.
		shadowOf(behaviour).callOnActivityResult(0, Activity.RESULT_CANCELED, reply);
		waitFor(() -> "This evaluation no longer exists".equals(ShadowToast.getTextOfLatestToast()));
	}
}
