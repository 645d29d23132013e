/*
 * Screen that shows only a back button labeled with the "title" extra; it must be started with
 * extras, since getExtras is read without a check.
 */
package net.dravator.main.activity;

import android.os.Bundle;

import net.jalmedor.qhd.activity.R;
import net.dravator.temp.activity.BaseActivity;

/**
 * 设置（模板 17005）：显示打开时传入的栏目标题（"title"）
 */
public class SettingActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.columns_info_activity);
		super.onCreate(savedInstanceState);
		initView();
		showLeftButton(getIntent().getExtras().getString("title"), R.xml.white_back_click);
	}
}
