package com.ixvito.joyschool.parent.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.ixvito.joyschool.parent.R;
import com.ixvito.joyschool.parent.model.FaceItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat emoticons: a message carries each one as its text code, and the chat shows the code's
 * image in its place.
 */
public final class EmoticonUtils {
	private static final String[] CODES = { "[f1]", "[f2]", "[f3]", "[f4]", "[f5]", "[f6]" };
	private static final int[] IMAGES = { R.drawable.face_01, R.drawable.face_02, R.drawable.face_03,
			R.drawable.face_04, R.drawable.face_05, R.drawable.face_06 };
	// emoticons per page of the panel; each page ends with the delete key
	private static final int PAGE_SIZE = 20;

	private static EmoticonUtils instance;

	/** The panel's pages, each a List of FaceItem. */
	public final List emoticonPages = new ArrayList();

	private EmoticonUtils() {
		for (int start = 0; start < CODES.length; start += PAGE_SIZE) {
			List page = new ArrayList();
			for (int i = start; i < CODES.length && i < start + PAGE_SIZE; i++) {
				page.add(face(IMAGES[i], CODES[i]));
			}
			page.add(face(R.drawable.face_del_icon, null));
			emoticonPages.add(page);
		}
	}

	public static synchronized EmoticonUtils getInstance() {
		if (instance == null) {
			instance = new EmoticonUtils();
		}
		return instance;
	}

	private static FaceItem face(int resId, String text) {
		FaceItem item = new FaceItem();
		item.resId = resId;
		item.text = text;
		return item;
	}

	/** The text with the image of every emoticon code in it shown in place of the code. */
	public static Spannable toSpannable(Context context, String text) {
		Spannable spannable = new SpannableString(text);
		for (int i = 0; i < CODES.length; i++) {
			int at = text.indexOf(CODES[i]);
			while (at >= 0) {
				spannable.setSpan(new ImageSpan(context, IMAGES[i]), at, at + CODES[i].length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				at = text.indexOf(CODES[i], at + CODES[i].length());
			}
		}
		return spannable;
	}
}
