/*
 * Stores and reads the logged-in user's profile, display settings, one-time guide flags, a push
 * client id and per-article read marks through static save, get and remove methods. Each method
 * fetches the shared SharedPreferencesBase instance for the given context, then reads or writes
 * one entry whose key comes from SharedPreferencesKey. Profile entries use version-suffixed keys,
 * so they are only found under the app version that wrote them; settings, flags and read marks use
 * fixed keys or fixed prefixes. The class keeps no state of its own, so its methods can be called
 * in any order.
 */
package net.dravator.temp.file;

import android.content.Context;

public class SharedPreferencesDao {
	/**
	 * 保存用户ID
	 * 
	 * @param context
	 * @param userId
	 */
	public static void saveUserId(Context context, int userId) {
		SharedPreferencesBase.getInstance(context).saveParams(
				SharedPreferencesKey.USER_ID, userId);
	}

	public static int getUserId(Context context) {
		return SharedPreferencesBase.getInstance(context).getIntParams(
				SharedPreferencesKey.USER_ID);
	}

	public static void removeUserId(Context context) {
		SharedPreferencesBase.getInstance(context).saveParams(
				SharedPreferencesKey.USER_ID, "");
	}

	/**
	 * 保存用户名称
	 * 
	 * @param context
	 * @param userName
	 */
	public static void saveUserName(Context context, String userName) {
		SharedPreferencesBase.getInstance(context).saveParams(
				SharedPreferencesKey.USER_NAME, userName);
	}

	public static String getUserName(Context context) {
		return SharedPreferencesBase.getInstance(context).getStrParams(
				SharedPreferencesKey.USER_NAME);
	}

	/**
	 * Overwrites the entry with an empty string rather than deleting the key; the other string
	 * remove methods in this class do the same.
	 */
	public static void removeUserName(Context context) {
		SharedPreferencesBase.getInstance(context).saveParams(
				SharedPreferencesKey.USER_NAME, "");
	}

	/**
	 * 保存用户的手机号码
	 * 
	 * @param context
	 * @param userPhone
	 */
	public static void saveUserPhone(Context context, String userPhone) {
		SharedPreferencesBase.getInstance(context).saveParams(
				SharedPreferencesKey.USER_PHONE, userPhone);
	}

	public static String getUserPhone(Context context) {
		return SharedPreferencesBase.getInstance(context).getStrParams(
				SharedPreferencesKey.USER_PHONE);
	}

	public static void removeUserPhone(Context context) {
		SharedPreferencesBase.getInstance(context).saveParams(
				SharedPreferencesKey.USER_PHONE, "");
	}

	/**
	 * 保存用户等级
	 * 
	 * @param context
	 * @param userLevel
	 */
	public static void saveUserLevel(Context context, int userLevel) {
		SharedPreferencesBase.getInstance(context).saveParams(
				SharedPreferencesKey.USER_LEVEL, userLevel);
	}

	public static int getUserLevel(Context context) {
		// A missing entry reads as -1, the same value removeUserLevel writes, so a removed level
		// and a level that was never saved look the same to callers.
		return SharedPreferencesBase.getInstance(context).getIntParams(
				SharedPreferencesKey.USER_LEVEL, -1);
	}

	public static void removeUserLevel(Context context) {
		SharedPreferencesBase.getInstance(context).saveParams(
				SharedPreferencesKey.USER_LEVEL, -1);
	}

	/**
	 * 保存用户Email
	 * 
	 * @param context
	 * @param userEmail
	 */
	public static void saveUserEmail(Context context, String userEmail) {
		SharedPreferencesBase.getInstance(context).saveParams(
				SharedPreferencesKey.USER_EMAIL, userEmail);
	}

	public static String getUserEmail(Context context) {
		return SharedPreferencesBase.getInstance(context).getStrParams(
				SharedPreferencesKey.USER_EMAIL);
	}

	public static void removeUserEmail(Context context) {
		SharedPreferencesBase.getInstance(context).saveParams(
				SharedPreferencesKey.USER_EMAIL, "");
	}

	/**
	 * 保存频道保存状态
	 * 
	 * @param context
	 */
	public static void saveColumnSatus(Context context) {
		// Only ever writes true, and this class has no call that sets it back to false, so after
		// the first save getColumnSatus returns true; before it, the default false applies.
		SharedPreferencesBase.getInstance(context).saveParams(
				SharedPreferencesKey.COLUMN_STATE, true);
	}

	/**
	 * 获取频道保存状态
	 * 
	 * @param context
	 * @return
	 */
	public static boolean getColumnSatus(Context context) {
		return SharedPreferencesBase.getInstance(context).getBooleanParams(
				SharedPreferencesKey.COLUMN_STATE, false);
	}

	/**
	 * 保存用户账号
	 * 
	 * @param context
	 * @param account
	 */
	public static void saveUserAccount(Context context, String account) {
		SharedPreferencesBase.getInstance(context).saveParams(
				SharedPreferencesKey.USER_ACCOUNT, account);
	}

	public static String getUserAccount(Context context) {
		return SharedPreferencesBase.getInstance(context).getStrParams(
				SharedPreferencesKey.USER_ACCOUNT);
	}

	public static void removeUserAccount(Context context) {
		SharedPreferencesBase.getInstance(context).saveParams(
				SharedPreferencesKey.USER_ACCOUNT, "");
	}

