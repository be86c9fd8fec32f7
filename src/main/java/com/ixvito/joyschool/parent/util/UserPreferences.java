/*
 * Wraps one private SharedPreferences file holding login data, profile details, the chosen class
 * and organisation, notification settings, first-run markers and running traffic totals. Each
 * setter opens a fresh editor, keeps it in the public editor field and commits, so the value is
 * written before the setter returns. Each getter checks contains() first, so a missing key yields
 * that getter's own default: empty string, null, 0, false, or true for the read-institution flag.
 */
package com.ixvito.joyschool.parent.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户个人配置文件操作类
 */
public final class UserPreferences {
	// 通用
	private final String firstRunKey = "isFirstRun";// 判断第一次运行
	private final String firstLoginKey="isFirstLogin";// 判断第一次登陆
	private final String firstMainKey="isFirstMain";// 判断第一次进入主页面
	// 登录信息
	private final String mobileKey = "MOBILE";
	/**
	 * These key strings are the names already stored on disk; changing one makes values saved
	 * under the old name unreachable.
	 */
	private final String passwordKey = "PASSSWORD";
	private final String accessTokenKey = "ACCESS_TOKEN";
	// 用户信息
	private final String avatarKey = "AVATER";
	private final String nameKey = "NAME";
	private final String nicknameKey = "NICKNAME";
	private final String genderKey = "GENDER";
	private final String phoneNumKey = "PHONE_NUM";
	private final String districtCodeKey = "DISTRICT_CODE";
	private final String languageKey = "LANGUAGE";
	private final String orgNameKey = "ORG_NAME";
	private final String orgTypeKey = "ORG_TYPE";
	private final String subjectCodeKey = "SUBJECT_CODE";
	private final String emailKey = "EMAIL";
	private final String classIdKey = "CLASS_ID";
	/**
	 * Each setter assigns a new editor here before writing, so this field only holds the editor
	 * from the latest write.
	 */
	public SharedPreferences preferences = null;
	public SharedPreferences.Editor editor = null;
	private final String hasVersionKey = "HASVERSION";
	private final String receiveAvatarKey = "RECEIVEAVATER";
	private final String classNameKey = "CLASS_NAME";
	private final String roleKey = "ROLE";
	private final String orgIdKey = "ORG_ID";
	private final String userIdKey="USER_ID";
	private final String stateKey="STATE";
	private final String pushMessageKey="PUSHMESSAGE";//是否接受通知
	private final String voiceKey="VOICE";//声音
	private final String vibrationKey="VIBRATION";//震动
	private final String serviceProtocolKey="SERVICE_PROTOCOL";//服务协议
	private final String mobileTxKey="MOBILE_TX";//移动网络发送数据量
	private final String mobileRxKey="MOBILE_RX";//移动网络接收数据量
	private final String wifiTxKey="WIFI_TX";//wifi发送数据量
	private final String wifiRxKey="WIFI_RX";//wifi接收数据量
	private final String networkOperatorNameKey="NETWORK_OPRATOR_NAME";
	private final String cleanTreffixCanadateKey="CLEANTREFFIXCANADATE";
	private final String groupChatSwitchKey="GROUPCHATSWITCH";//群聊开关
	private final String newsIdKey="NEWS_ID";//消息ID
	private final String readNewsKey="READ_NEWS";//阅读消息
	private final String bestIdKey="BEST_ID";
	private final String readInstituKey="READ_INSTITU";//阅读机构
	private final String groupIdKey="GROUP_ID";//群组ID
	private final String classOrgTypeKey="CLASS_ORG_TYPE";//班级机构类型
	private final String barterKeywordKey="BARTER_KEYWORD";
	private final String emcUserKey="EMC_USER";
	private final String emcPasswordKey="EMC_PASSWORD";
	private final String evaKey="EVA";//宝宝评价
	private final String evaBabyKey="EVABABY";//宝宝评价

