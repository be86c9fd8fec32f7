/*
 * Tests the wrong-question book, its add and detail screens, the image crop screen and the
 * question parser under Robolectric. Before each test, signIn trades the parent's password for an
 * auth code and then an access token through UserApi, stores the login with class id 101, and
 * mounts external storage. The main test chains the screens as the app does: book, add, subject
 * wheel, photo picker, crop, question numbers, save, filter, detail and delete, with each
 * activity's result handed back to its opener through receiveResult. The helpers build the test
 * image, pick a wheel row, send touches and read text.
 */
package com.ixvito.joyschool.parent.wrong;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;
import com.ixvito.joyschool.parent.AppTestSupport;
import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.activity.LocalImageActivity;
import com.ixvito.joyschool.parent.activity.WheelDialogAvtivity;
import com.ixvito.joyschool.parent.activity.WronQuestionActivity;
import com.ixvito.joyschool.parent.activity.WrongQuestionAddActivity;
import com.ixvito.joyschool.parent.activity.WrongQuestionImageCropActivity;
import com.ixvito.joyschool.parent.api.UserApi;
import com.ixvito.joyschool.parent.app.HmApplication;
import com.ixvito.joyschool.parent.json.WrongQuestionParser;
import com.ixvito.joyschool.parent.model.Attachment2;
import com.ixvito.joyschool.parent.model.WrongQuestion;
import com.ixvito.joyschool.parent.util.UserPreferences;
import com.ixvito.joyschool.parent.view.wheel.WheelView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wrong-question book; and the image crop. */
@RunWith(RobolectricTestRunner.class)
public class WrongQuestionTest extends AppTestSupport {
	/**
	 * The same parent number that the settings tests log in with.
	 */
	static final String PARENT = "13800000000";

