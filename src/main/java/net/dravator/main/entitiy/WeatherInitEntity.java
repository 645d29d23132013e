/*
 * Read-only startup result that keeps only the local app switch string.
 */
package net.dravator.main.entitiy;

/**
 * 启动时的 init 请求结果
 */
public class WeatherInitEntity {
	private String localAppSwitch;

	public String getLocalAppSwitch() {
		return localAppSwitch;
	}
}
