/*
 * Shows the home page as a list with a rotating advert header, using the pull-to-refresh base
 * fragment with load-more turned off. onloadData requests a cached home response that is handled
 * by the custom parser set in initAdapter. That parser returns a map, and BindData reads its
 * advert list and its content list from that map. After each bind, homeLead shows a one-time guide
 * overlay, and banner taps open the advert through TemplateLogic.
 */
package net.dravator.main.fragment;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.jalmedor.qhd.activity.R;
import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.main.adapter.HomeAdapter;
import net.dravator.main.common.TemplateLogic;
import net.dravator.temp.action.RequestAction;
import net.dravator.temp.adv.LargeSlideControl;
import net.dravator.temp.bean.RequestpPara;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.data.HomeListParse;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.fragment.PullViewFragment;
import net.dravator.temp.view.HomeTravelView;

public class HomeAdvCarouselFragment extends
		PullViewFragment implements LargeSlideControl.CallBackViewPagerOnclickListener {

	private HomeAdapter homeAdapter;
	private View headView;
	private HomeTravelView travelHeader;
	private ListView listView;
	private FrameLayout homeFrameLayout;

	@Override
	public View setContentView(LayoutInflater inflater) {
		// initView finds listView and homeFrameLayout in this layout, and initAdapter and homeLead
		// depend on both.
		return inflater.inflate(R.layout.main_adv_layout, null);
	}

	@Override
	public void initView(View view) {
		listView = (ListView) view.findViewById(R.id.mListView);
		homeFrameLayout = (FrameLayout) view
				.findViewById(R.id.homeFrameLayout);
	}

	@Override
	protected void initAdapter() {
		homeAdapter = new HomeAdapter((FragmentHomeActivity) getActivity());
		// Load-more is turned off, so this page only ever refreshes.
		abPullToRefreshView.setLoadMoreEnable(false);
		headView = getActivity().getLayoutInflater().inflate(
				R.layout.home_head_travel_layout, null);
		travelHeader = (HomeTravelView) headView
				.findViewById(R.id.home_head_travel);
		
		// 默认图
		ImageView imageView = new ImageView(getActivity());
		imageView.setBackgroundResource(R.drawable.home_big_bg);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// The header starts with a single default image and stays hidden until BindData receives
		// an advert list.
		travelHeader.getViewPager().addView(imageView);
		
		travelHeader.setViewPagerOnclickListener(this);
		listView.addHeaderView(headView);
		listView.setAdapter(homeAdapter);
		travelHeader.setVisibility(View.GONE);
		listView.setAdapter(homeAdapter);
		// The raw JSON goes through HomeListParse.AdvRotationParse, so BindData receives a map
		// rather than a bean.
		requestAction.setIndepenAnalysis(new RequestAction.IndepenAnalysis() {

			@Override
			public Object parseData(String jsonResult) {
				return HomeListParse.AdvRotationParse(jsonResult);
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void BindData(Object object) {
		Map<String, Object> oMap = (Map<String, Object>) object;
		if (oMap.containsKey(TempHttpParams.HOME_ADV)) {
			ArrayList<ShowLinkedModel> list = (ArrayList<ShowLinkedModel>) oMap
					.get(TempHttpParams.HOME_ADV);
			// Any non-null advert list makes the header visible, even an empty one.
			if (null != list) {
				travelHeader.setVisibility(View.VISIBLE);
				travelHeader.setData(list);
			}
		}
		if (oMap.containsKey(TempHttpParams.HOME_DTATA_KEY)) {
			// Rows are cleared only when refreshing and only when the content key is present in
			// the result.
			if (isRefresh)
				homeAdapter.clear();
			ArrayList<Object> hList = (ArrayList<Object>) oMap
					.get(TempHttpParams.HOME_DTATA_KEY);
			homeAdapter.addList(hList);
			homeAdapter.notifyDataSetChanged();
		}
		// The guide overlay check runs after every bind, whichever keys were present.
		homeLead();

	}


	@Override
	protected void onloadData() {
		para = new RequestpPara();
		para.getPara().put("action", TempHttpParams.ACTION_HOMEADVCONTENT);
		// This flag goes with the parser set in initAdapter, and the response is cached under the
		// action name.
		para.isIndepenAnalysis = true;
		// 缓存设置
		para.isCache = true;
		para.setCacheKey(TempHttpParams.ACTION_HOMEADVCONTENT);
	}

	public void homeLead() {
		// the answer may arrive after another column replaced this page
		if (getActivity() == null)
			return;
		boolean homeLead = SharedPreferencesDao.getHomeLead(getActivity());
		// The preference is saved as true as soon as the overlay is shown, so any later bind hides
		// it even if the user never touched it.
		if (homeLead)
			homeFrameLayout.setVisibility(View.GONE);
		else {
			// The touch listener hides the overlay and returns true, so the first touch closes it
			// and does not reach the list beneath.
			homeFrameLayout.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					homeFrameLayout.setVisibility(View.GONE);
					return true;
				}
			});
			homeFrameLayout.setVisibility(View.VISIBLE);
			SharedPreferencesDao.saveHomeLead(getActivity(), true);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Autoplay stops on pause and restarts on resume, so the header only rotates while the
		// fragment is visible.
		travelHeader.executeStopPlay();
	}

	@Override
	public void onResume() {
		super.onResume();
		travelHeader.executeStartPlay();
	}


	@Override
	public void callback(int curPosition) {
		List<Object> models = travelHeader.getAlAdvertinfos();
		// curPosition indexes the header's advert list, and a tap does nothing when that list is
		// null or empty.
		if (null != models && models.size() > 0)
			TemplateLogic.skipToTemplate(getActivity(),
					(ShowLinkedModel) models.get(curPosition), 1);
	}

}
