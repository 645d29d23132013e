/*
 * Entry point for the non-left-right home template; all behavior comes from FragmentHomeActivity.
 */
package net.dravator.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import net.jalmedor.qhd.activity.R;

/**
 * 另一主界面模板（Appconfig.homeTemplate 不为 TEMPLATELEFTRIGHT 时）的主界面
 */
public class HomeActivity extends FragmentHomeActivity {

	/**
	 * 启动主界面
	 */
	public static void launcher(Context context) {
		Intent intent = new Intent(context, HomeActivity.class);
		// context must be an Activity, because the slide transition is applied through a cast.
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
	}
}
