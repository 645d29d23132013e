/*
 * Shows a news list with a rotating banner header above it and loads both from the network. The
 * list and the empty-state view are set up when the view is created. onActivityCreated then adds
 * the banner header and wires one request action for the news and one for the banner, and each
 * action's listener fills the adapter or the header when its request finishes. Banner taps come
 * back through callback and open either a photo browser or a template screen.
 */
package net.dravator.main.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.jalmedor.qhd.activity.R;
import net.dravator.main.action.AtlasNewsAction;
import net.dravator.main.action.AtlasNewsBannerAction;
import net.dravator.main.adapter.AtlasNewsAdapter;
import net.dravator.main.common.TemplateLogic;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.activity.SubjectPhotoBrowserActivity;
import net.dravator.temp.adv.LargeSlideControl;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.fragment.BaseFragment;
import net.dravator.temp.view.HomeTravelView;

import org.xinhua.analytics.analytics.AnalyticsAgent;

/***
 * 图集新闻
 */
public class AtlasNewsFragment extends
		BaseFragment implements LargeSlideControl.CallBackViewPagerOnclickListener {

	private View headView;
	private HomeTravelView travelHeader;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated against the container but not attached to it, because the fragment
		// manager attaches the returned view itself.
		View view = inflater
				.inflate(R.layout.fragment_atlas_news, container, false);
		super.initXListView(view);
		super.initNotDataView(view);
		return view;
	}

	@Override
	@SuppressLint("InflateParams")
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		atlasNewsAdapter = new AtlasNewsAdapter(getActivity());
		setAdater(atlasNewsAdapter);
		
		// The header starts with a single default image in its pager and stays hidden until
		// setTopBanner receives a non-empty banner list.
		headView = getActivity().getLayoutInflater().inflate(
				R.layout.home_head_travel_layout, null);
		travelHeader = (HomeTravelView) headView
				.findViewById(R.id.home_head_travel);
		// 默认图
		ImageView imageView = new ImageView(getActivity());
		imageView.setBackgroundResource(R.drawable.home_big_bg);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		travelHeader.getViewPager().addView(imageView);
		travelHeader.setViewPagerOnclickListener(this);
		listView.addHeaderView(headView);
		travelHeader.setVisibility(View.GONE);
		atlasNewsAction = new AtlasNewsAction(getActivity());
		atlasNewsAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() {
				// The refresh indicator is stopped before anything else, so it ends even when the
				// request brought back no data.
				stopRefresh();
				Object object = atlasNewsAction.getData();
				if (object != null) {
					List<NewsModel> items = (List<NewsModel>) object;
					int size = 0;
					if (items != null) {
						size = items.size();
						// Old rows are cleared only when a refresh brings back at least one item,
						// so an empty refresh result keeps the rows already shown.
						if (size > 0) {
							if (isRefresh)
								atlasNewsAdapter.listData.clear();
							atlasNewsAdapter.listData.addAll(items);
						}
					}
					atlasNewsAdapter.notifyDataSetChanged();
					// The number of items returned is passed in so the action can decide whether a
					// next page exists, and that decides whether the load-more control is offered.
					showLoadMore(atlasNewsAction.hasGirdViewNextPage(size));
					uiNotDataView.gone();
				} else {
					// The no-data view is shown only for a failed refresh where hasData(adapter)
					// is true and the banner has no adverts either; a failed load-more never shows
					// it.
					if (isRefresh && hasData(atlasNewsAdapter)
							&& travelHeader.getAlAdvertinfos().size() <= 0)
						uiNotDataView.show();
					else
						uiNotDataView.gone();
					showLoadMore(false);
				}
			}
		});
		atlasNewsBannerAction = new AtlasNewsBannerAction(getActivity());
		atlasNewsBannerAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}
			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() {
				Object object = atlasNewsBannerAction.getData();
				if (object != null) {
					// Any non-null banner result hides the no-data view, even if the list turns
					// out to be empty.
					setTopBanner((ArrayList<ShowLinkedModel>) object);
					uiNotDataView.gone();
				} else {
					setTopBanner(null);
				}
			}
		});

		// This runs last so that both actions and their listeners exist before onLoadData can use
		// them.
		startRefresh();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page-start here pairs with page-end in onPause, and banner autoplay runs only while the
		// fragment is resumed.
		AnalyticsAgent.onPageStart(getActivity(), getClass().getName());
		travelHeader.executeStartPlay();
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd(getActivity(), getClass().getName());
		travelHeader.executeStopPlay();
	}

	/**
	 * All three are created in onActivityCreated and then read by the listeners and by onLoadData.
	 */
	private AtlasNewsAdapter atlasNewsAdapter;
	private AtlasNewsAction atlasNewsAction;
	private AtlasNewsBannerAction atlasNewsBannerAction;
	/**
	 * 顶部滚动图
	 */
	private void setTopBanner(ArrayList<ShowLinkedModel> showLinkedModels) {
		// Fresh MATCH_PARENT params replace the list's layout each time, so only the top margin
		// differs between the two branches.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		if (showLinkedModels != null && showLinkedModels.size() > 0) {
			travelHeader.setVisibility(View.VISIBLE);
			travelHeader.setData(showLinkedModels);
			// 设置新的范围边界
			layoutParams.setMargins(0, 0, 0, 0);
			listView.setLayoutParams(layoutParams);
		} else {
			// With no banners, the list gets a size_10 top margin, but the header's visibility is
			// left as it was.
			layoutParams.setMargins(0,
					this.getResources().getDimensionPixelSize(R.dimen.size_10),
					0, 0);
			listView.setLayoutParams(layoutParams);
		}

	}

	public static AtlasNewsFragment newInstance() {
		return new AtlasNewsFragment();
	}

	@Override
	public void onLoadData() {
		super.onLoadData();
		// The banner is requested only on a refresh, so load-more pages fetch news alone.
		if (isRefresh) {
			// 加载顶部滚动图
			HashMap<String, Object> requestParams = new HashMap<String, Object>();
			requestParams.put("action", TempHttpParams.ACTION_HOME);
			requestParams.put("key", TempHttpParams.HOME_ADVROTATION_KEY);
			atlasNewsBannerAction.setRequestParams(requestParams);
			atlasNewsBannerAction.execute(true);
		}
		// 加载新闻记录
		if (UIApplication.application.isHasNetWork()) {
			uiNotDataView.gone();
			HashMap<String, Object> requestParams = new HashMap<String, Object>();
			requestParams.put("action", "general/GetIndexNewslist");
			requestParams.put("pageSize", TempHttpParams.PAGE_SIZE);
			atlasNewsAction.setRequestParams(requestParams);
			atlasNewsAction.execute(isRefresh);

		} else {
			stopRefresh();
			alertView.show(R.drawable.network_error, R.string.network_error);
			// Without a network, the no-data view is shown only when hasData(adapter) is true.
			if (hasData(atlasNewsAdapter)) {
				uiNotDataView.show();
			}
		}
	}

	@Override
	public void callback(int curPosition) {
		// curPosition indexes the header's advert list, which is filled by setData in
		// setTopBanner.
		List<Object> models = travelHeader.getAlAdvertinfos();
		Bundle bundle = new Bundle();
		if (null != models && models.size() > 0) {
			ShowLinkedModel model = (ShowLinkedModel) models.get(curPosition);
			// Adverts whose other value equals "100005" open the photo browser with their linked
			// id as themeId; all other adverts go to TemplateLogic with mode 1.
			if(model.getOther() != null && model.getOther().equals("100005"))
			{
				bundle.putString("themeId", String.valueOf(model.getLinkedDataId()));
				bundle.putString("title", model.getTitle());
				SubjectPhotoBrowserActivity.launcher(getActivity(),
						SubjectPhotoBrowserActivity.class, bundle);
			}
			else
				TemplateLogic.skipToTemplate(getActivity(), model, 1);
		}
	}
}
