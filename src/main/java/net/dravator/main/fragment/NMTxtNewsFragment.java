/*
 * Shows one module's news list, optionally topped by a swipeable advert banner with a dot
 * indicator and a title line. The module id, request action, module type and the banner flag
 * travel in the arguments bundle, and onCreate reads them back. onActivityCreated builds the
 * banner header when the flag is set, then the list adapter and two NewsModelAction tasks, and
 * calls startRefresh, which leads to onLoadData. onLoadData asks for the banner only on a refresh,
 * but asks for a list page every time, and each task's onPostExecute fills its own adapter.
 * Tapping an item stores it as read, then opens its link or its detail screen.
 */
package net.dravator.main.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinainternetthings.listviewrefresh.XListView;

import java.util.ArrayList;
import java.util.HashMap;

import net.jalmedor.qhd.activity.R;
import net.dravator.main.adapter.AdvPointGridAdapter;
import net.dravator.main.adapter.NMNewsModleAdapter;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.NewsModelAction;
import net.dravator.temp.adapter.BigImageAdapter;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.common.Reflection;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.file.SharedPreferencesDao;
import net.dravator.temp.fragment.BaseFragment;
import net.dravator.temp.view.ChildViewPager;

import org.xinhua.analytics.analytics.AnalyticsAgent;

public class NMTxtNewsFragment extends BaseFragment{

	private NewsModelAction newsModelAction;
	private LayoutInflater inflater;
	private int topcurrentindex = 0;
	private AdvPointGridAdapter	gridViewAdapter;
	private NMNewsModleAdapter newsModleAdapter;
	// 顶部新闻列表
	private NewsModelAction advertNewsAction;
	private BigImageAdapter<NewsModel> imageAdapter;
	private GridView gridviewPoint;
	private TextView tvTitle;
	private ImageView playVideo;
	private ChildViewPager viewPager ; 
	private String mid;
	private boolean hasAdvert;
	private String action;
	private String showModuleType;
	
	public NMTxtNewsFragment(){}
	
	/**
	 * isTop becomes hasAdvert, which decides whether the banner header and its request exist at
	 * all.
	 */
	public NMTxtNewsFragment(boolean isTop,String mid,String action,String showModuleType ) {
		this.mid = mid;
		this.hasAdvert = isTop;
		this.action = action;
		this.showModuleType = showModuleType;
		// Kept as arguments too, so a fragment the system recreates with the empty constructor gets them back.
		Bundle args = new Bundle();
		args.putBoolean("isTop", isTop);
		args.putString("mid", mid);
		args.putString("action", action);
		args.putString("showModuleType", showModuleType);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs the arguments that the four-argument constructor sets; it overwrites the fields
		// with the same values, so a recreated instance ends up in the same state.
		Bundle args = getArguments();
		hasAdvert = args.getBoolean("isTop");
		mid = args.getString("mid");
		action = args.getString("action");
		showModuleType = args.getString("showModuleType");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.advert_news_page_layout, null);
		listView = (XListView) view.findViewById(R.id.listView);
		// The inflater is kept because onActivityCreated inflates the banner header later.
		this.inflater = inflater;
		super.initXListView(view);
		super.initNotDataView(view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without the banner, gridviewPoint, tvTitle, playVideo, viewPager, imageAdapter and
		// advertNewsAction stay null, and onLoadData skips them because it checks hasAdvert too.
		if ( hasAdvert) {
			View view = inflater.inflate(R.layout.advert_page_layout, null);
			gridviewPoint = (GridView) view.findViewById(R.id.gridviewPoint);
			// The dots and the title stay hidden until the first banner data arrives in
			// onPostExecute.
			gridviewPoint.setVisibility(View.GONE);
			gridViewAdapter = new AdvPointGridAdapter(getActivity());
			gridviewPoint.setAdapter(gridViewAdapter);
			tvTitle = (TextView) view.findViewById(R.id.tvTitle);
			tvTitle.setVisibility(View.INVISIBLE);
			playVideo = (ImageView) view.findViewById(R.id.playVideo);
			viewPager = (ChildViewPager) view.findViewById(R.id.viewPager);
			viewPager.setOffscreenPageLimit(1);
			imageAdapter = new BigImageAdapter<NewsModel>(getActivity());
			viewPager.setAdapter(imageAdapter);
			// The banner becomes a list header, so list positions are offset from adapter
			// positions (see onItemClick).
			listView.addXHeadView(view, false);
			adaptAdvLayout();
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int index) {
					setShowNum(index);
					topcurrentindex = index;
				}
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}
				
