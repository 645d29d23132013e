/*
 * Opens the inherited comment list for a gallery by storing its id under "newsId", the key
 * CommentActivity reads. It launches this subclass, so the layout and request come from
 * CommentActivity unchanged.
 */
package net.dravator.temp.activity;

import android.content.Context;
import android.os.Bundle;

/**
 * 图集的评论页：同 CommentActivity，列出图集 id 下的评论
 */
public class PhotoListCommentActivity extends CommentActivity {

	/**
	 * @param id 图集 id
	 * @param type 评论的类型（评论按 id 取得，不另传）
	 */
	public static void commentLauncher(Context context, String id, String type) {
		Bundle bundle = new Bundle();
		bundle.putString("newsId", id);
		launcher(context, PhotoListCommentActivity.class, bundle);
	}
}
