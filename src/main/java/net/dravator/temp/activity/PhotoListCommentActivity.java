package net.dravator.temp.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import net.jalmedor.qhd.activity.R;

/**
 * 图集的评论页：显示打开时传入的图集 id 与评论类型
 */
public class PhotoListCommentActivity extends BaseActivity {

	/**
	 * @param id 图集 id
	 * @param type 评论的类型
	 */
	public static void commentLauncher(Context context, String id, String type) {
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		bundle.putString("type", type);
		launcher(context, PhotoListCommentActivity.class, bundle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_list_comment_activity);
		initView();
		showLeftButton(getString(R.string.photo_comment_title), R.drawable.btn_back_white);
		Bundle bundle = getIntent().getExtras();
		TextView tvContent = (TextView) findViewById(R.id.tvContent);
		tvContent.setText(getString(R.string.photo_comment_info, bundle.getString("id"), bundle.getString("type")));
	}
}
