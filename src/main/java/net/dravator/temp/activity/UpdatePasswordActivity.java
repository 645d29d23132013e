/*
 * Password change form. onClick checks the two fields locally, confirms the login through
 * LoginHelper, shows a progress alert and calls UserAction.updatePwd. The listener turns the
 * StatusModel into an alert: null shows a failure, STATE_SUCCESS sets update_pwd_success,
 * STATE_OLDPWD_FALSE reports a wrong old password, and any other status shows the data text. When
 * the success alert's animation ends, stopAnim closes the page.
 */
package net.dravator.temp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import net.jalmedor.qhd.activity.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.UserAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.common.ValidateInputUtil;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.help.LoginHelper;
import net.dravator.temp.view.UIAlertView;

/**
 * 修改密码
 */
public class UpdatePasswordActivity extends BaseActivity implements View.OnClickListener {
	private EditText etOldPwd;
	private EditText etNewPwd;
	private UserAction userAction;
	/**
	 * Set only on success and read by stopAnim, so failure alerts leave the page open.
	 */
	private boolean update_pwd_success = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_password_activity);
		// Must follow setContentView so the title-bar views exist.
		super.initView();
		showLeftButton("修改密码", R.xml.white_back_click);
		etOldPwd = (EditText) findViewById(R.id.etOldPwd);
		etNewPwd = (EditText) findViewById(R.id.etNewPwd);
		findViewById(R.id.btnSubmit).setOnClickListener(this);
		// Assigned before any request is sent, since both the result listener and onClick use
		// alertView.
		alertView = (UIAlertView) findViewById(R.id.alertView);
		alertView.setAnimListener(new UIAlertView.IAnimListener() {

			@Override
			public void stopAnim() {
				// 修改成功，提示结束后关闭
				if (update_pwd_success) {
					finishactivity(UpdatePasswordActivity.this);
				}
			}
		});
		userAction = new UserAction(this);
		userAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				StatusModel statusEntity = (StatusModel) userAction.getData();
				if (statusEntity == null) {
					alertView.show(R.drawable.network_error, "修改密码失败");
				} else if (statusEntity.getStatus() == TempHttpParams.STATE_SUCCESS) {
					update_pwd_success = true;
					alertView.show(R.drawable.request_success, statusEntity.getMsg());
				} else if (statusEntity.getStatus() == TempHttpParams.STATE_OLDPWD_FALSE) {
					alertView.show(R.drawable.network_error, "原密码不正确");
				} else {
					alertView.show(R.drawable.network_error, statusEntity.getData());
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		String oldPwd = etOldPwd.getText().toString().trim();
		String newPwd = etNewPwd.getText().toString().trim();
		// Both fields are trimmed first, so input of only spaces counts as empty.
		if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) {
			ToastView.showToast(R.string.input_pwd);
		} else if (newPwd.length() < 6 || newPwd.length() > 30) {
			ToastView.showToast(R.string.pwd_len_error);
		} else if (!ValidateInputUtil.checkPassWord(newPwd)) {
			ToastView.showToast("亲，密码由字母 数字或 下划线组成");
		} else if (LoginHelper.login(this, true, false)) {
			alertView.showProgress(R.string.status_sending);
			// The user id comes from the application's user model and is read only after the login
			// check has passed.
			userAction.updatePwd(UIApplication.application.getUserModel().getUserId(), oldPwd, newPwd);
		}
	}
}
