/*
 * Wraps the configuration reply; check status before reading data, which is null when the reply
 * lacks it.
 */
package net.dravator.temp.bean;

/**
 * 配置请求的返回：status 与配置内容
 */
public class InitListEntity {
	private int status;
	private InitEntity data;

	public int getStatus() {
		return status;
	}

	public InitEntity getData() {
		return data;
	}
}
