/*
 * Global, mutable choices of home activity and home page style, read statically; the defaults are
 * the left-right menu template and the default style.
 */
package net.dravator.main.common;

/**
 * 主界面模板与首页样式
 */
public class Appconfig {

	public enum AppHomeTemplate {
		/** 左右侧滑菜单（FragmentHomeActivity） */
		TEMPLATELEFTRIGHT,
		/** HomeActivity */
		TEMPLATEDEFAULT
	}

	public enum HomeStyle {
		DEFAULT, ADVROTATION, COMBINATION, NMATION
	}

	public static AppHomeTemplate homeTemplate = AppHomeTemplate.TEMPLATELEFTRIGHT;

	public static HomeStyle homeStyle = HomeStyle.DEFAULT;
}