	@Before
	public void signIn() throws Exception {
		// authorize answers with JSON whose data object holds auth_code, which getAccessToken
		// exchanges for data.access_token.
		JSONObject auth = new JSONObject(UserApi.authorize(RuntimeEnvironment.getApplication(), PARENT, "123456", true))
				.getJSONObject("data");
		JSONObject token = new JSONObject(UserApi.getAccessToken(RuntimeEnvironment.getApplication(), PARENT,
				auth.getString("auth_code"))).getJSONObject("data");
		UserPreferences prefs = HmApplication.getInstance().getUserPreferences();
		prefs.saveLoginInfo(PARENT, "123456", token.getString("access_token"));
		// The class id is stored with the login so that it is set before any screen is started.
		prefs.setClassId(101);
		// Mounted so that image() can write its PNG under external storage and the crop screen can
		// save its result.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void addAQuestionWithACroppedPhotoAndNumbersThenFilterOpenAndDeleteIt() throws Exception {
		WronQuestionActivity book = start(WronQuestionActivity.class, new Intent());
		ListView list = book.findViewById(R.id.pull_refresh_list);
		// ll_info turns visible only once the book's first load has ended, so the list can be read
		// afterwards.
		waitFor(() -> book.findViewById(R.id.ll_info).getVisibility() == View.VISIBLE);

		book.findViewById(R.id.im_add).performClick();
		WrongQuestionAddActivity add = (WrongQuestionAddActivity) next(book);
		add.findViewById(R.id.tv_subject).performClick();
		// Wheel row 1 is the subject the assertion expects to read as Maths.
		pick(add, 1);
		assertEquals("Maths", text(add, R.id.tv_subject));

		((AdapterView<?>) add.findViewById(R.id.question_list)).performItemClick(null, 0, 0);
		// The popup's second button opens the local image picker instead of the camera.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_two).performClick();
		Intent local = shadowOf(add).getNextStartedActivity();
		assertEquals(LocalImageActivity.class.getName(), local.getComponent().getClassName());
		// Answers the picker with request code 12 and the 40 x 20 test image's path, which makes
		// the add screen start the crop screen.
		shadowOf(add).receiveResult(local, 12, new Intent().putExtra("image", image(40, 20)));
		WrongQuestionImageCropActivity crop = (WrongQuestionImageCropActivity) next(add);
		// The progress bar hides once the image has loaded into the cropper; before that, done has
		// nothing to crop.
		waitFor(() -> crop.findViewById(R.id.progressbar).getVisibility() == View.GONE);
		crop.findViewById(R.id.btn_done).performClick();
		// Request code 3 is what the add screen expects for the crop's result; the crop's own
		// intent stands for the request.
		shadowOf(add).receiveResult(crop.getIntent(), 3, shadowOf(crop).getResultIntent());

		add.findViewById(R.id.tv_question_number).performClick();
		Activity numbers = next(add);
		// the source and the big question left blank: each value shows in its own field
		((EditText) numbers.findViewById(R.id.et_question_page)).setText("12");
		((EditText) numbers.findViewById(R.id.et_question_xiaoti)).setText("5");
		numbers.findViewById(R.id.tv_save).performClick();
		// Request code 6 carries the entered page and sub-question back; the blank source leaves
		// the source field hidden.
		shadowOf(add).receiveResult(numbers.getIntent(), 6, shadowOf(numbers).getResultIntent());
		assertEquals(View.GONE, add.findViewById(R.id.tv_question_from).getVisibility());
		assertEquals("第12页", text(add, R.id.tv_question_page));
		assertEquals("第5小题", text(add, R.id.tv_question_xiaoti));

		((EditText) add.findViewById(R.id.et_question)).setText("3 x 4 = ?");
		add.findViewById(R.id.tv_save).performClick();
		waitFor(add::isFinishing);
		// Request code 1 with no data tells the book that a question was added, so it reloads the
		// list.
		shadowOf(book).receiveResult(add.getIntent(), 1, null);
		waitFor(() -> list.getAdapter().getCount() == 1);
		WrongQuestion saved = (WrongQuestion) list.getAdapter().getItem(0);
		assertEquals("Maths", saved.subjectName);
		// No reason is picked on the add screen, yet the saved question comes back with this
		// reason.
		assertEquals("Careless", saved.reason);
		assertEquals("4300", ((Attachment2) saved.attachments.get(0)).attachType);
		// A path under /files/ shows that the cropped photo reached the server before the question
		// was saved.
		assertTrue(((Attachment2) saved.attachments.get(0)).path.startsWith("/files/"));

		book.findViewById(R.id.tv_filter).performClick();
		// Filter row 3 hides the new question and row 2 shows it again, so filtering changes the
		// list both ways.
		pick(book, 3);
		waitFor(() -> list.getAdapter().getCount() == 0);
		book.findViewById(R.id.tv_filter).performClick();
		pick(book, 2);
		waitFor(() -> list.getAdapter().getCount() == 1);

		list.performItemClick(null, 0, 0);
		Activity detail = next(book);
		assertEquals("3 x 4 = ?", text(detail, R.id.tv_question));
		assertEquals(View.GONE, detail.findViewById(R.id.tv_question_from).getVisibility());
		assertEquals("第12页", text(detail, R.id.tv_question_page));
		assertEquals("第5小题", text(detail, R.id.tv_question_xiaoti));
		// The detail's image list holds the one cropped photo.
		assertEquals(1, ((AdapterView<?>) detail.findViewById(R.id.question_list)).getAdapter().getCount());
		detail.findViewById(R.id.tv_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_positive).performClick();
		waitFor(detail::isFinishing);
		// The detail's result code after deleting makes the book reload, and the emptied list
		// proves the delete reached the server.
		shadowOf(book).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
		waitFor(() -> list.getAdapter().getCount() == 0);
	}

