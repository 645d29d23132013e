/*
 * Config server base URL, read once when the class loads.
 */
package net.dravator.main.common;

/**
 * 配置服务器地址；系统属性 app.config.url 可指向别的服务器。
 */
public class HttpParams {
	public static String ACTION_CONFIG_INIT = System.getProperty("app.config.url", "https://app-config.example");
}
