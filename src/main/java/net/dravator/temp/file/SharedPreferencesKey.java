/*
 * Names the keys under which SharedPreferencesDao stores entries; the user-profile keys carry the
 * app version string as a suffix, while settings, flags and the read-mark prefix stay fixed.
 */
package net.dravator.temp.file;

import net.dravator.temp.application.UIApplication;

public interface SharedPreferencesKey {
	/**
	 * Evaluated once, when the interface is first initialized; if it were "2.1", USER_ID would be
	 * "userId2.1", so a new version reads profile data under new keys.
	 */
	public final static String version = UIApplication.getInstance()
			.getVersion();
	/**
	 * 用户信息-id
	 */
	public final static String USER_ID = "userId" + version;
	/**
	 * 用户信息-用户名称
	 */
	public final static String USER_NAME = "userName" + version;
	/**
	 * 用户信息-用户邮箱
	 */
	public final static String USER_EMAIL = "userEmail" + version;
	/**
	 * 用户信息-用户手机号码
	 */
	public final static String USER_PHONE = "phone" + version;
	/**
	 * 用户信息-用户等级
	 */
	public final static String USER_LEVEL = "level" + version;

	/**
	 * 用户信息-用户头像
	 */
	public final static String USER_HEAD = "userHead" + version;
	/**
	 * 用户信息-用户帐号
	 */
	public final static String USER_ACCOUNT = "userAccount" + version;
	/**
	 * 用户信息-用户昵称
	 */
	public final static String USER_NICKNAME = "userNickName" + version;

	/**
	 * 频道保存状态
	 */
	public final static String COLUMN_STATE = "column_save_state";

	// 字体大小
	public final static String FONT_SIZE = "font_size";
	// 新手特效
	public final static String NEW_HAND_LEAD = "new_hand_lead";
	// 首页特效
	public final static String HOME_LEAD = "home_lead";

	// 推送的设备号
	public final static String CLIENT_ID = "client_id";
	// 拍客模块的特效功能
	public final static String SHOOT_LEAD = "shoot_lead";
	// 频道列表特效出现功能
	public final static String COLUMN_LEAD = "column_lead";

	public final static String READING_ID = "reading_";

}
