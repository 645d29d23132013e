/*
 * Shows a news item's comments. commentLauncher puts the id under "newsId". onCreate builds a
 * RequestAction for the comment-list endpoint with independent parsing on and no parser set, so
 * getData is the raw JSON string. onPostExecute parses that string itself and fills a plain string
 * list, and an empty list shows the no-comment view.
 */
package net.dravator.temp.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

import net.jalmedor.qhd.activity.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.data.TempHttpParams;

/**
 * 新闻的评论列表：显示打开时传入的新闻的评论
 */
public class CommentActivity extends BaseActivity {

	private RequestAction commentListAction;

	public static void commentLauncher(Context context, String newsId) {
		Bundle bundle = new Bundle();
		bundle.putString("newsId", newsId);
		launcher(context, CommentActivity.class, bundle);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_activity);
		initView();
		showLeftButton("评论", R.drawable.btn_back_white);
		final ListView lvComment = (ListView) findViewById(R.id.lvComment);
		lvComment.setEmptyView(findViewById(R.id.tvNoComment));

		commentListAction = new RequestAction(this);
		RequestpPara requestpPara = new RequestpPara();
		requestpPara.getPara().put("action", "news/GetNewsCommentList");
		// getExtras must not be null, so this page must be opened through a launcher that puts
		// "newsId".
		requestpPara.getPara().put("newsId", getIntent().getExtras().getString("newsId"));
		// With no IndepenAnalysis set, this flag makes RequestAction return the JSON string even
		// on success; the listener below parses it.
		requestpPara.isIndepenAnalysis = true;
		commentListAction.setRequestpPara(requestpPara);
		commentListAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			// 每条评论显示为“用户  时间”与内容两行
			@Override
			public void onPostExecute() {
				ArrayList<String> comments = new ArrayList<String>();
				// Null when the request failed; comments stays empty and the empty view shows.
				Object data = commentListAction.getData();
				if (data != null) {
					JsonObject object = JsonParser.parseString(data.toString()).getAsJsonObject();
					// A status other than success leaves the list empty instead of showing an
					// error.
					if (object.get("status").getAsInt() == TempHttpParams.STATE_SUCCESS) {
						for (JsonElement element : object.getAsJsonArray("data")) {
							JsonObject comment = element.getAsJsonObject();
							// Two spaces separate the name and the date, and a newline comes
							// before the content. For example, fields "u", "d" and "c" give "u
							// d\nc".
							comments.add(comment.get("userName").getAsString() + "  "
									+ comment.get("date").getAsString() + "\n" + comment.get("content").getAsString());
						}
					}
				}
				// A new adapter each time replaces the previous list.
				lvComment.setAdapter(new ArrayAdapter<String>(CommentActivity.this,
						android.R.layout.simple_list_item_1, comments));
			}
		});
		// Refresh starts at page 1; this request sends no page number.
		commentListAction.execute(true);
	}
}