	private final String wxUserKey="WX_USER";
	private final String isFirstShowGroupKey="IS_FIRST_SHOW_GROUP";//第一次进入群聊
	// the chosen class's school, code, number and grade, and its teacher's name
	private final String schoolNameKey="SCHOOL_NAME";
	private final String classCodeKey="CLASS_CODE";
	private final String classNumberKey="CLASS_NUMBER";
	private final String gradeIdKey="GRADE_ID";
	private final String teacherNameKey="TEACHER_NAME";

	public UserPreferences(Context context, String pFileName) {
		// MODE_PRIVATE limits the file to this app; instances given the same pFileName read and
		// write the same values.
		preferences = context.getSharedPreferences(pFileName, Context.MODE_PRIVATE);
	}

	public final void setWxUser(String wxUser) {
		this.editor = this.preferences.edit();
		this.editor.putString(wxUserKey, wxUser);
		// commit() writes synchronously on the calling thread, and its boolean result is ignored.
		this.editor.commit();
	}

	public final String getEmcUser() {
		// Returns an empty string both when the key is absent and when an empty value was stored,
		// so callers cannot tell these apart.
		return preferences.contains(emcUserKey) ? preferences.getString(emcUserKey, "") : "";
	}

	public final void setClassOrgType(String classType) {
		this.editor = this.preferences.edit();
		this.editor.putString(classOrgTypeKey, classType);
		this.editor.commit();
	}

	/**
	 * 获取班级机构类型
	 */
	public final String getClassOrgType() {
		return preferences.contains(classOrgTypeKey) ? preferences.getString(classOrgTypeKey, "") : "";
	}

	public final void setGroupId(String groupID) {
		this.editor = this.preferences.edit();
		this.editor.putString(groupIdKey, groupID);
		this.editor.commit();
	}

	/**
	 * 群组ID
	 */
	public final String getGroupId() {
		return preferences.contains(groupIdKey) ? preferences.getString(groupIdKey, "") : "";
	}
	
	/**
	 * The Boolean is unboxed for putBoolean, so passing null throws a NullPointerException; the
	 * other Boolean setters behave the same.
	 */
	public final void setReadInstitu(Boolean readInstitu) {
		this.editor = this.preferences.edit();
		this.editor.putBoolean(readInstituKey, readInstitu);
		this.editor.commit();
	}

	/**
	 * 是否已阅读机构消息，默认为已读
	 */
	public final boolean isReadInstitu() {
		// Defaults to true, so a file that never stored the flag reports institution messages as
		// read.
		return preferences.contains(readInstituKey) ? preferences.getBoolean(readInstituKey, true) : true;
	}

	public final void setReadNews(Boolean readNews) {
		this.editor = this.preferences.edit();
		this.editor.putBoolean(readNewsKey, readNews);
		this.editor.commit();
	}

	public final void setGroupChatSwitch(Boolean groupChatSwitch) {
		this.editor = this.preferences.edit();
		this.editor.putBoolean(groupChatSwitchKey, groupChatSwitch);
		this.editor.commit();
	}

	/**
	 * 群聊开关
	 */
	public final boolean isGroupChatSwitch() {
		// Group chat reads as off until true has been stored.
		return preferences.contains(groupChatSwitchKey) ? preferences.getBoolean(groupChatSwitchKey, false) : false;
	}
	
	/**
	 * 保存清除流量提醒的日期
	 */
	public final void saveCleanTreffix() {
		editor = preferences.edit();
		// Stores the string DateUtils.getCurrentDate() returns at call time, replacing any earlier
		// date.
		editor.putString(cleanTreffixCanadateKey, DateUtils.getCurrentDate());
		editor.commit();
	}

	/**
	 * 判断第一次运行
	 */
	public final boolean checkFirstRun() {
		// Only the key's presence is tested: the first call writes the marker and returns true,
		// and later calls return false while the marker stays.
		boolean isFirstRun = true;
		if (preferences.contains(firstRunKey)) {
			isFirstRun = false;
		} else {
			editor = preferences.edit();
			editor.putString(firstRunKey, "yes");
			editor.commit();
		}
		return isFirstRun;
	}
	
	public final void setNewsId(String newsId) {
		editor = preferences.edit();
		editor.putString(newsIdKey, newsId);
		editor.commit();
	}
	
