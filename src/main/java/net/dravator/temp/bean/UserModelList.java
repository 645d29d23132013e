/*
 * Reply for login and avatar change; status has no getter, so callers test data for null.
 */
package net.dravator.temp.bean;

/**
 * 登录、修改头像的返回
 */
public class UserModelList {
	private int status;
	private String msg;
	private UserModel data;

	public String getMsg() {
		return msg;
	}

	public UserModel getData() {
		return data;
	}
}
