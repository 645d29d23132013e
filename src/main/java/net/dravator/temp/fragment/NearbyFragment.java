package net.dravator.temp.fragment;

import android.support.v4.app.Fragment;

/**
 * 您身边的朋友（模板 18001）：调用处只构造它，页面为空
 */
public class NearbyFragment extends Fragment {
}
