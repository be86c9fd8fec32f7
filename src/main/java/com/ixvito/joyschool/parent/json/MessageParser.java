/*
 * Parses notice messages, language-specific texts and attachment lists from JSON arrays.
 * parseMessages copies every field as a string and keeps nested values such as body_array and
 * attach_array as raw text. parseLangTexts and parseFiles each take one array's text and return
 * null when it is blank. Every method fills one object per element in order. A JSONException is
 * printed and stops the loop, returning the items built so far.
 */
package com.ixvito.joyschool.parent.json;

import com.ixvito.joyschool.parent.model.Attachment3;
import com.ixvito.joyschool.parent.model.LocalizedText;
import com.ixvito.joyschool.parent.model.NoticeItem;
import com.ixvito.joyschool.parent.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessageParser {

	/**
	 * 从json字符串解析成消息列表
	 * @param msgtype
	 * @param jsontxt
	 * @return
	 */
	public static ArrayList parseMessages(int msgtype, String jsontxt) {
		ArrayList messages = new ArrayList();
		NoticeItem message;
		JSONArray array;
		JSONObject obj;

		try {
			array = new JSONArray(jsontxt);
			for (int i = 0; i < array.length(); i++) {
				message = new NoticeItem();
				obj = (JSONObject) array.opt(i);
				// msgtype comes from the caller, so every message in one call gets the same type.
				message.msgType=msgtype;
				message.noticeId=obj.getString("notice_id");
				message.noticeType=obj.getString("notice_type");
				message.subjectId=obj.getString("subject_id");
				message.subjectName=obj.getString("subject_name");
				message.createTime=obj.getString("create_time");
				message.createDay=obj.getString("create_day");
				// These array-like fields are stored as unparsed text, not as lists.
				message.bodyArray=obj.getString("body_array");
				message.attachFlag=obj.getString("attach_flag");
				message.attachArray=obj.getString("attach_array");
				message.classIdArray=obj.getString("classid_array");
				message.replyStat=obj.getString("reply_stat");
				message.signStat=obj.getString("sign_stat");
				message.submitStat=obj.getString("submit_stat");
				message.submitAttachArray=obj.getString("submit_attach_array");
				messages.add(message);
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		return messages;
	}

	/**
	 * 多语言Json
	 * @param langtext
	 * @return
	 */
	public static ArrayList parseLangTexts(String langtext) {
		// Blank input returns null rather than an empty list, while text that fails to parse
		// returns an empty list.
		if (StringUtils.isBlank(langtext)) return null;
		ArrayList texts = new ArrayList();
		JSONArray array;
		JSONObject obj;
		LocalizedText text;
		try {
			array = new JSONArray(langtext);
			for (int i = 0; i < array.length(); i++) {
				text = new LocalizedText();
				obj = (JSONObject) array.opt(i);
				text.lang=obj.getString("lang");
				text.title=obj.getString("title");
				text.content=obj.getString("content");
				texts.add(text);
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		return texts;
	}

	/**
	 * 附件列表
	 * @param jsontxt
	 * @return
	 */
	public static ArrayList parseFiles(String jsontxt, boolean isSubmit) {
		if (StringUtils.isBlank(jsontxt)) return null;
		ArrayList attachs = new ArrayList();
		JSONArray array;
		JSONObject obj;
		Attachment3 attach;
		try {
			array = new JSONArray(jsontxt);
			for (int i = 0; i < array.length(); i++) {
				attach = new Attachment3();
				obj = (JSONObject) array.opt(i);
				// Submitted files need four extra keys. With isSubmit true, an element missing
				// submit_id, title, audio_length or create_time ends the loop before that element
				// is added.
				if (isSubmit) {
					attach.submitId=obj.getString("submit_id");
					attach.title=obj.getString("title");
					attach.audioLength=obj.getString("audio_length");
					attach.createTime=obj.getString("create_time");
				}
				attach.name=obj.getString("name");
				// fileorder fills order, which is kept as a string, as are size and type.
				attach.order=obj.getString("fileorder");
				attach.path=obj.getString("path");
				attach.size=obj.getString("size");
				attach.type=obj.getString("type");
				attachs.add(attach);
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		return attachs;
	}

}
