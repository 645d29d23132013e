/*
 * Read-only record naming a package to open and the URL to fetch it from.
 */
package net.dravator.main.entitiy;

/**
 * 跳转到第三方应用：包名与下载地址
 */
public class TiaoZhuanEntity {
	private String packageName;
	private String androidUrl;

	public String getPackageName() {
		return packageName;
	}

	public String getAndroidUrl() {
		return androidUrl;
	}
}