	public final void addMobileTx(long tx) {
		// Adds to the stored total, which counts as 0 when absent: a stored 1000 plus tx 250 saves
		// 1250.
		long _tx=getMobileTx()+tx;
		editor = preferences.edit();
		editor.putLong(mobileTxKey, _tx);
		editor.commit();
	}
	
	public final void addMobileRx(long tx) {
		// Same accumulation as addMobileTx, but under MOBILE_RX.
		long _tx=getMobileRx()+tx;
		editor = preferences.edit();
		editor.putLong(mobileRxKey, _tx);
		editor.commit();
	}

	/**
	 * 清除登陆密码和token
	 */
	public final void clearLoginInfo() {
		editor = preferences.edit();
		// Stores empty strings instead of removing the keys, so getPassword and getAccessToken
		// then return "" rather than null. The mobile number is kept.
		editor.putString(passwordKey, "");
		editor.putString(accessTokenKey, "");
		editor.commit();
	}

	/**
	 * 保存用户登陆信息
	 */
	public final void saveLoginInfo(String pMobileNumber, String pPassword, String pAccessToken) {
		editor = preferences.edit();
		// A null argument leaves that stored value as it was, and all three writes go out in one
		// commit.
		if (pMobileNumber != null) {
			editor.putString(mobileKey, pMobileNumber);
		}
		if (pPassword != null) {
			editor.putString(passwordKey, pPassword);
		}
		if (pAccessToken != null) {
			editor.putString(accessTokenKey, pAccessToken);
		}
		editor.commit();
	}

	/**
	 * 获取移动电话号码
	 */
	public final String getMobile() {
		// Returns null when no mobile number was ever saved and "" when one was saved empty;
		// getPassword and getAccessToken follow the same rule.
		return preferences.contains(mobileKey) ? preferences.getString(mobileKey, "") : null;
	}

	/**
	 * 获取登陆密码
	 */
	public final String getPassword() {
		return preferences.contains(passwordKey) ? preferences.getString(passwordKey, "") : null;
	}

	/**
	 * 获取服务器返回token
	 */
	public final String getAccessToken() {
		return preferences.contains(accessTokenKey) ? preferences.getString(accessTokenKey, "") : null;
	}

	/**
	 * 保存用户信息
	 */
	public final void saveUserInfo(String avatar, String name, String nickname, String gender, String phoneNum, String language, String orgType,
								   String orgName, String subjectCode, String email) {
		// All ten values go out in one commit. Under SharedPreferences.Editor rules, putString
		// with null removes that key, so getAvatar, getName or getLanguage would then return null.
		editor = preferences.edit();
		editor.putString(avatarKey, avatar);
		editor.putString(nameKey, name);
		editor.putString(nicknameKey, nickname);
		editor.putString(genderKey, gender);
		editor.putString(phoneNumKey, phoneNum);
		editor.putString(languageKey, language);
		editor.putString(orgNameKey, orgName);
		editor.putString(orgTypeKey, orgType);
		editor.putString(subjectCodeKey, subjectCode);
		editor.putString(emailKey, email);
		editor.commit();
	}

	/**
	 * 获取当前选择班级id
	 */
	public final int getClassId() {
		// Returns 0 both when no class id is stored and when 0 was stored; the two cases are not
		// told apart.
		return preferences.contains(classIdKey) ? preferences.getInt(classIdKey, 0) : 0;
	}
	public final void setClassId(int classId) {
		editor = preferences.edit();
		editor.putInt(classIdKey, classId);
		editor.commit();
	}
	
	/**
	 * 获取班级名称
	 */
	public final String getClassName() {
		return preferences.contains(classNameKey) ? preferences.getString(classNameKey, "") : "";
	}
	public final void setClassName(String className) {
		editor = preferences.edit();
		editor.putString(classNameKey, className);
		editor.commit();
	}

	/**
	 * Each class setter commits on its own, so saving several class fields takes several writes.
	 */
	public final void setSchoolName(String schoolName) {
		editor = preferences.edit();
		editor.putString(schoolNameKey, schoolName);
		editor.commit();
	}

	public final void setClassCode(String classCode) {
		editor = preferences.edit();
		editor.putString(classCodeKey, classCode);
		editor.commit();
	}

