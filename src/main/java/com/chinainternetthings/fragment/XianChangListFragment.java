package com.chinainternetthings.fragment;

import android.support.v4.app.Fragment;

/**
 * 现场列表（模板 16002）：调用处只构造它，页面为空
 */
public class XianChangListFragment extends Fragment {
}
