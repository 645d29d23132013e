/*
 * Builds the main screen: it inflates the main layout, connects the title-bar buttons to the side
 * menus of the hosting FragmentHomeActivity, and shows one content fragment in mainFrameLayout.
 * During construction, initView picks that fragment from the "homeItems" application parameter and
 * falls back to TemplateLogic's home style when nothing matches. changeFragment sets
 * currentFragment and the title, then commits the swap. The keyboard and title-bar handlers read
 * currentFragment, so they always act on the fragment installed last. The view must be created
 * with a FragmentHomeActivity as its context, because initView casts the context to that type.
 */
package net.dravator.main.fragment;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.jalmedor.qhd.activity.R;
import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.main.activity.LocalActivity;
import net.dravator.main.common.Appconfig;
import net.dravator.main.common.TemplateLogic;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.KeyboardManager;
import net.dravator.temp.fragment.BaseFragment;
import net.dravator.temp.fragment.PublicOpinionFragment;
import net.dravator.temp.fragment.SayingFragment;

public class UIMainFragmentView extends FrameLayout implements View.OnClickListener {

	private FragmentHomeActivity homeActivity;

	private RelativeLayout rlTitleLayout;
	private TextView tvTitle;
	private TextView tvLocal;
	private ImageButton btnBack;
	private ImageButton btnRight;
	private Fragment currentFragment;
	private String title;
	/**
	 * Counts taps on the title bar. Each tap posts its own reset to 0 after 350 ms, so the count
	 * reaches 2 only when the second tap comes within 350 ms of the first.
	 */
	private int titleBarClickCount = 0;
	private Handler handler = new Handler();

	public UIMainFragmentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public UIMainFragmentView(Context context) {
		super(context);
		initView();
	}

