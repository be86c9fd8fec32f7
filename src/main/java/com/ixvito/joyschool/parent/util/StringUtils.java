/*
 * Static string helpers: weekday names for dates, BOM stripping, full-width to half-width
 * conversion, blank and phone-number checks, pinyin initials and XML entity decoding. It also has
 * the display-width count that WidthLimitFilter uses to cap EditText input.
 */
package com.ixvito.joyschool.parent.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import com.ixvito.joyschool.parent.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 
 * 字符串操作工具包
 * 
 */
public final class StringUtils {

	public static String getWeekdayName(Context context, String yyyyMMdd){
		String weekday=null;

		// Despite the parameter name, the input must be yyyy-MM-dd; text that fails to parse
		// returns an empty string.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(formatter.parse(yyyyMMdd));
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}

		// DAY_OF_WEEK gives 1 for Sunday through 7 for Saturday, each mapped to a string resource.
		switch (calendar.get(Calendar.DAY_OF_WEEK)){
			case 1:
				weekday=context.getString(R.string.sunday);
				break;
			case 2:
				weekday=context.getString(R.string.monday);
				break;
			case 3:
				weekday=context.getString(R.string.tuesday);
				break;
			case 4:
				weekday=context.getString(R.string.wednesday);
				break;
			case 5:
				weekday=context.getString(R.string.thursday);
				break;
			case 6:
				weekday=context.getString(R.string.friday);
				break;
			case 7:
				weekday=context.getString(R.string.saturday);
				break;

			default:
				break;
		}

		return weekday;
	}

	/**
	 * Removes one leading U+FEFF byte order mark, which some decoded text starts with.
	 */
	public static final String stripBom(String value) {
		if (!TextUtils.isEmpty(value) && value.startsWith("\ufeff"))
			value = value.substring(1);
		return value;
	}

	public static void setWidthLimitFilter(Context context, EditText editText, String toast) {
		// Replaces any filters already on the EditText with a single WidthLimitFilter.
		editText.setFilters(new InputFilter[] { new WidthLimitFilter(context, toast) });
	}

	/**
	 * 是否为空白字符串
	 * @param s
	 * @return
	 */
	public static boolean isBlank(String s){
		// The literal text "null" also counts as blank; otherwise only spaces, tabs, CR and LF are
		// treated as blank characters.
		if(s ==null || "".equals(s) || s.equals("null") )
			return true;
		char [] arrays = s.toCharArray();
		for(int i = 0 ;i<s.length();i++){
			if(arrays[i] !=' '){
				if( arrays[i]!='\t'&& arrays[i]!='\r' &&arrays[i]!='\n'){
				return false;
			}}
		}
		return true;
	}
	public static boolean isPhoneNumber(String phoneNumber) {
		// matches() needs the whole input to be exactly 11 digits, so a leading + or spaces fail.
		return Pattern.compile("\\d{11}$").matcher(phoneNumber).matches();
	}


	/**
	 * 获取汉语拼音缩写, To Pinyin Abbreviation, 若是英文或数字则返回原始字符串
	 *
	 * @param input
	 * @return
	 */
	public static String toPinyinAbbreviation(String input) {
		StringBuffer result = new StringBuffer();
		char[] ch = input.toCharArray();
		String[] array = null;
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		for (int i = 0; i < ch.length; i++) {
			// Characters above 0x80 are looked up as Chinese and contribute the first letter of
			// their first reading; a character with no reading is dropped.
			if (ch[i] > 0x80) {
				try {
					array = PinyinHelper.toHanyuPinyinStringArray(ch[i], format);
					if (array != null) {
						result.append(array[0].charAt(0));
					}
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			} else {
				result.append(ch[i]);
			}
		}
		// Drops anything that is not a letter, digit or underscore: "张三 A1" becomes "zsA1".
		String str = result.toString().replaceAll("\\W", "").trim();
		return str;
	}

	/**
	 * 是否包含汉字
	 *
	 * @param input
	 * @return
	 */
	public static boolean containsChinese(String input) {
		Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
		Matcher m = p.matcher(input);
		return m.find();
	}



	public static String unescapeXml(String s) {
		s = s.replace("&lt;", "<");
		s = s.replace("&gt;", ">");
		s = s.replace("&apos;", "'");
		// These two give backslash-escaped forms: &#92; becomes two backslashes, and &#34; becomes
		// a backslash then a quote.
		s = s.replace("&#92;", "\\\\");
		s= s.replace("&#34;", "\\\"");
		// &amp; is decoded last, so "&amp;lt;" yields "&lt;" rather than "<".
		s = s.replace("&amp;", "&");
		return s;
	}


	public static String toHalfWidth(String content) {
		char[] c = content.toCharArray();
		// U+FF01..U+FF5E shift down by 65248 to ASCII 33..126, so full-width 'Ａ' (65313) becomes
		// 'A' (65).
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) { // 全角空格
				c[i] = (char) 32;
			} else if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}

	public static int getDisplayWidth(String s) {
		if (s == null || "".equals(s))
			return 0;
		int length = s.length();
		char[] c = s.toCharArray();
		int width_char = 0;
		for (int i = 0; i < c.length; i++) {
			// A byte round trip preserves only chars 0..127, so every other char adds one extra
			// unit: "ab中" gives 3 + 1 = 4.
			if ((char)(byte)c[i] != c[i])
				++width_char;
		}
		return width_char + length;
	}
}