	/**
	 * 保存用户昵称
	 * 
	 * @param context
	 * @param userNickName
	 */
	public static void saveUserNickName(Context context, String userNickName) {
		SharedPreferencesBase.getInstance(context).saveParams(
				SharedPreferencesKey.USER_NICKNAME, userNickName);
	}

	public static String getUserNickName(Context context) {
		return SharedPreferencesBase.getInstance(context).getStrParams(
				SharedPreferencesKey.USER_NICKNAME);
	}

	public static void removeUserNickName(Context context) {
		SharedPreferencesBase.getInstance(context).saveParams(
				SharedPreferencesKey.USER_NICKNAME, "");
	}

	/**
	 * 保存用户头像
	 * 
	 * @param context
	 * @param headUrl
	 */

	public static void saveUserHead(Context context, String headUrl) {
		// Unlike the other profile fields, the head URL has no remove method here, so it stays
		// stored until another save overwrites it.
		SharedPreferencesBase.getInstance(context).saveParams(
				SharedPreferencesKey.USER_HEAD, headUrl);
	}

	public static String getUserHead(Context context) {
		return SharedPreferencesBase.getInstance(context).getStrParams(
				SharedPreferencesKey.USER_HEAD);
	}

	/**
	 * 设置字体大小
	 * 
	 * @param context
	 * @param fontSize
	 */
	public static void saveFontSize(Context context, int fontSize) {
		SharedPreferencesBase.getInstance(context).saveParams(
				SharedPreferencesKey.FONT_SIZE, fontSize);
	}

	public static int getFontSize(Context context) {
		// Defaults to 0 when no size has been saved; which font size each int stands for is left
		// to callers.
		return SharedPreferencesBase.getInstance(context).getIntParams(
				SharedPreferencesKey.FONT_SIZE, 0);
	}

	/**
	 * 新手特效
	 * 
	 * @param context
	 */
	public static boolean getNewHandLead(Context context) {
		// Uses the getBooleanParams overload without a default, so a flag that was never saved
		// reads as whatever SharedPreferencesBase supplies; the home, shoot and column flags below
		// work the same way.
		return SharedPreferencesBase.getInstance(context).getBooleanParams(
				SharedPreferencesKey.NEW_HAND_LEAD);
	}

	public static void saveNewHandLead(Context context, boolean newHandLeadFlag) {
		SharedPreferencesBase.getInstance(context).saveParams(
				SharedPreferencesKey.NEW_HAND_LEAD, newHandLeadFlag);
	}

	/**
	 * 主页特效
	 * 
	 * @param context
	 */
	public static boolean getHomeLead(Context context) {
		return SharedPreferencesBase.getInstance(context).getBooleanParams(
				SharedPreferencesKey.HOME_LEAD);
	}

	public static void saveHomeLead(Context context, boolean homeLead) {
		SharedPreferencesBase.getInstance(context).saveParams(
				SharedPreferencesKey.HOME_LEAD, homeLead);
	}

	/**
	 * 拍客特效
	 * 
	 * @param context
	 */
	public static boolean getShootLead(Context context) {
		return SharedPreferencesBase.getInstance(context).getBooleanParams(
				SharedPreferencesKey.SHOOT_LEAD);
	}

	public static void saveShootLead(Context context, boolean shootLead) {
		SharedPreferencesBase.getInstance(context).saveParams(
				SharedPreferencesKey.SHOOT_LEAD, shootLead);
	}

	/**
	 * 频道特效
	 * 
	 * @param context
	 */
	public static boolean getColumnLead(Context context) {
		return SharedPreferencesBase.getInstance(context).getBooleanParams(
				SharedPreferencesKey.COLUMN_LEAD);
	}

	public static void saveColumnLead(Context context, boolean columnLead) {
		SharedPreferencesBase.getInstance(context).saveParams(
				SharedPreferencesKey.COLUMN_LEAD, columnLead);
	}

	/**
	 * 保存推送的设备号
	 * 
	 * @param context
	 * @param clientId
	 */
	public static void saveClientId(Context context, String clientId) {
		// The key has no version suffix, so a saved client id is still found after the app version
		// changes.
		SharedPreferencesBase.getInstance(context).saveParams(
				SharedPreferencesKey.CLIENT_ID, clientId);
	}

	public static String getClientId(Context context) {
		return SharedPreferencesBase.getInstance(context).getStrParams(
				SharedPreferencesKey.CLIENT_ID);
	}

	/**
	 * 设置阅读
	 * 
	 */
	public static void setReading(Context context, String newsId) {
		// Builds one key per article by appending the id to the prefix, so newsId "123" gives
		// "reading_123", and a null id becomes "reading_null" through string concatenation. Marks
		// are only ever set to true and none are removed here, so one entry accumulates for each
		// article marked.
		SharedPreferencesBase.getInstance(context).saveParams(
				SharedPreferencesKey.READING_ID + newsId, true);
	}

	public static boolean getReading(Context context, String newsId) {
		// Builds the key the same way as setReading, so the same id string must be passed to find
		// the mark.
		return SharedPreferencesBase.getInstance(context).getBooleanParams(
				SharedPreferencesKey.READING_ID + newsId);
	}
}
