/*
 * Font sizes run from 0 to FONT_SIZE_MAX and are saved through SharedPreferencesDao. isBig comes
 * from the saved size at construction and flips at each end. setFontSizeListener must be called
 * before font, which uses the listener without a null check.
 */
package net.dravator.temp.help;

import android.content.Context;

import net.dravator.temp.file.SharedPreferencesDao;

/**
 * 详情页字号：font() 每次调一档（标准、大、特大，到头后反向），保存并通知 IFontSizeListener
 */
public class NewsDetailFontUtil {

	private static final int FONT_SIZE_MAX = 2;

	private Context context;

	private int fontSize;

	/** true 时下一次调大 */
	private boolean isBig;

	private IFontSizeListener fontSizeListener;

	public interface IFontSizeListener {
		void setFontSize(int fontSizeId);

		void fontChange(boolean isBig);
	}

	public NewsDetailFontUtil(Context context) {
		this.context = context;
		fontSize = SharedPreferencesDao.getFontSize(context);
		// At 2 the next step goes down; at 0 or 1 it goes up.
		isBig = fontSize < FONT_SIZE_MAX;
	}

	/**
	 * 设置监听，并按当前方向显示按钮
	 */
	public void setFontSizeListener(IFontSizeListener listener) {
		fontSizeListener = listener;
		listener.fontChange(isBig);
	}

	public void font() {
		// Example: from 1 going up, the size becomes 2 and isBig turns false; the next calls give
		// 1, then 0, and isBig turns true again.
		fontSize += isBig ? 1 : -1;
		if (fontSize == FONT_SIZE_MAX) {
			isBig = false;
		} else if (fontSize == 0) {
			isBig = true;
		}
		SharedPreferencesDao.saveFontSize(context, fontSize);
		fontSizeListener.setFontSize(fontSize);
		fontSizeListener.fontChange(isBig);
	}
}