	public void initView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.main_layout, null);
		addView(view);
		// Throws ClassCastException for any other context. The cast has to happen before
		// changeFragment runs below, because changeFragment and the button listeners use
		// homeActivity.
		homeActivity = (FragmentHomeActivity) getContext();
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		rlTitleLayout = (RelativeLayout) findViewById(R.id.rlTitleLayout);
		rlTitleLayout.setOnClickListener(this);
		btnBack = (ImageButton) findViewById(R.id.btnBack);
        btnBack.setBackgroundResource(R.xml.more_column_click);
		btnRight = (ImageButton) findViewById(R.id.btnRight);
        btnRight.setBackgroundResource(R.xml.menu_user_click);
        btnRight.setVisibility(View.VISIBLE);
		tvLocal = (TextView) findViewById(R.id.tvLocal);
		tvLocal.setVisibility(View.GONE);
		tvLocal.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				LocalActivity.launcher(homeActivity, LocalActivity.class, null);
			}
		});

		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				homeActivity.menu.setMode(2);
				hideKeyBord();
				homeActivity.showMenu();
			}
		});
		btnRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				homeActivity.menu.setMode(2);
				hideKeyBord();
				// Each fragment type hides its keyboard in its own way: PublicOpinionFragment
				// through the window token of its search field, SayingFragment through its own
				// method. Any other fragment type gets only the generic hideKeyBord call above.
				if (currentFragment instanceof PublicOpinionFragment) {
					PublicOpinionFragment fragment = (PublicOpinionFragment) currentFragment;
					KeyboardManager
							.getStance()
							.hidenSoftKeyboard(getContext(),
									fragment.getEtSearch().getWindowToken());
				} else if (currentFragment instanceof SayingFragment) {
					SayingFragment fragment = (SayingFragment) currentFragment;
					fragment.hideKeyBord();
				}

				homeActivity.showSecondaryMenu();
			}
		});

		@SuppressWarnings("unchecked")
		List<ShowLinkedModel> homeItems = (List<ShowLinkedModel>) UIApplication
				.application.getParam("homeItems");
		if (homeItems != null) {
			// open the first home item of module type 700001
			for (ShowLinkedModel showLinkedModel : homeItems) {
				String moduleType = showLinkedModel.getShowModuleType();
				if ("700001".equals(moduleType)) {
					changeFragment(showLinkedModel);
					break;
				}
			}
		}

		// This is reached when homeItems is null or empty, when no item has type 700001, or when
		// changeFragment produced no fragment. It then falls back to
		// TemplateLogic.initHomeStyle(null).
		if (currentFragment == null) {
			changeFragment(null);
		}

	}

	/**
	 * Only SayingFragment is handled; for any other fragment, or a null one, this does nothing.
	 */
	public void hideKeyBord() {
		if (currentFragment instanceof SayingFragment) {
			SayingFragment sayingFragment = (SayingFragment) currentFragment;
			sayingFragment.hideKeyBord();
		}
	}

	/**
	 * Both a null and an empty appName fall back to the app_name string resource.
	 */
	public String getHomeTitle() {
		if (TextUtils.isEmpty(homeActivity.appName)) {
			return getResources().getString(R.string.app_name);
		} else {
			return homeActivity.appName;
		}
	}

	public void setTitle(String title) {
		this.title = title;
		tvTitle.setText(title);

	}

	/**
	 * Sets a drawable as the background of the title TextView; the title text itself is left
	 * unchanged.
	 */
	public void setTitleFont(int imgResId) {
		tvTitle.setBackgroundResource(imgResId);
	}

	public void setPageTitle(String title) {
		setTitle(title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rlTitleLayout:
				// a double tap on the title bar scrolls to top and refreshes
				titleBarClickCount++;
				// Example: taps at 0 ms and 200 ms bring the count to 2 at 200 ms, which triggers
				// the refresh. The reset posted by the first tap clears the count at 350 ms.
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						titleBarClickCount = 0;
					}
				}, 350);
				if (titleBarClickCount >= 2) {

					Fragment currentFragment = getCurrentFragment();

					if (currentFragment instanceof BaseFragment) {
						// NewsPageFragment refreshes its own current page. Any other BaseFragment
						// scrolls its list to the top and starts a refresh, but only if it has an
						// XListView.
						if(currentFragment instanceof  NewsPageFragment){
						((NewsPageFragment)currentFragment).refreshCurrentFragment();
						}else{
							if (((BaseFragment) currentFragment).getXListView() != null) {
								((BaseFragment) currentFragment).getXListView().setSelection(0);
								((BaseFragment) currentFragment).startRefresh();
							}
						}
					}

				}

				break;

			default:
				break;
		}

	}

	public void changeFragment(ShowLinkedModel showLinkedModel) {
		if (showLinkedModel == null) {
			currentFragment = TemplateLogic.initHomeStyle(null);
		} else {
			currentFragment = TemplateLogic.skipToTemplate(homeActivity,
					showLinkedModel, 2);
		}
		// Home-style fragments take the app name as their title; NewsPageFragment counts as one
		// only when the home style is COMBINATION. Every other fragment takes its title from the
		// model.
		if (currentFragment instanceof AtlasNewsFragment
				|| currentFragment instanceof HomeFragment
				|| currentFragment instanceof NMHomeFragment
				|| currentFragment instanceof HomeAdvCarouselFragment
				|| (currentFragment instanceof NewsPageFragment && Appconfig.homeStyle == Appconfig.HomeStyle.COMBINATION)) {
			tvLocal.setVisibility(View.GONE);
			if (TextUtils.isEmpty(homeActivity.appName)) {
				setTitle(getResources().getString(R.string.app_name));
			} else {
				setTitle(homeActivity.appName);
			}
		} else {
			setTitle(showLinkedModel.getTitle());
			tvLocal.setVisibility(View.GONE);
		}

		// If TemplateLogic returned null, nothing is committed, so the previous fragment stays on
		// screen while currentFragment is null.
		if (currentFragment != null) {
			homeActivity.getSupportFragmentManager().beginTransaction()
					.replace(R.id.mainFrameLayout, currentFragment).commit();
		}
	}

	public Fragment getCurrentFragment() {
		return currentFragment;
	}

}
