package com.ixvito.joyschool.parent.util;

import android.content.Context;

import com.ixvito.joyschool.parent.R;

/**
 * Turns the server's codes into the names shown on screen and back. Each pair of resource arrays
 * lines up: the name at index i belongs to the code at index i.
 */
public final class CodeUtils {

	/** "0" unassigned, "1" female, "2" male. */
	public static String getGenderName(Context context, String code) {
		return lookup(context, R.array.gender_code, R.array.gender_name, code);
	}

	public static String getGenderCode(Context context, String name) {
		return lookup(context, R.array.gender_name, R.array.gender_code, name);
	}

	/** "1100" Chinese, "1101" English. */
	public static String getLanguageName(Context context, String code) {
		return lookup(context, R.array.language_code, R.array.language_name, code);
	}

	public static String getLanguageCode(Context context, String name) {
		return lookup(context, R.array.language_name, R.array.language_code, name);
	}

	/** A parent's relation to the pupil. */
	public static String getRelationName(Context context, String code) {
		return lookup(context, R.array.parent_type_code, R.array.parent_type, code);
	}

	/** A teacher's subject. */
	public static String getSubjectName(Context context, String code) {
		return lookup(context, R.array.subject_type_code, R.array.subject_type, code);
	}

	/** A feedback type name, as listed in feedback_type, to its code. */
	public static String getTypeCode(Context context, String name) {
		return lookup(context, R.array.feedback_type, R.array.feedback_type_code, name);
	}

	/** The entry of array to at the index where array from holds value, or "" if it holds none. */
	private static String lookup(Context context, int from, int to, String value) {
		String[] keys = context.getResources().getStringArray(from);
		for (int i = 0; i < keys.length; i++) {
			if (keys[i].equals(value)) {
				return context.getResources().getStringArray(to)[i];
			}
		}
		return "";
	}
}