	@Test
	public void theCropKeepsThePixelsInsideTheDraggedWindow() throws Exception {
		WrongQuestionImageCropActivity crop = start(WrongQuestionImageCropActivity.class,
				new Intent().putExtra("image_path", image(40, 20)).putExtra("tag", 1));
		waitFor(() -> crop.findViewById(R.id.progressbar).getVisibility() == View.GONE);
		View overlay = ((ViewGroup) crop.findViewById(R.id.CropImageView)).getChildAt(1);
		// The overlay fits the image inside it, scaled by the smaller ratio and centred; e.g. a
		// 400 x 300 overlay gives scale min(10, 15) = 10, a 400 x 200 image, left 0 and top 50.
		float scale = Math.min(overlay.getWidth() / 40f, overlay.getHeight() / 20f);
		float left = (overlay.getWidth() - 40 * scale) / 2, top = (overlay.getHeight() - 20 * scale) / 2;
		// the top-left corner to the middle of the top edge: the window is the right half (blue)
		touch(overlay, MotionEvent.ACTION_DOWN, left, top);
		touch(overlay, MotionEvent.ACTION_MOVE, left + 20 * scale, top);
		touch(overlay, MotionEvent.ACTION_UP, left + 20 * scale, top);
		crop.findViewById(R.id.btn_done).performClick();
		String file = shadowOf(crop).getResultIntent().getStringExtra("filename");
		assertTrue(new File(file).getName().startsWith("answer_"));
		Bitmap cropped = BitmapFactory.decodeFile(file);
		// The window is 20 of the 40 columns wide and keeps all 20 rows.
		assertEquals(20, cropped.getWidth());
		assertEquals(20, cropped.getHeight());
		int pixel = cropped.getPixel(2, 10);
		// In an ARGB int, bits 0 to 7 hold blue and bits 16 to 23 hold red, so the pixel at x 2
		// must be mostly blue and carry almost no red.
		assertTrue((pixel & 0xff) > 200 && (pixel >> 16 & 0xff) < 50);

		// a turn makes the 40 x 20 image 20 x 40, all of it in the window again
		crop.findViewById(R.id.btn_rotation).performClick();
		// After the turn, the image's 40 columns become its height, and the whole image is in the
		// window again.
		assertEquals(40, ((CropImageView) crop.findViewById(R.id.CropImageView)).getCroppedImage().getHeight());
	}

	@Test
	public void saveNeedsASubjectAndTheQuestionAsTextOrPhoto() {
		WrongQuestionAddActivity add = start(WrongQuestionAddActivity.class, new Intent());
		// With nothing filled in, the subject check runs first and its toast is the one shown.
		add.findViewById(R.id.tv_save).performClick();
		assertEquals("请选择科目！", ShadowToast.getTextOfLatestToast());
		add.findViewById(R.id.tv_subject).performClick();
		pick(add, 0);
		// With a subject but no text or photo, the second check's toast is shown and the screen
		// stays open.
		add.findViewById(R.id.tv_save).performClick();
		assertEquals("问题描述文字和图片至少选一种！", ShadowToast.getTextOfLatestToast());
		assertTrue(!add.isFinishing());
	}

	@Test
	public void theParserKeepsTheQuestionsBeforeABrokenOne() {
		String good = "{\"topic_id\":\"5\",\"create_time\":\"2024-03-07 09:05:00\",\"subject_name\":\"Maths\","
				+ "\"topic\":\"3 x 4\",\"answe\":\"12\",\"reason_name\":\"Careless\",\"source_flag\":100,"
				+ "\"attach_array\":[],\"source_array\":[{\"order\":\"2\",\"name\":\"12\"}]}";
		// The second element has only topic_id; the parser returns just the one question before it
		// and drops the good copy after it.
		ArrayList parsed = WrongQuestionParser.parse("[" + good + ",{\"topic_id\":\"6\"}," + good + "]");
		assertEquals(1, parsed.size());
		WrongQuestion q = (WrongQuestion) parsed.get(0);
		// source_flag is a JSON number but is kept as the string "100".
		assertEquals("100", q.sourceType);
		// The single source_array entry becomes the single number item.
		assertEquals(1, q.numberItems.size());
	}

	/** Picks row index of the wheel the given screen just opened and hands the choice back. */
	private static void pick(Activity from, int index) {
		// The wheel is the activity that the given screen started last.
		WheelDialogAvtivity wheel = (WheelDialogAvtivity) next(from);
		((WheelView) wheel.findViewById(R.id.id_province)).setCurrentItem(index);
		wheel.findViewById(R.id.btn_done).performClick();
		// The wheel's own intent stands for the request, so the opener gets the request code it
		// started the wheel with.
		shadowOf(from).receiveResult(wheel.getIntent(), shadowOf(wheel).getResultCode(), shadowOf(wheel).getResultIntent());
	}

	/** A width x height PNG on the card: its left half red, its right half blue. */
	private static String image(int width, int height) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				// For width 40, columns 0 to 19 are red and 20 to 39 are blue, whatever the row.
				bitmap.setPixel(x, y, x < width / 2 ? 0xffff0000 : 0xff0000ff);
			}
		}
		// Each call overwrites the same file, so a test sees only its latest image.
		File file = new File(Environment.getExternalStorageDirectory(), "DCIM/page.png");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the pixel colours checked after the crop survive the round trip.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getAbsolutePath();
	}

	private static void touch(View view, int action, float x, float y) {
		// Coordinates are relative to the view; the down time, event time and meta state are all
		// 0.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
