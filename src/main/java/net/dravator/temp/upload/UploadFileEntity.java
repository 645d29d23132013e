/*
 * A plain bean pairing a local file path with its path on the server; both fields are null until
 * their setters are called.
 */
package net.dravator.temp.upload;

/**
 * 一个上传的文件：本地路径、服务器上的路径
 */
public class UploadFileEntity {

	private String localFilePath;
	private String remoteFilePath;

	public String getLocalFilePath() {
		return localFilePath;
	}

	public void setLocalFilePath(String localFilePath) {
		this.localFilePath = localFilePath;
	}

	public String getRemoteFilePath() {
		return remoteFilePath;
	}

	public void setRemoteFilePath(String remoteFilePath) {
		this.remoteFilePath = remoteFilePath;
	}
}
