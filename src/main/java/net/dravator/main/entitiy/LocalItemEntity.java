/*
 * Read-only record of one region: its name and the apps listed under it.
 */
package net.dravator.main.entitiy;

import java.util.List;

/**
 * 地区及其应用
 */
public class LocalItemEntity {
	private String areaName;
	private List<LocalAppEntity> appList;

	public String getAreaName() {
		return areaName;
	}

	public List<LocalAppEntity> getAppList() {
		return appList;
	}
}
