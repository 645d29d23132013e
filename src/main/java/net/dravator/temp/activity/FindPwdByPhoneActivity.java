/*
 * Lets a user reset a forgotten password with a phone number, an SMS verification code and a new
 * password. Tapping the get-code button checks the phone number and sends the code request through
 * the shared UserAction. It also starts a one-second countdown on the Handler, which keeps that
 * button unclickable until the countdown ends or the request fails. Tapping finish checks every
 * input and first asks the server to verify the code; only when that succeeds does the listener
 * send the reset itself. Every response arrives in one task listener that branches on the action's
 * doType, and a successful reset sets a flag that closes the screen once the alert animation
 * stops.
 */
package net.dravator.temp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import net.jalmedor.qhd.activity.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.UserAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.common.BeHaviorUtils;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.common.ValidateInputUtil;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.view.UIAlertView;

public class FindPwdByPhoneActivity extends BaseActivity implements
		View.OnClickListener {

	private UserAction userAction;
	private EditText etPhoneNum, etPwd, etVeriftCode;
	private KeyboardManager softKeyboardManager;
	private UIAlertView alertView;// 错误日志信息提示控件
	private TextView tvAlertError;// 错误日志信息提示控件
	private Button btnFinish, btnGetVerifyCode;
	/**
	 * Sent with every code request, marking the code as one for password recovery.
	 */
	private int captchaType = TempHttpParams.CODE_FIND_PWD;
	/**
	 * Set only when the reset succeeds; the alert's animation listener reads it to decide whether
	 * to close the screen.
	 */
	private boolean find_pwd_success = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.find_pwd_by_phone_activity);
		super.onCreate(savedInstanceState);
		super.initView();
		// initWidget looks up views by id, so it must run after setContentView has inflated the
		// layout.
		initWidget();
		showLeftButton("忘记密码", R.xml.white_back_click);
	}

	private void initWidget() {
		tvAlertError = (TextView) findViewById(R.id.tvAlertError);
		btnFinish = (Button) findViewById(R.id.btnFinish);
		btnFinish.setOnClickListener(this);
		etPhoneNum = (EditText) findViewById(R.id.etPhoneNum);
		etPwd = (EditText) findViewById(R.id.etUserPwd);
		btnGetVerifyCode = (Button) findViewById(R.id.btnGetVerifyCode);
		btnGetVerifyCode.setOnClickListener(this);

		etVeriftCode = (EditText) findViewById(R.id.etVerifyCodeNum);
		softKeyboardManager = KeyboardManager.getStance();
		alertView = (UIAlertView) findViewById(R.id.alertView);
		// Closing waits for the success alert to finish animating, so the message is seen before
		// the screen goes.
		alertView.setAnimListener(new UIAlertView.IAnimListener() {
			@Override
			public void stopAnim() {
				if (find_pwd_success) {
					finishactivity(FindPwdByPhoneActivity.this);
				}
			}
		});
		userAction = new UserAction(this);
		// One listener serves all three requests, and onPostExecute tells them apart by doType.
		userAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
				disableView();
			}

			@Override
			public void onPostExecute() {
				Object object = userAction.getData();
				if (object != null) {
					StatusModel statusEntity = (StatusModel) object;
					int status = statusEntity.getStatus();
					// 5: 获取验证码
					if (userAction.doType == UserAction.GET_CHECK_CODE) {
						// Every outcome other than success calls resetBtnGetVerify, which stops
						// the countdown so a new code can be requested at once; only success
						// leaves the countdown running.
						switch (status) {
						case TempHttpParams.STATE_SUCCESS:// 成功
							alertView.show(R.drawable.request_success,
									R.string.status_get_code_success);
							break;
						case TempHttpParams.STATE_NOTEXIST:// 该用户未注册
							resetBtnGetVerify();
							alertView.show(R.drawable.network_error,
									R.string.status_get_code_not_exists);
							break;
						case TempHttpParams.STATE_REQ_FREQUENT:
							resetBtnGetVerify();
							alertView.show(R.drawable.network_error,
									statusEntity.getData());
							break;
						default:// 其他错误
							resetBtnGetVerify();
							alertView.show(R.drawable.network_error,
									statusEntity.getData());
							break;
						}
					} else if (userAction.doType == UserAction.CHECK_CODE) {// 6: 校验验证码
						// A valid code does not end the flow: it chains the actual reset request
						// with the trimmed phone and password, and that result is handled in the
						// FIND_PWD_PHONE branch.
						if (TempHttpParams.STATE_SUCCESS == status) {
							// 提交切换到服务端
							userAction.findPwdPhone(etPhoneNum.getText()
									.toString().trim(), etPwd.getText()
									.toString().trim());
						} else {
							alertView.show(R.drawable.network_error,
									statusEntity.getData());
						}
					} else if (userAction.doType == UserAction.FIND_PWD_PHONE) {// 8: 通过手机重置密码
						switch (status) {
						case TempHttpParams.STATE_SUCCESS:// 成功
							find_pwd_success = true;
							BeHaviorUtils.customEventStatistics(
									FindPwdByPhoneActivity.this, "", TempHttpParams.Acqu_User_FindPw,
									"通过手机密码找回");
							alertView.show(R.drawable.request_success,
									"恭喜你,重置密码成功！");
							break;
						case TempHttpParams.STATE_USER_DISABLED:// 用户锁定或者禁用
							alertView.show(R.drawable.network_error,
									"该账号已被禁用！");
							break;
						default:// 其他错误
							alertView.show(R.drawable.network_error,
									statusEntity.getData());
							break;
						}
					}
				} else {
					// Null data means no parsed response, and each request type shows its own
					// generic failure message.
					if (userAction.doType == UserAction.GET_CHECK_CODE) {
						resetBtnGetVerify();
						alertView.show(R.drawable.network_error,
								R.string.status_get_code_fail);
					} else if (userAction.doType == UserAction.CHECK_CODE) {
						alertView.show(R.drawable.network_error,
								R.string.bind_phone_fail);
					} else if (userAction.doType == UserAction.FIND_PWD_PHONE) {
						alertView.show(R.drawable.network_error,
								R.string.register_error);
					}
				}
				// Runs after every outcome, so the inputs are unlocked again even after a failure.
				enableView();
			}
		});
	}

	/**
	 * 请求网络数据时禁用界面上的控件
	 */
	public void disableView() {
		// The get-code button is not touched here, because the countdown controls whether it can
		// be clicked.
		etPhoneNum.setEnabled(false);
		etPwd.setEnabled(false);
		etVeriftCode.setEnabled(false);
		btnFinish.setClickable(false);
	}

	/**
	 * 停止请求时启用界面上的控件
	 */
	public void enableView() {
		etPhoneNum.setEnabled(true);
		etPwd.setEnabled(true);
		etVeriftCode.setEnabled(true);
		btnFinish.setClickable(true);
	}

	@Override
	public void onClick(View v) {
		// Only the code is verified at this point; the password reset is sent later from the
		// CHECK_CODE success branch.
		if (v.getId() == R.id.btnFinish) {
			if (checkInput()) {
				softKeyboardManager.hidenSoftKeyboard(this,
						etPhoneNum.getWindowToken());
				if (UIApplication.application.isHasNetWork()) {
					tvAlertError.setVisibility(View.INVISIBLE);
					alertView.showProgress(R.string.status_sending);
					userAction.checkCode(etPhoneNum.getText().toString()
							.trim(), etVeriftCode.getText().toString().trim());
				} else {
					ToastView.showToast(R.string.network_error);
				}
			}

		} else if (v.getId() == R.id.btnGetVerifyCode) {
			if (checkPhone()) {

				if (UIApplication.application.isHasNetWork()) {
					String phone = etPhoneNum.getText().toString().trim();
					tvAlertError.setVisibility(View.INVISIBLE);
					alertView.showProgress(R.string.status_sending);
					userAction.getCode(phone, captchaType);
					// The button is made unclickable before the first tick so it can't be tapped
					// twice, and the countdown or a failure makes it clickable again.
					btnGetVerifyCode.setClickable(false);
					handler.sendEmptyMessage(1);
				} else {
					ToastView.showToast(R.string.network_error);
				}
			}
		}
	}

	/**
	 * Seconds left on the countdown; resetBtnGetVerify puts it back to 60.
	 */
	int time = 60;

	// 验证码按钮倒计时
	Handler handler = new Handler() {
		// Each message with what 1 shows the remaining seconds, decrements them and schedules the
		// next tick one second later. Starting from 60, the label runs from 60s down to 1s, and
		// the tick that finds 0 resets the button, about 60 seconds after the tap.
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (time > 0) {
					btnGetVerifyCode.setText(time + "s重新获取");
					time--;
					handler.sendEmptyMessageDelayed(1, 1000);

				} else {
					resetBtnGetVerify();
				}
			}
		}
	};

	public void resetBtnGetVerify() {
		btnGetVerifyCode.setClickable(true);
		btnGetVerifyCode.setText("获取验证码");
		// Removing queued ticks matters when a failure resets the button early; otherwise a
		// pending tick would keep counting down from the restored 60.
		handler.removeMessages(1);
		time = 60;
	}

	/**
	 * Checks run in a fixed order and stop at the first problem: code, password present, password
	 * length from 6 to 30, password characters, then phone. For example, the 5-character password
	 * "abc12" only produces the length toast. Empty fields show in the inline error label, while
	 * length and character errors appear as toasts.
	 */
	public boolean checkInput() {
		boolean result = false;
		String pwd = etPwd.getText().toString();
		String verifyCode = etVeriftCode.getText().toString();
		if (TextUtils.isEmpty(verifyCode)) {
			setErrorAlert(R.string.input_code_null);
		} else if (TextUtils.isEmpty(pwd)) {
			setErrorAlert(R.string.input_pwd);
		} else {
			if (pwd.length() < 6 || pwd.length() > 30) {
				ToastView.showToast(R.string.pwd_len_error);
			} else {
				if (!ValidateInputUtil.checkPassWord(pwd)) {
					ToastView.showToast("亲，密码由字母 数字或 下划线组成");
				} else {
					result = checkPhone();
				}
			}
		}
		return result;
	}

	public boolean checkPhone() {
		boolean result = false;
		String phoneNum = etPhoneNum.getText().toString();
		if (!TextUtils.isEmpty(phoneNum)) {
			// Requires exactly 11 characters of the raw, untrimmed text as well as passing
			// checkMobile.
			if (etPhoneNum.length() != 11
					|| !ValidateInputUtil.checkMobile(phoneNum)) {
				setErrorAlert(R.string.input_phone_error);
			} else {
				result = true;
			}
		} else {
			setErrorAlert(R.string.input_phone_null);
		}
		return result;
	}

	public void setErrorAlert(int txt) {
		tvAlertError.setText(txt);
		tvAlertError.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A countdown still running must not tick on a closed screen.
		handler.removeMessages(1);
	}

}
