package net.dravator.temp.zgws;

import android.support.v4.app.Fragment;

/**
 * 红外转发（模板 16001）：调用处只构造它，页面为空
 */
public class MakeHomeNewsFragment extends Fragment {
}
