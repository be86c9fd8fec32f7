/*
 * Drives teacher rating against the test server. The rate list leads to the new-rate screen, the
 * teacher picker, per-item star bars, submit, the detail and the rank. It also checks the order of
 * the two validation toasts and opens a rate's detail from a saved push tag. Each screen a tap
 * starts is brought up with next, and results are handed back with returnResult because the test
 * runner does not deliver them itself.
 */
package com.ixvito.joyschool.parent.eval;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.activity.CommentDetailActivity;
import com.ixvito.joyschool.parent.activity.CommentListActivity;
import com.ixvito.joyschool.parent.app.HmApplication;
import com.ixvito.joyschool.parent.database.MessageTagDao;
import com.ixvito.joyschool.parent.model.ClassMember;
import com.ixvito.joyschool.parent.model.ClassRecord;
import com.ixvito.joyschool.parent.model.Comment;
import com.ixvito.joyschool.parent.model.ItemMark;
import com.ixvito.joyschool.parent.model.RateAverage;
import com.ixvito.joyschool.parent.view.MyGridview;
import com.ixvito.joyschool.parent.view.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RateTest extends EvalTestSupport {

	@Test
	public void aRateIsSubmittedThenShownInDetailAndCountedInTheRank() {
		CommentListActivity rates = start(CommentListActivity.class, new Intent(app, CommentListActivity.class));
		ListView list = rates.findViewById(R.id.pull_refresh_list);
		// ll_info turning visible is the sign the list has loaded; before submitting, it holds
		// only the row that opens a new rate.
		waitFor(() -> rates.findViewById(R.id.ll_info).getVisibility() == View.VISIBLE);
		assertEquals(1, list.getAdapter().getCount());

		// the first row opens the new rate; the teacher row opens the class's teachers
		list.performItemClick(null, 0, 0);
		Activity add = next(rates);
		ListView stars = add.findViewById(R.id.list_star);
		waitFor(() -> stars.getAdapter() != null && stars.getAdapter().getCount() == 3);
		add.findViewById(R.id.rl_teacher).performClick();
		Activity teachers = next(add);
		MyGridview grid = teachers.findViewById(R.id.gv_teacher);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		// The grid's order is not fixed, so Wang Lei's position is found by name and used as both
		// position and id.
		int wang = ((ClassMember) grid.getAdapter().getItem(0)).name.equals("Wang Lei") ? 0 : 1;
		grid.performItemClick(null, wang, wang);
		// Once the picker's result is passed back, the teacher field reads the name followed by
		// 老师.
		returnResult(add, teachers);
		assertEquals("Wang Lei老师", ((TextView) add.findViewById(R.id.tv_teacher)).getText().toString());

		// three stars for the first item (the others stay at five), a comment, anonymous
		View row = stars.getAdapter().getView(0, null, stars);
		// Touching the third star alone sets the rating; the row's label then reads "3分 一般".
		touchStar((RatingBar) row.findViewById(R.id.ratingBar), 3);
		assertEquals("3分 一般", ((TextView) row.findViewById(R.id.tv_rank)).getText().toString());
		((EditText) add.findViewById(R.id.et_content)).setText("Explains fractions well");
		add.findViewById(R.id.ck_unknown).performClick();
		add.findViewById(R.id.btn_send).performClick();
		waitFor(add::isFinishing);
		returnResult(rates, add);
		waitFor(() -> list.getAdapter().getCount() == 2);
		Comment mine = (Comment) list.getAdapter().getItem(1);
		assertEquals("Wang Lei", mine.targetName);
		// The average comes from marks 3, 5 and 5: 13 / 3 = 4.33, shown to one decimal as 4.3.
		assertEquals("4.3", mine.markAvg);

		list.performItemClick(null, 1, 1);
		Activity detail = next(rates);
		TextView content = detail.findViewById(R.id.tv_content);
		waitFor(() -> content.getText().length() > 0);
		assertEquals("Explains fractions well", content.getText().toString());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_anonymous).getVisibility());
		ListView marks = detail.findViewById(R.id.list_star);
		// The detail keeps the three stars given to the first item.
		assertEquals("3", ((ItemMark) marks.getAdapter().getItem(0)).score);

		// the rank: Wang Lei's seeded 4.5 and this 4.3
		rates.findViewById(R.id.title_right).performClick();
		Activity rank = next(rates);
		ListView ranks = rank.findViewById(R.id.pull_refresh_list);
		waitFor(() -> ranks.getAdapter() != null && ranks.getAdapter().getCount() == 1);
		RateAverage top = (RateAverage) ranks.getAdapter().getItem(0);
		assertEquals("Wang Lei", top.targetName);
		// Two rates for Wang Lei: (4.5 + 4.3) / 2 = 4.4, with rateTimes 2.
		assertEquals("4.4", top.rateAvg);
		assertEquals("2", top.rateTimes);
	}

	@Test
	public void aRateNeedsACommentAndATeacher() {
		CommentListActivity rates = start(CommentListActivity.class, new Intent(app, CommentListActivity.class));
		ListView list = rates.findViewById(R.id.pull_refresh_list);
		waitFor(() -> rates.findViewById(R.id.ll_info).getVisibility() == View.VISIBLE);
		list.performItemClick(null, 0, 0);
		Activity add = next(rates);
		// Sending with nothing filled in shows the empty-comment toast first; the teacher toast
		// appears only once content exists, so content is checked before the teacher.
		add.findViewById(R.id.btn_send).performClick();
		assertEquals("评价内容不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.et_content)).setText("Kind");
		add.findViewById(R.id.btn_send).performClick();
		assertEquals("请选择要评价的老师", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRatePushOpensItsDetailWithTheTeachersReply() throws Exception {
		// Signs in the second seeded parent, replacing the sign-in done before each test.
		logIn("13800000001");
		ClassRecord tag = new ClassRecord();
		tag.classId = 101;
		tag.tagMobile = "801";
		tag.tagType = "comment";
		MessageTagDao tags = new MessageTagDao(app);
		// The tag (class 101, 801, "comment") is saved before the screen opens; the final
		// assertion shows opening the detail removes it.
		tags.saveMessageTag(tag);
		// With isFromPush set and pushTargetId 801, the detail is started with a bare intent and
		// still loads that rate.
		HmApplication.isFromPush = true;
		HmApplication.pushTargetId = "801";
		Activity detail = start(CommentDetailActivity.class, new Intent(app, CommentDetailActivity.class));
		ListView replies = detail.findViewById(R.id.list_reply);
		waitFor(() -> replies.getAdapter() != null);
		assertEquals("Very clear lessons.", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
		TextView reply = replies.getAdapter().getView(0, null, replies).findViewById(R.id.et_name);
		// The first reply row's header is the teacher's name followed by 给您的反馈.
		assertEquals("Wang Lei给您的反馈", reply.getText().toString());
		assertEquals(0, tags.getMessageTags(101, "comment").size());
	}

	/** Lays the bar out and touches its n-th star, as a finger would. */
	private static void touchStar(RatingBar bar, int n) {
		// UNSPECIFIED lets the bar take its natural size, and layout gives it real bounds so the
		// touch lands on a star.
		bar.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		bar.layout(0, 0, bar.getMeasuredWidth(), bar.getMeasuredHeight());
		// Middle of the n-th of five equal slices: for n = 3 and a width of 100, x = 100 × 2.5 / 5
		// = 50.
		float x = bar.getMeasuredWidth() * (n - 0.5f) / 5;
		long now = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is sent, at y = 1 just inside the top edge; the test relies on that
		// single event setting the rating.
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
	}
}
