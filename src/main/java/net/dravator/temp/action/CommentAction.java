/*
 * Posts a comment. submitComment stores the text and the news id, then calls execute.
 * doInbackground sends both with the submit-comment action and parses the reply into StatusModel
 * through GsonTools.
 */
package net.dravator.temp.action;

import android.content.Context;

import java.util.HashMap;

import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.data.GsonTools;
import net.dravator.temp.data.HttpRequestHelper;
import net.dravator.temp.data.TempHttpParams;

/**
 * 发表评论：getData 为 StatusModel（2002 成功，data 为提示文字），请求失败时为 null
 */
public class CommentAction extends BaseAction {

	private String content, newsId;

	public CommentAction(Context context) {
		super(context);
	}

	public void submitComment(String content, String newsId) {
		this.content = content;
		this.newsId = newsId;
		execute(true);
	}

	@Override
	protected void doInbackground() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("action", TempHttpParams.ACTION_SUBMITCOMMENT);
		params.put("newsId", newsId);
		params.put("content", content);
		// The raw reply from post goes straight to GsonTools.getObject; how a failed request is
		// turned into a result is decided there.
		update(GsonTools.getObject(HttpRequestHelper.post(params), StatusModel.class));
	}
}
