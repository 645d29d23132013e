/*
 * Base for pages that share the title bar. initView finds its views after setContentView, wires
 * Back to finishactivity and wires the right button to onClickRight. A back key press goes to
 * onKeyBack first, and the page closes with the slide-out animation only when that returns false.
 * launcher starts another page with optional extras and a slide-in animation, and finishactivity
 * pairs finish with the matching exit animation.
 */
package net.dravator.temp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.jalmedor.qhd.activity.R;
import net.dravator.temp.view.PageGestureEvent;
import net.dravator.temp.view.UIAlertView;

/**
 * 带标题栏（layout/title_bar：返回、标题、右按钮）的基类，打开与关闭时使用滑动动画，返回键交给 onKeyBack。
 */
public class BaseActivity extends FragmentActivity {

	protected RelativeLayout rlTitleLayout;

	protected ImageButton btnBack;

	protected Button btnRight;

	protected TextView tvTitle;

	protected UIAlertView alertView;

	/**
	 * Only delegates; the title-bar fields stay null until initView runs.
	 */
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	/**
	 * 在 setContentView 之后调用，取得标题栏
	 */
	public void initView() {
		rlTitleLayout = (RelativeLayout) findViewById(R.id.rlTitleLayout);
		btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnRight = (Button) findViewById(R.id.btnRight);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		// The show and set methods below use these fields, so calling them before initView throws
		// NullPointerException.
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishactivity(BaseActivity.this);
			}
		});
		btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickRight();
			}
		});
	}

	/**
	 * Sets the title and back icon, shows the back button and hides the right one; showAllButton
	 * calls this first and then shows the right button.
	 */
	public void showLeftButton(String title, int backRes) {
		tvTitle.setText(title);
		btnBack.setBackgroundResource(backRes);
		btnBack.setVisibility(View.VISIBLE);
		btnRight.setVisibility(View.GONE);
	}

	public void showAllButton(String title, int backRes, int rightRes) {
		showLeftButton(title, backRes);
		btnRight.setBackgroundResource(rightRes);
		btnRight.setVisibility(View.VISIBLE);
	}

	public void setTitleTextColor(int color) {
		tvTitle.setTextColor(color);
	}

	public void setTitleBackgroundColor(int color) {
		rlTitleLayout.setBackgroundColor(color);
	}

	public void setTitleBackgroundRes(int res) {
		rlTitleLayout.setBackgroundResource(res);
	}

	/**
	 * 标题栏右按钮
	 */
	public void onClickRight() {
	}

	/**
	 * 返回键；返回 true 时不再关闭页面
	 */
	public boolean onKeyBack(int keyCode, KeyEvent event) {
		// A subclass that returns true takes over back handling, including closing the page if
		// that is still wanted.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!onKeyBack(keyCode, event)) {
				finishactivity(this);
			}
			// Back is consumed in both cases, so the system's default back handling never runs for
			// this page.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 向右滑动时关闭页面
	 */
	public void initGestureEvent(View view, final Activity activity) {
		// Only orientation(false) finishes the given activity; a report with left true is ignored.
		new PageGestureEvent(activity).setGestureTouchView(view,
				new PageGestureEvent.GestureOrientationListener() {
					@Override
					public void orientation(boolean left) {
						if (!left) {
							finishactivity(activity);
						}
					}
				});
	}

	public void finishactivity(Activity activity) {
		activity.finish();
		// Called right after finish so that this animation replaces the default exit transition.
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

	/**
	 * origin is cast to Activity for the animation, so it must be an Activity; with any other
	 * Context the cast throws after the page has been started. A null bundle starts the page
	 * without extras.
	 */
	public static void launcher(Context origin, Class<?> target, Bundle bundle) {
		Intent intent = new Intent(origin, target);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		origin.startActivity(intent);
		((Activity) origin).overridePendingTransition(R.anim.push_left_in, R.anim.push_out);
	}
}
