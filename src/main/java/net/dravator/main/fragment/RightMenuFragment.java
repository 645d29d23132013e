/*
 * Right menu that shows the logged-in user's name, or a not-logged-in label when there is no user.
 */
package net.dravator.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.UserModel;

/**
 * 右菜单：登录用户的用户名
 */
public class RightMenuFragment extends Fragment {

	private TextView tvUserName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		tvUserName = new TextView(getActivity());
		tvUserName.setGravity(Gravity.CENTER_HORIZONTAL);
		// The top padding is 96 raw pixels, not scaled by density.
		tvUserName.setPadding(0, 96, 0, 0);
		tvUserName.setTextSize(18);
		return tvUserName;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshed on every resume, so a login or logout made elsewhere shows on return.
		setUserName();
	}

	/**
	 * 显示当前登录的用户名
	 */
	public void setUserName() {
		// Needs onCreateView to have run first, because it writes to tvUserName.
		UserModel user = UIApplication.application.getUserModel();
		tvUserName.setText(user == null ? "未登录" : user.getUserName());
	}
}
