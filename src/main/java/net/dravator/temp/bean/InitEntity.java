/*
 * Server configuration carried as the data of InitListEntity, readable only through getters. All
 * thirteen values are strings, so a caller that needs a number, such as searchRange, must parse it
 * and handle a missing or malformed value itself.
 */
package net.dravator.temp.bean;

/**
 * 服务端配置（Main/GetServerParam），各字段写入 TempHttpParams.appConfing
 */
public class InitEntity {
	private String appId;
	private String urlInterface;
	private String weatherCityCode;
	private String baiduMapKey;
	private String urlDownload;
	private String weiXinAppId;
	private String urlSinaWeiBo;
	private String urlRegistr;
	private String zgwsSiteId;
	private String urlAbout;
	private String registrType;
	private String icskey;
	private String searchRange;

	public String getAppId() {
		return appId;
	}

	public String getUrlInterface() {
		return urlInterface;
	}

	public String getWeatherCityCode() {
		return weatherCityCode;
	}

	public String getBaiduMapKey() {
		return baiduMapKey;
	}

	public String getUrlDownload() {
		return urlDownload;
	}

	public String getWeiXinAppId() {
		return weiXinAppId;
	}

	public String getUrlSinaWeiBo() {
		return urlSinaWeiBo;
	}

	public String getUrlRegistr() {
		return urlRegistr;
	}

	public String getZgwsSiteId() {
		return zgwsSiteId;
	}

	public String getUrlAbout() {
		return urlAbout;
	}

	public String getRegistrType() {
		return registrType;
	}

	public String getIcskey() {
		return icskey;
	}

	public String getSearchRange() {
		return searchRange;
	}
}
