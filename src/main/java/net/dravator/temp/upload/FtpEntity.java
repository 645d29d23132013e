/*
 * A plain bean for FTP connection settings: upload host, port, login user and password, and the
 * directory to create for uploads. Only ftpCreateNewDir starts non-null, as the empty string; the
 * other strings stay null and port stays 0 until set.
 */
package net.dravator.temp.upload;

/**
 * 解密后的 FTP 连接信息
 */
public class FtpEntity {

	/** 上传目录；解密失败时为空 */
	private String ftpCreateNewDir = "";
	private String ftpUploadIp;
	private int port;
	private String ftpLoginUid;
	private String ftpLoginPwd;

	public String getFtpCreateNewDir() {
		return ftpCreateNewDir;
	}

	public void setFtpCreateNewDir(String ftpCreateNewDir) {
		this.ftpCreateNewDir = ftpCreateNewDir;
	}

	public String getFtpUploadIp() {
		return ftpUploadIp;
	}

	public void setFtpUploadIp(String ftpUploadIp) {
		this.ftpUploadIp = ftpUploadIp;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getFtpLoginUid() {
		return ftpLoginUid;
	}

	public void setFtpLoginUid(String ftpLoginUid) {
		this.ftpLoginUid = ftpLoginUid;
	}

	public String getFtpLoginPwd() {
		return ftpLoginPwd;
	}

	public void setFtpLoginPwd(String ftpLoginPwd) {
		this.ftpLoginPwd = ftpLoginPwd;
	}
}
