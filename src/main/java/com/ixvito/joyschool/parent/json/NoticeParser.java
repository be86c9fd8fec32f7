/*
 * Turns notice-related JSON from the server into Notice, NoticeBody, NoticeFreeText, Attachment
 * and NoticeOption objects. parseNotice and parseAttachment read only the first array element and
 * return a single object; the other methods build one object per element in order. parseNotice,
 * parseNoticeBodies and parseNoticeFreetexts catch only JSONException. parseAttachment,
 * parseNoticeList, parseNoticeBodyList and parseNoticeOptions catch every Exception, so in those
 * four a non-object element also ends the work after printing. In every case the result holds what
 * was built before the failure.
 */
package com.ixvito.joyschool.parent.json;

import com.ixvito.joyschool.parent.model.Attachment;
import com.ixvito.joyschool.parent.model.NoticeBody;
import com.ixvito.joyschool.parent.model.NoticeFreeText;
import com.ixvito.joyschool.parent.model.Notice;
import com.ixvito.joyschool.parent.model.NoticeOption;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NoticeParser {

	/**
	 * 解析通知
	 * @param jsontxt
	 * @return
	 */
	public static Notice parseNotice(String jsontxt, int classid, int confirmReply, int authReply, String textReply) {
		// The Notice is created before parsing, so an empty or unparseable array still returns a
		// Notice with default fields rather than null.
		Notice notice = new Notice();
		try {
			JSONArray array = new JSONArray(jsontxt);
			// Only element 0 is read; any further elements are ignored.
			if (array.length() > 0) {
				JSONObject obj = (JSONObject) array.opt(0);
				notice.noticeId=obj.getInt("notice_id");
				notice.stat=obj.getInt("stat");
				notice.noticeType=obj.getInt("notice_type");
				notice.createTime=obj.getString("create_time");
				notice.expireDate=obj.getString("expire_date");
				notice.creatorUid=obj.getString("creator_uid");
				notice.creatorName=obj.getString("creator_name");
				notice.noreplyFlag=obj.getInt("noreply_flag");
				notice.confirmFlag=obj.getInt("confirm_flag");
				notice.authFlag=obj.getInt("auth_flag");
				notice.textFlag=obj.getInt("text_flag");
				notice.optFlag=obj.getInt("opt_flag");
				notice.attachFlag=obj.getInt("attach_flag");
				// The reply values and class id are set only after every key above has been read.
				// An empty array or a missing key leaves them unset even though the caller passed
				// them.
				notice.confirmReply=confirmReply;
				notice.authReply=authReply;
				notice.textReply=textReply;
				notice.classId=classid;
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		return notice;
	}
	
	/**
	 * 字符串转NoticeBody列表
	 * @param jsontxt
	 * @return
	 */
	public static List parseNoticeBodies(String jsontxt) {
		List list = new ArrayList();
		try {
			JSONArray array = new JSONArray(jsontxt);
			for (int i = 0; i < array.length(); i++) {
				NoticeBody body = new NoticeBody();
				JSONObject obj = (JSONObject) array.opt(i);
				// These are the same keys and types as in parseNoticeBodyList; the two methods
				// differ only in which exceptions they catch.
				body.noticeId=obj.getInt("notice_id");
				body.bodyId=obj.getInt("body_id");
				body.title=obj.getString("title");
				body.content=obj.getString("content");
				body.language=obj.getInt("language");
				body.createTime=obj.getString("create_time");
				body.creatorName=obj.getString("creator_name");
				list.add(body);
			}
		}

		catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 字符串转NoticeFreetext列表
	 * @param jsontxt
	 * @return
	 */
	public static List parseNoticeFreetexts(String jsontxt) {
		List list = new ArrayList();
		try {
			JSONArray array = new JSONArray(jsontxt);
			for (int i = 0; i < array.length(); i++) {
				NoticeFreeText text = new NoticeFreeText();
				JSONObject obj = (JSONObject) array.opt(i);
				// notice_id, language and freetext_id are ints; title is the only string field.
				text.noticeId=obj.getInt("notice_id");
				text.title=obj.getString("title");
				text.language=obj.getInt("language");
				text.freetextId=obj.getInt("freetext_id");
				list.add(text);
			}
		}

		catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 字符串转附件
	 * @param jsontxt
	 * @param noticeid
	 * @return
	 */
	public static Attachment parseAttachment(String jsontxt, int noticeid) {
		// attach stays null unless the array parses and has at least one element, so a null result
		// means empty or unparseable text.
		Attachment attach = null;
		try {
			JSONArray array = new JSONArray(jsontxt);
			if (array.length() > 0) {
				attach = new Attachment();
				JSONObject obj = (JSONObject) array.opt(0);
				// noticeid from the caller is set before any key is read, so a partly filled
				// attachment returned after a failure still carries it.
				attach.noticeId=noticeid;
				attach.attachOrder=obj.getInt("order");
				attach.fileName=obj.getString("filename");
				// filepath fills fileUrl; order is read as an int, while filesize and filetype
				// stay strings.
				attach.fileUrl=obj.getString("filepath");
				attach.fileType=obj.getString("filetype");
				attach.fileSize=obj.getString("filesize");
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return attach;
	}

	/**
	 * 解析通知列表
	 * @param jsontxt
	 * @return
	 */
	public static List parseNoticeList(String jsontxt) {
		List list = new ArrayList();
		try {
			JSONArray array = new JSONArray(jsontxt);
			for (int i = 0; i < array.length(); i++) {
				Notice notice = new Notice();
				JSONObject obj=(JSONObject)array.opt(i);
				notice.noticeId=obj.getInt("notice_id");
				notice.stat=obj.getInt("stat");
				notice.noticeType=obj.getInt("notice_type");
				notice.createTime=obj.getString("create_time");
				notice.expireDate=obj.getString("expire_date");
				notice.creatorUid=obj.getString("creator_uid");
				notice.creatorName=obj.getString("creator_name");
				// Unlike parseNotice, this reads class_id and replied from each element and does
				// not read attach_flag.
				notice.classId=obj.getInt("class_id");
				notice.noreplyFlag=obj.getInt("noreply_flag");
				notice.confirmFlag=obj.getInt("confirm_flag");
				notice.authFlag=obj.getInt("auth_flag");
				notice.textFlag=obj.getInt("text_flag");
				notice.optFlag=obj.getInt("opt_flag");
				notice.replied=obj.getString("replied");
				list.add(notice);
			}
		}

		catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 解析通知正文
	 * @param jsontxt
	 * @return
	 */
	public static List parseNoticeBodyList(String jsontxt) {
		List list = new ArrayList();
		try {
			JSONArray array = new JSONArray(jsontxt);
			for (int i = 0; i < array.length(); i++) {
				NoticeBody body = new NoticeBody();
				JSONObject obj=(JSONObject)array.opt(i);
				body.noticeId=obj.getInt("notice_id");
				body.bodyId=obj.getInt("body_id");
				body.title=obj.getString("title");
				body.content=obj.getString("content");
				body.language=obj.getInt("language");
				body.createTime=obj.getString("create_time");
				body.creatorName=obj.getString("creator_name");
				list.add(body);
			}
		}

		catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 解析选择类型问题
	 * @param jsontxt
	 * @return
	 */
	public static List parseNoticeOptions(String jsontxt) {
		List list = new ArrayList();
		try {
			JSONArray array = new JSONArray(jsontxt);
			for (int i = 0; i < array.length(); i++) {
				NoticeOption option = new NoticeOption();
				JSONObject obj=(JSONObject)array.opt(i);
				option.noticeId=obj.getInt("notice_id");
				option.optType=obj.getString("opt_type");
				// opt_lang fills language and reply fills itemReply; each element carries both the
				// option fields and the item fields.
				option.language=obj.getInt("opt_lang");
				option.optId=obj.getInt("opt_id");
				option.optOrder=obj.getInt("opt_order");
				option.optName=obj.getString("opt_name");
				option.itemId=obj.getInt("item_id");
				option.itemOrder=obj.getInt("item_order");
				option.itemName=obj.getString("item_name");
				option.itemReply=obj.getInt("reply");
				list.add(option);
			}
		}

		catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
