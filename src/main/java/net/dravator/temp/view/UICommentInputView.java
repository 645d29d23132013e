/*
 * A comment bar with a text field and a send button, hidden until show is called. show focuses the
 * field, opens the soft keyboard and reports true to the listener. back and submitFinish hide the
 * keyboard, clear the reply target and report false. Send trims the text, rejects empty input with
 * a toast, and adds the reply prefix before passing the text to submit. The listener must be set
 * before show, back or send is used.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import net.dravator.temp.dialog.ToastView;

/**
 * 评论输入框：show 显示并弹出键盘，back 收起；setToUser 设置回复对象（提交的内容前加“回复@对象：”）；
 * 空内容不提交；submitFinish 在提交成功后清空并收起
 */
public class UICommentInputView extends LinearLayout {

	private static final String HINT = "写评论…";

	private EditText etContent;

	private String toUser;

	private IcommentViewVisiableListener listener;

	public interface IcommentViewVisiableListener {
		void showState(boolean isShow);

		void submit(String strContent);
	}

	public UICommentInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(Color.WHITE);
		setPadding(10, 10, 10, 10);
		etContent = new EditText(context);
		etContent.setHint(HINT);
		addView(etContent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		Button btnSend = new Button(context);
		btnSend.setText("发送");
		btnSend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming comes first, so input made only of spaces counts as empty.
				String content = etContent.getText().toString().trim();
				if (TextUtils.isEmpty(content)) {
					ToastView.showToast("请输入评论内容");
					return;
				}
				if (!TextUtils.isEmpty(toUser)) {
					// With toUser "abc" and the text "ok", the submitted text is "回复@abc：ok".
					content = "回复@" + toUser + "：" + content;
				}
				listener.submit(content);
			}
		});
		addView(btnSend);
		setVisibility(View.GONE);
	}

	public void setCommentViewVisiableListener(IcommentViewVisiableListener listener) {
		this.listener = listener;
	}

	public void setToUser(String toUser) {
		this.toUser = toUser;
		// Null or empty restores the default hint, which lets back call setToUser(null) to drop
		// the reply target.
		etContent.setHint(TextUtils.isEmpty(toUser) ? HINT : "回复 " + toUser);
	}

	public void show() {
		setVisibility(View.VISIBLE);
		etContent.requestFocus();
		inputManager().showSoftInput(etContent, 0);
		listener.showState(true);
	}

	/**
	 * @return 输入框原来显示着（已收起）时为 true
	 */
	public boolean back() {
		// Returns false while the bar is hidden, so callers can let the back key go elsewhere.
		if (getVisibility() != View.VISIBLE) {
			return false;
		}
		inputManager().hideSoftInputFromWindow(etContent.getWindowToken(), 0);
		setVisibility(View.GONE);
		setToUser(null);
		listener.showState(false);
		return true;
	}

	public void submitFinish() {
		// The text is cleared before back, so the next show starts empty; back on its own keeps
		// whatever was typed.
		etContent.setText("");
		back();
	}

	private InputMethodManager inputManager() {
		return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	}
}
