/*
 * Status reply that HttpRequestHelper parses whole for account calls; check status before showing
 * msg or data.
 */
package net.dravator.temp.bean;

/**
 * 服务端返回的状态：status 2002 成功，其余见 TempHttpParams.STATE_*；msg、data 为提示文字
 */
public class StatusModel {
	private int status;
	private String msg;
	private String data;

	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public String getData() {
		return data;
	}
}
