/*
 * Registers a new account with a phone number in up to three server round trips through one
 * UserAction: request an SMS code, verify the typed code, and, only if verification succeeds,
 * submit the nickname, password and phone. The shared task listener checks userAction.doType to
 * tell which step just finished, shows the outcome in alertView, and starts registration from
 * inside the verify step. A Handler counts time down to re-enable the get-code button, and
 * register_success makes the end of the alert animation close the screen.
 */
package net.dravator.temp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import net.jalmedor.qhd.activity.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.UserAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.common.BeHaviorUtils;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.common.Reflection;
import net.dravator.temp.common.ValidateInputUtil;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.view.UIAlertView;

import org.xinhua.analytics.analytics.AnalyticsAgent;

/**
 * 手机号码注册
 */
public class RegisterWithPhoneActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Passed unchanged to getCode as the purpose of the SMS code.
	 */
	private int captchaType = TempHttpParams.CODE_REGISTER;
	private TextView tvAlertError;
	private CheckBox cbAgreementCheck;
	private EditText etPhoneNum;
	private EditText etNickName;
	private EditText etPwd;
	private EditText etVeriftCode;
	private Button btnRegister;
	private Button btnGetVerifyCode;
	private TextView tvRegisterAgreement;
	private UIAlertView alertView;
	/**
	 * Set only when registration succeeds; read when the alert animation stops to decide whether
	 * to finish the screen.
	 */
	private boolean register_success = false;
	private KeyboardManager softKeyboardManager;
	private UserAction userAction;
	private String registerCode = "";

	/**
	 * Seconds left in the resend countdown; each Handler tick decrements it, and resetBtnGetVerify
	 * puts it back to 60.
	 */
	int time = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set first so that the findViewById calls in initWidget can find their
		// views.
		setContentView(R.layout.register_with_phone_activity);
		super.onCreate(savedInstanceState);
		super.initView();
		initWidget();
		showLeftButton("注 册", R.xml.white_back_click);
	}

	/**
	 * context must be an Activity, because it is cast to one to apply the slide transition.
	 */
	public static void launcher(Context context, int captchaType) {
		Intent intent = new Intent(context, RegisterWithPhoneActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
	}

	public void initWidget() {
		tvAlertError = (TextView) findViewById(R.id.tvAlertError);
		btnRegister = (Button) findViewById(R.id.btnRegister);
		btnRegister.setOnClickListener(this);

		etPhoneNum = (EditText) findViewById(R.id.etPhoneNum);
		etNickName=(EditText) findViewById(R.id.etNickName);
		etPwd = (EditText) findViewById(R.id.etUserPwd);
		tvRegisterAgreement = (TextView) findViewById(R.id.tvRegisterAgreement);
		btnGetVerifyCode = (Button) findViewById(R.id.btnGetVerifyCode);
		btnGetVerifyCode.setOnClickListener(this);
		etVeriftCode = (EditText) findViewById(R.id.etVerifyCodeNum);
		softKeyboardManager = KeyboardManager.getStance();
		alertView = (UIAlertView) findViewById(R.id.alertView);
		// A successful registration closes the screen only after the alert finishes animating, so
		// the success message is seen first.
		alertView.setAnimListener(new UIAlertView.IAnimListener() {

			@Override
			public void stopAnim() {
				if (register_success) {
					finishactivity(RegisterWithPhoneActivity.this);
				}
			}
		});

		userAction = new UserAction(this);
		// One listener serves all three requests; doType tells onPostExecute which call produced
		// the current result.
		userAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
				// Locks the phone field and the register button while a request runs, so the phone
				// number cannot change between getting and checking the code.
				disableView();
			}

			@Override
			public void onPostExecute() {
				// A null result means the request itself failed. A non-null result is cast to
				// StatusModel, and its status chooses the message.
				Object object = userAction.getData();
				if (object != null) {
					StatusModel statusEntity = (StatusModel) object;

					int status = statusEntity.getStatus();
					// 5: 获取验证码, 6: 校验验证码, 7: 手机注册
					if (userAction.doType == UserAction.GET_CHECK_CODE) {
						switch (status) {
						case TempHttpParams.STATE_SUCCESS:
							alertView.show(R.drawable.request_success, R.string.status_get_code_success);
							break;
						case TempHttpParams.STATE_REGEXISTACCOUNT:
							// Any failure to send stops the countdown at once, so the user can ask
							// for a code again.
							resetBtnGetVerify();
							alertView.show(R.drawable.network_error, R.string.status_get_code_exists);
							break;

						case TempHttpParams.STATE_REQ_FREQUENT:
							resetBtnGetVerify();
							alertView.show(R.drawable.network_error, statusEntity.getData());
							break;

						default:
							resetBtnGetVerify();
							alertView.show(R.drawable.network_error, statusEntity.getData());
							break;
						}
					}
					else if (userAction.doType == UserAction.CHECK_CODE) {
						if (TempHttpParams.STATE_SUCCESS == status) {
							// A successful check goes straight on to registration with trimmed
							// values, and that result comes back through this same listener.
							userAction.registerPhone(etNickName.getText().toString().trim(), etPwd.getText().toString().trim(),
									etPhoneNum.getText().toString().trim());
						}
						else {
							alertView.show(R.drawable.network_error, statusEntity.getData());
						}
					}
					else if (userAction.doType == UserAction.REGISTER_PHONE) {
						switch (status) {
						case TempHttpParams.STATE_SUCCESS:
							// Marked before the alert is shown, so that stopAnim closes the screen
							// when the animation ends.
							register_success = true;
							BeHaviorUtils.customEventStatistics(RegisterWithPhoneActivity.this, "", TempHttpParams.Acqu_User_Reg, "用户注册");
							alertView.show(R.drawable.request_success, R.string.register_success);
							break;
						case TempHttpParams.STATE_REGEXISTACCOUNT:
							alertView.show(R.drawable.network_error, "该手机号码已注册");
							break;
						default:
							alertView.show(R.drawable.network_error, statusEntity.getData());
							break;
						}
					}
				}
				else {
					if (userAction.doType == UserAction.GET_CHECK_CODE) {
						resetBtnGetVerify();
						alertView.show(R.drawable.network_error, R.string.status_get_code_fail);
					}
					else if (userAction.doType == UserAction.CHECK_CODE) {
						alertView.show(R.drawable.network_error, R.string.bind_phone_fail);
					}
					else if (userAction.doType == UserAction.REGISTER_PHONE) {
						alertView.show(R.drawable.network_error, R.string.register_error);
					}
				}
				// Runs after every branch, including a null result, so the controls are unlocked
				// whatever the outcome.
				enableView();
			}
		});

		cbAgreementCheck = (CheckBox) findViewById(R.id.cbAgreementCheck);
		
		String text = getResources().getString(R.string.user_agreement);
		// The agreement text is a format string whose placeholder is filled from appConfing at
		// index 9; index 10 supplies the page opened on tap.
		text = String.format(text, TempHttpParams.appConfing[9]);
		tvRegisterAgreement.setText(text);
		tvRegisterAgreement.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle exBundle = new Bundle();
				exBundle.putString("title", "用户注册协议");
				exBundle.putString("linkUrl", TempHttpParams.appConfing[10]);
				exBundle.putBoolean("isHide", true);
				// The web page screen is started by class name through Reflection, with the title,
				// link and isHide flag in the bundle.
				Reflection.callLauncher("net.dravator.main.activity.WapDetailActivity", "launcher", RegisterWithPhoneActivity.this, exBundle);
			}
		});
	}

	/**
	 * Removing pending tick messages stops the countdown; the label, clickability and the
	 * 60-second start are then restored, so the next request counts from 60 again.
	 */
	public void resetBtnGetVerify() {
		btnGetVerifyCode.setClickable(true);
		btnGetVerifyCode.setText("获取验证码");
		handler.removeMessages(1);
		time = 60;
	}

	public void setErrorAlert(int txt) {
		tvAlertError.setText(txt);
		tvAlertError.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnRegister) {
			if (checkInput()) {
				softKeyboardManager.hidenSoftKeyboard(this, etPhoneNum.getWindowToken());

				if (UIApplication.application.isHasNetWork()) {
					tvAlertError.setVisibility(View.INVISIBLE);
					alertView.showProgress(R.string.status_sending);
					// Registration begins by verifying the code; the register request is sent from
					// the listener only if that check succeeds.
					userAction.checkCode(etPhoneNum.getText().toString().trim(), etVeriftCode.getText().toString().trim());
				}
				else {
					ToastView.showToast(R.string.network_error);

				}
			}
		}
		else if (v.getId() == R.id.btnGetVerifyCode) {
			if (checkPhone()) {
				if (UIApplication.application.isHasNetWork()) {
					String phone = etPhoneNum.getText().toString().trim();
					tvAlertError.setVisibility(View.INVISIBLE);
					alertView.showProgress(R.string.status_sending);
					userAction.getCode(phone, captchaType);
					// The button is locked and the countdown started right away, before the server
					// answers; a failure reply resets both.
					btnGetVerifyCode.setClickable(false);
					handler.sendEmptyMessage(1);
				}
				else {
					ToastView.showToast(R.string.network_error);
				}
			}
		}
	}

	public void disableView() {
		etPhoneNum.setEnabled(false);
		btnRegister.setClickable(false);
	}

	public void enableView() {
		etPhoneNum.setEnabled(true);
		btnRegister.setClickable(true);

	}

	/**
	 * Checks run in order and stop at the first failure, each with its own message: agreement,
	 * nickname, password present, length 6 to 30, allowed characters, code, then phone. The fields
	 * are not trimmed here, although the values later sent are trimmed.
	 */
	public boolean checkInput() {
		boolean check = false;
		String nicName=etNickName.getText().toString();
		String pwd = etPwd.getText().toString();
		String verifyCode = etVeriftCode.getText().toString();
		if (!cbAgreementCheck.isChecked()) {
			ToastView.showToast("请勾选已阅读并同意用户协议");
		}
		else if (TextUtils.isEmpty(nicName)) {
			setErrorAlert(R.string.input_nickname);
		}
		else if (TextUtils.isEmpty(pwd)) {
			setErrorAlert(R.string.input_pwd);
		}
		else if (pwd.length() < 6 || pwd.length() > 30) {
			ToastView.showToast(R.string.pwd_len_error);
		}
		else if (!ValidateInputUtil.checkPassWord(pwd)) {
			ToastView.showToast("亲，密码由字母 数字或 下划线组成");
		}
		else if (TextUtils.isEmpty(verifyCode)) {
			setErrorAlert(R.string.input_code_null);
		}
		else {
			check = checkPhone();
		}
		return check;
	}

	public boolean checkPhone() {
		boolean checkResult = false;
		String phoneNum = etPhoneNum.getText().toString();
		if (!TextUtils.isEmpty(phoneNum)) {
			// Needs exactly 11 characters and a passing pattern check; for example 10 digits gives
			// input_phone_error, and an empty field gives input_phone_null.
			if (etPhoneNum.length() == 11 && ValidateInputUtil.checkMobile(phoneNum)) {
				checkResult = true;
			}
			else {
				setErrorAlert(R.string.input_phone_error);
			}
		}
		else {
			setErrorAlert(R.string.input_phone_null);
		}
		return checkResult;
	}

	// 验证码倒计时
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// While time is above 0, each tick shows the seconds left and posts the next tick one
			// second later. Starting from 60 the label runs 60s down to 1s, and the tick that
			// finds 0 resets the button about 60 seconds after the click.
			if (msg.what == 1) {
				if (time > 0) {
					btnGetVerifyCode.setText(time + "s重新获取");
					time--;
					handler.sendEmptyMessageDelayed(1, 1000);
				}
				else {
					resetBtnGetVerify();
				}
			}
		}

	};

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart(this, getClass().getName());
		AnalyticsAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd(this, getClass().getName());
		AnalyticsAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A countdown still running must not tick on a closed screen.
		handler.removeMessages(1);
	}
}
