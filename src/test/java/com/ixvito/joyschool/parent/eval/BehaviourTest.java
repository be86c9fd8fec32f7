/*
 * Checks the behaviour tab of the evaluation screen against the server: the seeded records and
 * their totals, a reply sent from a record, and that a refresh brings the reply back from the
 * server. The reply first lands on the record object already in the list. The refresh then
 * replaces the list's items, so the test waits for a new object at the same position before it
 * reads the kept reply.
 */
package com.ixvito.joyschool.parent.eval;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.chico.pulltorefresh.library.PullToRefreshLayout;
import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.activity.EvaActivity;
import com.ixvito.joyschool.parent.model.BehaviorDetail;
import com.ixvito.joyschool.parent.model.BehaviorRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BehaviourTest extends EvalTestSupport {

	@Test
	public void recordsAreListedAndAReplyIsKept() {
		EvaActivity eva = start(EvaActivity.class, new Intent(app, EvaActivity.class));
		// tab() opens the behaviour screen behind the tab button.
		Activity behaviour = tab(eva, R.id.btn_behavior);
		ListView list = behaviour.findViewById(R.id.pull_refresh_list);
		// the header row and the two seeded records, newest first
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		assertEquals("1", ((TextView) behaviour.findViewById(R.id.tv_mark_total)).getText().toString());
		assertEquals("表扬 1 次", ((TextView) behaviour.findViewById(R.id.tv_pra)).getText().toString());
		BehaviorRecord praise = (BehaviorRecord) list.getAdapter().getItem(2);
		assertEquals("Helps classmates", praise.itemName);

		// reply "thank you, teacher" to the praise through the dialog
		list.getAdapter().getView(2, null, list).findViewById(R.id.btn_respond).performClick();
		Activity dialog = next(behaviour);
		ListView options = dialog.findViewById(R.id.lv_list);
		// The option at position 3 is sent as feedback type 3603, and returning the dialog's
		// result to the behaviour screen sends the reply.
		options.performItemClick(null, 3, 3);
		returnResult(behaviour, dialog);
		// The reply is added to the same record object, so its details list is polled.
		waitFor(() -> praise.details.size() == 1);
		assertEquals(3603, ((BehaviorDetail) praise.details.get(0)).feedbackType);

		// a pull to refresh lists the records again as the server now keeps them
		PullToRefreshLayout refresh = behaviour.findViewById(R.id.pull_refresh_layout);
		refresh.autoRefresh();
		waitFor(() -> list.getAdapter().getCount() == 3 && list.getAdapter().getItem(2) != praise);
		BehaviorRecord kept = (BehaviorRecord) list.getAdapter().getItem(2);
		assertEquals(1, kept.details.size());
		assertEquals(3603, ((BehaviorDetail) kept.details.get(0)).feedbackType);
		// After the refresh, the reply carries the name of the parent who sent it, as the server
		// returns it.
		assertEquals("Chen Hua", ((BehaviorDetail) kept.details.get(0)).parent);
		// The row now shows the reply text in place of the respond button.
		TextView replied = list.getAdapter().getView(2, null, list).findViewById(R.id.iv_respond);
		assertEquals("谢谢老师", replied.getText().toString());
	}
}
