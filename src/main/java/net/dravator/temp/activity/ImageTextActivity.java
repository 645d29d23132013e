package net.dravator.temp.activity;

import android.os.Bundle;
import android.widget.TextView;

import net.jalmedor.qhd.activity.R;

/**
 * 图文稿件（NewsModel.moduleType -1）：显示打开时传入的标题（"title"）与稿件 id（"mid"）
 */
public class ImageTextActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.columns_info_activity);
		super.onCreate(savedInstanceState);
		initView();
		Bundle bundle = getIntent().getExtras();
		showLeftButton(bundle.getString("title"), R.xml.white_back_click);
		((TextView) findViewById(R.id.tvContent)).setText(getString(R.string.image_text_info, bundle.getString("mid")));
	}
}
