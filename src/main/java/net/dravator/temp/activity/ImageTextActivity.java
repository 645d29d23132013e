/*
 * Reuses NewsContentActivity's detail page. It copies "mid" into "id" and sets "action" to the
 * news-detail action before the parent's onCreate runs.
 */
package net.dravator.temp.activity;

import android.os.Bundle;

import net.dravator.main.activity.NewsContentActivity;
import net.dravator.temp.data.TempHttpParams;

/**
 * 图文稿件（NewsModel.moduleType -1）：同 NewsContentActivity，显示 "mid" 所指稿件的 News/GetNewsDetail 详情
 */
public class ImageTextActivity extends NewsContentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("id", getIntent().getStringExtra("mid"));
		getIntent().putExtra("action", TempHttpParams.ACTION_NEWSDETAIL);
		// The extras are written before super.onCreate, so they are already in the intent when the
		// parent starts.
		super.onCreate(savedInstanceState);
	}
}
