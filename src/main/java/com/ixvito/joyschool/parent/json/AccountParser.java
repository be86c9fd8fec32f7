/*
 * Turns JSON array text from the server into model objects: push messages as SysMessage, school
 * roles as a set of strings, and org properties as OrgProperty. Each method parses the whole text
 * as one array, builds one object per element in array order, and returns the collection. A
 * JSONException from unparseable text or a missing key is printed and ends the loop, so the caller
 * gets only what was built before the failure, or an empty collection. Every element must be a
 * JSON object, because each one is cast directly.
 */
package com.ixvito.joyschool.parent.json;

import com.ixvito.joyschool.parent.model.OrgProperty;
import com.ixvito.joyschool.parent.model.SysMessage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AccountParser {

	/**
	 * 解析全局消息
	 * @param jsontxt
	 * @param bindinfo
	 * @return
	 */
	public static ArrayList parsePushMessages(String jsontxt, String bindinfo) {
		ArrayList messages = new ArrayList();
		JSONArray array;
		JSONObject obj;
		SysMessage message;
		try {
			array = new JSONArray(jsontxt);
			for (int i = 0; i < array.length(); i++) {
				message = new SysMessage();
				obj=(JSONObject)array.opt(i);
				// The bind info is appended to the server id, so id "42" with bindinfo "ab"
				// becomes "42-ab"; the same message under two bindings therefore gets two distinct
				// ids.
				message.id=obj.getString("id") + "-" + bindinfo;
				message.title=obj.getString("title");
				message.content=obj.getString("content");
				message.stat=obj.getString("stat");
				message.clientType=obj.getString("client_type");
				message.platform=obj.getString("platform");
				message.extVer=obj.getString("ext_ver");
				message.createTime=obj.getString("create_time");
				message.uids=obj.getString("uids");
				message.classes=obj.getString("classes");
				message.orgs=obj.getString("orgs");
				messages.add(message);
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		return messages;
	}

	/**
	 * 解析学校权限列表
	 * @param jsontxt
	 * @return
	 */
	public static Set parseRoles(String jsontxt) {
		JSONArray array;
		JSONObject obj;
		// A HashSet drops duplicate role names and keeps no order, so two elements with role
		// "teacher" yield one entry.
		Set roles = new HashSet();
		String tmp;
		try {
			array = new JSONArray(jsontxt);
			for (int i = 0; i < array.length(); i++) {
				obj = (JSONObject) array.opt(i);
				tmp=obj.getString("role");
				roles.add(tmp);
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		return roles;
	}
	
	/**
	 * 解析可配置属性列表
	 * @param jsontxt
	 * @return
	 */
	public static ArrayList parseOrgProperties(String jsontxt) {
		JSONArray array;
		JSONObject obj;
		ArrayList properties = new ArrayList();
		OrgProperty property;
		try {
			array = new JSONArray(jsontxt);
			for (int i = 0; i < array.length(); i++) {
				property = new OrgProperty();
				obj = (JSONObject) array.opt(i);
				// org_id is read as an int and the other three fields as strings; a failure on any
				// of them leaves this property out of the result.
				property.orgId=obj.getInt("org_id");
				property.propName=obj.getString("prop_name");
				property.propValue=obj.getString("prop_value");
				property.propDesc=obj.getString("prop_desc");
				properties.add(property);
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		return properties;
	}
}
