/*
 * Lets the user edit their nickname, filled in from the application's current user model, and
 * sends it through UserAction.updateAccount. The StatusModel that comes back decides which alert
 * is shown. Only a success sets update_accout_success, and when the alert animation ends that flag
 * closes the screen. A clear icon is shown only while the trimmed text is not empty.
 */
package net.dravator.temp.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import net.jalmedor.qhd.activity.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.UserAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.StatusModel;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.view.UIAlertView;

/**
 * 修改用户昵称
 * 
 */
public class UpdateUserInfoActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton ibtnBack;
	private EditText etNickName;// 昵称
	private TextView tvRight;
	private ImageView ivClear;
	private UserAction userAction;
	/**
	 * Set only on a success status; read by the alert's stopAnim so the screen closes after the
	 * success message has played.
	 */
	private boolean update_accout_success = false;// 判断修改账号是否成功

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_user_info);
		initWidget();// 初始化控件

		userAction = new UserAction(this);
		userAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				Object userObj = userAction.getData();
				if (userObj != null) {
					StatusModel statusEntity = (StatusModel) userObj;
					// The status code picks the message: success shows the server's text, the
					// existing-account code shows a fixed "number already registered" text, and
					// other codes show the server's message; a null result shows a generic
					// failure.
					switch (statusEntity.getStatus()) {
					case TempHttpParams.STATE_SUCCESS:
						update_accout_success = true;
						alertView.show(R.drawable.request_success, statusEntity.getMsg());
						break;
					case TempHttpParams.STATE_REGEXISTACCOUNT:
						alertView.show(R.drawable.network_error, "该手机号码已注册");
						break;
					default:
						alertView.show(R.drawable.network_error, statusEntity.getMsg());
						break;
					}
				} else {
					alertView.show(R.drawable.network_error, "修改昵称失败");
				}
			}
		});
	}

	private void initWidget() {
		ibtnBack = (ImageButton) findViewById(R.id.ibtnBack);
		tvRight = (TextView) findViewById(R.id.tvRight);
		ibtnBack.setOnClickListener(this);
		tvRight.setOnClickListener(this);

		etNickName = (EditText) findViewById(R.id.etNickName);
		ivClear = (ImageView) findViewById(R.id.ivClear);
		ivClear.setOnClickListener(this);
		alertView = (UIAlertView) findViewById(R.id.alertView);
		alertView.setAnimListener(new UIAlertView.IAnimListener() {

			@Override
			public void stopAnim() {
				// Closing waits for the animation to end, so a failure leaves the screen open for
				// another try.
				if (update_accout_success) {
					finishactivity(UpdateUserInfoActivity.this);
				}
			}
		});

		setUserName();

		// Sets the icon's first state for the filled-in name, since the watcher only runs on later
		// edits.
		if (TextUtils.isEmpty(etNickName.getText().toString().trim())) {
			ivClear.setVisibility(View.GONE);
		} else {
			ivClear.setVisibility(View.VISIBLE);
		}

		etNickName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(etNickName.getText().toString().trim())) {
					ivClear.setVisibility(View.GONE);
				} else {
					ivClear.setVisibility(View.VISIBLE);
				}
			}
		});

	}

	public void onClick(View v) {
		if (v.getId() == R.id.ibtnBack) {
			finishactivity(this);
		} else if (v.getId() == R.id.tvRight) {
			// Text that is only whitespace counts as empty and is rejected with a toast; otherwise
			// the trimmed text is sent.
			if (TextUtils.isEmpty(etNickName.getText().toString().trim())) {
				ToastView.showToast("请输入昵称");
				return;
			} else {
				String account = etNickName.getText().toString().trim();
				userAction.updateAccount(account);
			}

		} else if (v.getId() == R.id.ivClear) {
			etNickName.setText("");
		}
	}

	public void setUserName() {
		// 设置昵称
		final UserModel userEntity = UIApplication.getInstance().getUserModel();
		if (userEntity != null) {
			etNickName.setText(userEntity.getUserName());
			// Puts the cursor at the end of the filled-in name.
			etNickName.setSelection(userEntity.getUserName().length());
		}
	}

}
