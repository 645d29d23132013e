/*
 * Read-only record of one app offered for a region: its name, sign, an isTurn switch, and the
 * Android package and store link.
 */
package net.dravator.main.entitiy;

/**
 * 地方应用：isTurn 0 时切换服务端配置，否则打开或下载另一个应用
 */
public class LocalAppEntity {
	private String appName;
	private String appSign;
	private int isTurn;
	private String bundleAndroid;
	private String androidStoreUrl;

	public String getAppName() {
		return appName;
	}

	public String getAppSign() {
		return appSign;
	}

	public int getIsTurn() {
		return isTurn;
	}

	public String getBundleAndroid() {
		return bundleAndroid;
	}

	public String getAndroidStoreUrl() {
		return androidStoreUrl;
	}
}