	public final void setClassNumber(String classNumber) {
		editor = preferences.edit();
		editor.putString(classNumberKey, classNumber);
		editor.commit();
	}

	public final void setGradeId(String gradeId) {
		editor = preferences.edit();
		editor.putString(gradeIdKey, gradeId);
		editor.commit();
	}

	/**
	 * 当前班级老师名
	 */
	public final String getTeacherName() {
		return preferences.contains(teacherNameKey) ? preferences.getString(teacherNameKey, "") : "";
	}

	public final void setTeacherName(String teacherName) {
		editor = preferences.edit();
		editor.putString(teacherNameKey, teacherName);
		editor.commit();
	}

	/**
	 * 登录时服务器返回的用户id（user_id）
	 */
	public final String getAccountId() {
		// Reads the USER_ID key and returns "" when it is absent.
		return preferences.contains(userIdKey) ? preferences.getString(userIdKey, "") : "";
	}

	public final String getAvatar() {
		return preferences.contains(avatarKey) ? preferences.getString(avatarKey, "") : null;
	}

	public final String getName() {
		return preferences.contains(nameKey) ? preferences.getString(nameKey, "") : null;
	}

	public final String getLanguage() {
		return preferences.contains(languageKey) ? preferences.getString(languageKey, "") : null;
	}
	
	/**
	 * 获取当前选择机构id
	 */
	public final int getOrgId() {
		// Same rule as getClassId: 0 when no organisation id is stored.
		return preferences.contains(orgIdKey) ? preferences.getInt(orgIdKey, 0) : 0;
	}
	public final void setOrgId(int orgId) {
		editor = preferences.edit();
		editor.putInt(orgIdKey, orgId);
		editor.commit();
	}
	
	public final Boolean getPushMessage() {
		// Push messages, voice and vibration all default to false and are boxed into Boolean on
		// return.
		return preferences.contains(pushMessageKey) ? preferences.getBoolean(pushMessageKey, false) : false;
	}
	public final void setPushMessage(Boolean pushMessage) {
		editor = preferences.edit();
		editor.putBoolean(pushMessageKey, pushMessage);
		editor.commit();
	}
	
	public final Boolean getVoice() {
		return preferences.contains(voiceKey) ? preferences.getBoolean(voiceKey, false) : false;
	}
	public final void setVoice(Boolean voice) {
		editor = preferences.edit();
		editor.putBoolean(voiceKey, voice);
		editor.commit();
	}
	
	public final Boolean getVibration() {
		return preferences.contains(vibrationKey) ? preferences.getBoolean(vibrationKey, false) : false;
	}
	public final void setVibration(Boolean vibration) {
		editor = preferences.edit();
		editor.putBoolean(vibrationKey, vibration);
		editor.commit();
	}
	
	public final boolean isServiceProtocol() {
		// Reads false until true has been stored with setServiceProtocol.
		return preferences.contains(serviceProtocolKey) ? preferences.getBoolean(serviceProtocolKey, false) : false;
	}
	public final void setServiceProtocol(boolean serviceProtocol) {
		editor = preferences.edit();
		editor.putBoolean(serviceProtocolKey, serviceProtocol);
		editor.commit();
	}

	/**
	 * 获取移动网络发送数据量
	 */
	public final long getMobileTx() {
		// Each traffic total reads 0 until a value has been stored under its key.
		return preferences.contains(mobileTxKey) ? preferences.getLong(mobileTxKey, 0) : 0;
	}
	/**
	 * 获取移动网络接收数据量
	 */
	public final long getMobileRx() {
		return preferences.contains(mobileRxKey) ? preferences.getLong(mobileRxKey, 0) : 0;
	}
	/**
	 * 获取wifi网络发送数据量
	 */
	public final long getWifiTx() {
		return preferences.contains(wifiTxKey) ? preferences.getLong(wifiTxKey, 0) : 0;
	}
	/**
	 * 获取wifi接受数据量
	 */
	public final long getWifiRx() {
		return preferences.contains(wifiRxKey) ? preferences.getLong(wifiRxKey, 0) : 0;
	}
}