				@Override
				public void onPageScrollStateChanged(int state) {
					// Wrap-around: once scrolling stops on the last page it jumps, without
					// animation, to page 1, and on page 0 it jumps to count-2. With 5 pages,
					// landing on 4 jumps to 1 and landing on 0 jumps to 3.
					if (state == ViewPager.SCROLL_STATE_IDLE) {
						if (topcurrentindex == viewPager.getAdapter().getCount() - 1) {
							viewPager.setCurrentItem(1, false);
						} else if (topcurrentindex == 0) {
							viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 2, false);
						}	
					}
				}
			});
			
			viewPager.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
				@Override
				public void onSingleTouch() {
					// topcurrentindex is the last page reported by onPageSelected, so the tap
					// opens the banner item shown on that page.
					NewsModel newsModel = imageAdapter.getItem(topcurrentindex);
					if (newsModel != null) {
						Reflection.callSkipToDetail("net.dravator.main.common.TemplateLogic", "skipToDetail", getActivity(), newsModel);
					}
				}
			});
			
			advertNewsAction = new NewsModelAction(getActivity());
			advertNewsAction.setTaskListener(new BaseAction.TaskListener() {

				@Override
				public void onPreExecute() {

				}

				@Override
				public void onPostExecute() {
					// Null data empties the banner and hides the header. An empty list leaves the
					// previous banner items as they were.
					Object object = advertNewsAction.getData();
					if (object != null) {
						ArrayList<NewsModel> alNews = (ArrayList<NewsModel>) object;
						if (alNews != null && alNews.size() > 0) {
							imageAdapter.clear();
							imageAdapter.addList(alNews);
							listView.showHeadView();
							// A single item gets no dots and shows page 0. Otherwise the dot grid
							// is 55 per item wide (3 items give 165) and page 1 is shown first, to
							// match the wrap-around scheme.
							if (alNews.size() < 2) {
								gridviewPoint.setVisibility(View.GONE);	
								setShowNum(0);
								viewPager.setCurrentItem(0);
							} else {
								gridviewPoint.setVisibility(View.VISIBLE);	
								gridviewPoint.setNumColumns(alNews.size());
								ViewGroup.LayoutParams layoutParams = gridviewPoint.getLayoutParams();
								layoutParams.width = alNews.size() * 55 ;
								gridviewPoint.setLayoutParams(layoutParams);
								gridViewAdapter.setCount(alNews.size());
								setShowNum(1);
								viewPager.setCurrentItem(1);
							}
						}
					} else {
						imageAdapter.clear();
						imageAdapter.notifyDataSetChanged();
						listView.hideHeadView();
					}
				}
			});
		}
		
		// The adapter gets four view ids but only three field names; what it does with the extra
		// view is up to NMNewsModleAdapter.
		newsModleAdapter = new NMNewsModleAdapter(getActivity(), R.layout.nm_news_txt_item_layout, new int[] { R.id.ivNewsImg,
				R.id.tvNewsTxt, R.id.videoPlay,R.id.tvNewssummary}, NewsModel.class, new String[] { "imgUrl", "title" ,"description"});
		listView.setAdapter(newsModleAdapter);

		newsModelAction = new NewsModelAction(getActivity());
		newsModelAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				Object object = newsModelAction.getData();
				// Refreshing stops and the no-data view is hidden before the result is even looked
				// at.
				stopRefresh();
				uiNotDataView.gone();
				if (object != null) {
					ArrayList<NewsModel> alNews = (ArrayList<NewsModel>) object;
					if (alNews != null && alNews.size() > 0) {
						// A refresh replaces the rows, while load-more appends to them. An empty
						// page changes nothing.
						if (isRefresh) {
							newsModleAdapter.clear();
						}
						newsModleAdapter.addAll(alNews, true);
					}
					//控制上拉加载更多
					showLoadMore(newsModelAction.hasNextPage(alNews.size()));
				} else {
					showLoadMore(false);
					// The no-data view appears only with no banner, on a refresh, and when hasData
					// reports true for the adapter.
					if (!hasAdvert && isRefresh && hasData(newsModleAdapter)) {
						uiNotDataView.show();
					}
				}
			}
		});
		// Triggers the first onLoadData.
		startRefresh();
	}

	@Override
	public void onLoadData() {
		// The banner is fetched only on a refresh, as a page of "5" items for the same mid.
		if (hasAdvert && isRefresh) {
			HashMap<String, Object> requestParams = new HashMap<String, Object>();
			requestParams.put("action", TempHttpParams.ACTION_ADVFORNEWSLIST);
			requestParams.put("pageSize", "5");
			requestParams.put("mid", mid);
			advertNewsAction.setRequestParams(requestParams);
			advertNewsAction.execute(true);
		}
		// The list page is requested on every load, refresh or load-more.
		requsetNewsList();
	}
	
	public void requsetNewsList() {
		HashMap<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("action", action);
		requestParams.put("pageSize", TempHttpParams.PAGE_SIZE);
		requestParams.put("mid", mid);
		requestParams.put("moduleType",showModuleType);
		newsModelAction.setRequestParams(requestParams);
		// isRefresh is passed through so the action knows whether to start from the first page.
		newsModelAction.execute(isRefresh);
		
		
	}

	/**
	 * 适配广告模块的布局（高度是宽度的0.625倍）
	 */
	private void adaptAdvLayout() {
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		// Banner height is 0.625 times the screen width, for example 1080 gives 675.
		double height = display.getWidth() * 0.625;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(display.getWidth(), (int) height);
		viewPager.setLayoutParams(params);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// Subtracts one because the list position counts a leading row before the first news item.
		NewsModel newsModle = newsModleAdapter.getItem(position - 1);
		//将已读状态存入文件
		SharedPreferencesDao.setReading(getActivity(), String.valueOf(newsModle.getId()));
		// isLink 2 sends the link URL to any app that handles ACTION_VIEW. Any other value opens
		// the in-app detail screen through reflection.
		if (newsModle.getIsLink() == 2) {
			Uri uri = Uri.parse(newsModle.getLinkUrl());
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
		} else {
			Reflection.callSkipToDetail("net.dravator.main.common.TemplateLogic", "skipToDetail", getActivity(), newsModle);
		}
		// The list is redrawn 500 ms later, after the read mark has been stored.
		new Handler().postDelayed(new Runnable() {
		    public void run() {
		    	newsModleAdapter.notifyDataSetChanged();
		    }
		}, 500);
	}
	
	/**
	 * 广告图片被选中的同时，圆点的变化，以及下方文字的改变
	 * 
	 * @param position
	 */
	private void setShowNum(int position) {
		// Dots are moved only when there is more than one banner item. The title is always set
		// from the item at position, and the video icon is always hidden.
		if (imageAdapter.getCount() > 1) {
			gridViewAdapter.setCurrentPos(position);
		}
		NewsModel newsAdvert = imageAdapter.getItem(position);
		playVideo.setVisibility(View.GONE);
		tvTitle.setText(newsAdvert.getTitle());
		tvTitle.setVisibility(View.VISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with onPageEnd in onPause, so analytics time the page while it is visible.
		AnalyticsAgent.onPageStart(getActivity(), getClass().getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd(getActivity(), getClass().getName());
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
