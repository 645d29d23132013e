/*
 * Builds its view in code rather than from a layout. getEtSearch returns null until onCreateView
 * has run, so the host may only use it once the view exists.
 */
package net.dravator.temp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 怼一怼（模板 17002）：页面上只有搜索框，宿主打开菜单前用 getEtSearch 收起键盘
 */
public class PublicOpinionFragment extends Fragment {

	private EditText etSearch;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The views are created from getActivity, so onCreateView needs the fragment to be
		// attached.
		LinearLayout layout = new LinearLayout(getActivity());
		etSearch = new EditText(getActivity());
		etSearch.setSingleLine(true);
		layout.addView(etSearch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return layout;
	}

	public EditText getEtSearch() {
		return etSearch;
	}
}
