/*
 * Configures NewsListBigImgFragment only through its arguments Bundle; mid is the one value passed
 * on.
 */
package net.dravator.temp.fragment;

import android.os.Bundle;

import net.dravator.main.fragment.NewsListBigImgFragment;

/**
 * 纯图新闻（模板 10004）与横滑新闻（19001）：栏目 mid 的大图新闻列表，同 NewsListBigImgFragment
 */
public class BigImgNoTitleFragment extends NewsListBigImgFragment {

	/**
	 * @param type 调用处传 "0"（纯图）或 "1"（横滑），不影响列表
	 */
	public BigImgNoTitleFragment(String mid, String type, String showModuleType) {
		// The arguments are set in the constructor, so getArguments returns them before the
		// fragment is attached.
		Bundle bundle = new Bundle();
		bundle.putString("newsId", mid);
		setArguments(bundle);
	}
}
