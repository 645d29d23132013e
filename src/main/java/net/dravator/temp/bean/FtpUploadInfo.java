/*
 * Read-only holder for the image server's connection details; port is kept as a string, and every
 * value except id must be decrypted before use.
 */
package net.dravator.temp.bean;

/**
 * 图片服务器（FTP）信息，除 id 外均为 DES 加密
 */
public class FtpUploadInfo {
	private String id;
	private String path;
	private String ip;
	private String port;
	private String userName;
	private String userPwd;

	public String getId() {
		return id;
	}

	public String getPath() {
		return path;
	}

	public String getIp() {
		return ip;
	}

	public String getPort() {
		return port;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserPwd() {
		return userPwd;
	}
}
