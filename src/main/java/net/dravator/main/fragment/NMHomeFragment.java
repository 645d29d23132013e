package net.dravator.main.fragment;

import android.support.v4.app.Fragment;

/**
 * 首页样式 NMATION 的首页（本应用的 Appconfig.homeStyle 不用此样式）
 */
public class NMHomeFragment extends Fragment {
}
