/*
 * Feeds the home screen list: each item is a HomeEntity whose key picks one of five row layouts,
 * and whose data list holds the models shown in that row. getItemViewType maps the key to a view
 * type. getView inflates the matching layout only for a new view, caches its children in a
 * ViewHolder, then rebinds the content on every call. Each tappable area gets an ItemClickListener
 * holding the key and the model, and it routes the tap to a detail screen, a photo browser, a
 * template or the activity's menu. Items build up through addList until clear is called, and
 * neither method calls notifyDataSetChanged.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinainternetthings.utils.ImageLoaderUtil;

import java.util.ArrayList;

import net.jalmedor.qhd.activity.R;
import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.main.common.TemplateLogic;
import net.dravator.temp.activity.SubjectPhotoBrowserActivity;
import net.dravator.temp.bean.HomeEntity;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.bean.VideoModel;
import net.dravator.temp.data.TempHttpParams;

public class HomeAdapter extends BaseAdapter {
	/**
	 * Backing list, created lazily on the first addList; while it is null, the count is 0 and
	 * getItem returns null.
	 */
	private ArrayList<Object> alObjects;
	private LayoutInflater mInflater;
	private FragmentHomeActivity activity;
	/**
	 * Row view types 0 to 4; getView switches on these, and the two public ones can also be read
	 * by other classes.
	 */
	private final int NEWS_TXT_TYPE = 0;
	private final int NEWS_VIDEO_TYPE = 1;
	private final int NEWS_ADV_TYPE = 2;
	public final static int NEWS_MORE_TYPE = 3;
	public final static int NEWS_ADV_BIG_TYPE = 4;

	/**
	 * Keeps the hosting activity for inflating rows and for the click listeners, which launch
	 * screens and open its menu.
	 */
	public HomeAdapter(FragmentHomeActivity activity) {
		mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
	}

	/**
	 * Appends rather than replaces, so a further page keeps the earlier items; the argument must
	 * be non-null, since addAll is called on it directly.
	 */
	public void addList(ArrayList<Object> alObject) {
		if (alObjects == null) {
			alObjects = new ArrayList<Object>();
		}
		alObjects.addAll(alObject);
	}

	/**
	 * Empties the list but keeps the instance, so later addList calls reuse it.
	 */
	public void clear() {
		if (alObjects != null) {
			alObjects.clear();
		}
	}

	public int getCount() {
		return (alObjects == null) ? 0 : alObjects.size();
	}
	
	public int getSize() {
		return (alObjects == null) ? 0 : alObjects.size();
	}

	public Object getItem(int position) {
		return (alObjects == null) ? null : alObjects.get(position);
	}

	/**
	 * Every row reports id 0, so the list cannot tell rows apart by id.
	 */
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Every item must be a HomeEntity; anything else throws a ClassCastException here, before
		// any view is built.
		HomeEntity homeEntity = (HomeEntity) getItem(position);
		int key = homeEntity.getKey();
		// map the item's data key to its view type; unknown keys pass through
		switch (key) {
		case TempHttpParams.HOME_TXT_NEWS:
			key = NEWS_TXT_TYPE;
			break;
		case TempHttpParams.HOME_ADVERT:
			key = NEWS_ADV_TYPE;
			break;
		case TempHttpParams.HOME_VIDEO_NEWS:
			key = NEWS_VIDEO_TYPE;
			break;
		case TempHttpParams.HOME_RELEASE_NEWS:
			key = NEWS_ADV_BIG_TYPE;
			break;
		case TempHttpParams.HOME_MORE_COLUMN:
			key = NEWS_MORE_TYPE;
			break;

		default:
			break;
		}
		// For example, an item keyed HOME_VIDEO_NEWS yields 1 and gets the atlas layout.
		// HOME_RELEASE_NEWS yields 4 and shares the advert layout with HOME_ADVERT, but it is
		// recycled separately because its type differs.
		return key;
	}

	@Override
	public int getViewTypeCount() {
		// The list recycles views only within one type, and the valid type values here run from 0
		// to 5; the mapped types use 0 to 4.
		return 6;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ViewHolder holder;
		// Inflation and the findViewById lookups run only when no recycled view is offered; the
		// holder stored as the tag lets later calls skip both.
		if (convertView == null) {
			holder = new ViewHolder();
			switch (type) {
			case NEWS_TXT_TYPE:
				// Text rows hold three news slots, each with an image, a play overlay, a title, a
				// summary and a container.
				convertView = mInflater.inflate(R.layout.home_news_txt_layout,
						null);
				holder.ivNewsImgOne = (ImageView) convertView
						.findViewById(R.id.ivNewsImgOne);
				holder.videoPlayOne = (ImageView) convertView
						.findViewById(R.id.videoPlayOne);
				holder.tvNewsTxtOne = (TextView) convertView
						.findViewById(R.id.tvNewsTxtOne);
				holder.tvNewssummaryOne = (TextView) convertView
						.findViewById(R.id.tvNewssummaryOne);
				holder.llNewsLayoutOne = (LinearLayout) convertView
						.findViewById(R.id.llNewsLayoutOne);

				holder.ivNewsImgTwo = (ImageView) convertView
						.findViewById(R.id.ivNewsImgTwo);
				holder.videoPlayTwo = (ImageView) convertView
						.findViewById(R.id.videoPlayTwo);
				holder.tvNewsTxtTwo = (TextView) convertView
						.findViewById(R.id.tvNewsTxtTwo);
				holder.tvNewssummaryTwo = (TextView) convertView
						.findViewById(R.id.tvNewssummaryTwo);
				holder.llNewsLayoutTwo = (LinearLayout) convertView
						.findViewById(R.id.llNewsLayoutTwo);

				holder.ivNewsImgThree = (ImageView) convertView
						.findViewById(R.id.ivNewsImgThree);
				holder.videoPlayThree = (ImageView) convertView
						.findViewById(R.id.videoPlayThree);
				holder.tvNewsTxtThree = (TextView) convertView
						.findViewById(R.id.tvNewsTxtThree);
				holder.tvNewssummaryThree = (TextView) convertView
						.findViewById(R.id.tvNewssummaryThree);
				holder.llNewsLayoutThree = (LinearLayout) convertView
						.findViewById(R.id.llNewsLayoutThree);
				break;
			case NEWS_ADV_TYPE:
				convertView = mInflater.inflate(R.layout.home_advert_layout,
						null);
				holder.ivAdvertImg = (ImageView) convertView
						.findViewById(R.id.ivAdvertImg);
				holder.tvBigAdvertTxtNewsTitle = (TextView) convertView
						.findViewById(R.id.tvBigAdvertTxtNewsTitle);
				holder.ibtnAdvert = (ImageButton) convertView
						.findViewById(R.id.ibtnAdvert);
				holder.advertframeLayout=(FrameLayout) convertView
						.findViewById(R.id.advertframeLayout);
				break;
			case NEWS_VIDEO_TYPE:
				convertView = mInflater.inflate(R.layout.common_atlas_item,
						null);
				holder.lineOne = (LinearLayout) convertView
						.findViewById(R.id.lineOne);
				holder.gridView = (GridView) convertView
						.findViewById(R.id.gridView);
				holder.tvTitle = (TextView) convertView
						.findViewById(R.id.tvTitle);
				holder.lineTwo = (LinearLayout) convertView
						.findViewById(R.id.lineTwo);
				holder.gridView1 = (GridView) convertView
						.findViewById(R.id.gridView1);
				holder.tvTitle1 = (TextView) convertView
						.findViewById(R.id.tvTitle1);
				holder.lineThree = (LinearLayout) convertView
						.findViewById(R.id.lineThree);
				holder.gridView2 = (GridView) convertView
						.findViewById(R.id.gridView2);
				holder.tvTitle2 = (TextView) convertView
						.findViewById(R.id.tvTitle2);
				break;
			// Same layout and views as the advert case; the separate type keeps the two kinds from
			// being recycled into each other.
			case NEWS_ADV_BIG_TYPE:

				convertView = mInflater.inflate(R.layout.home_advert_layout,
						null);
				holder.ivAdvertImg = (ImageView) convertView
						.findViewById(R.id.ivAdvertImg);
				holder.tvBigAdvertTxtNewsTitle = (TextView) convertView
						.findViewById(R.id.tvBigAdvertTxtNewsTitle);
				holder.ibtnAdvert = (ImageButton) convertView
						.findViewById(R.id.ibtnAdvert);
				holder.advertframeLayout=(FrameLayout) convertView
						.findViewById(R.id.advertframeLayout);
				break;
			case NEWS_MORE_TYPE:
				convertView = mInflater.inflate(
						R.layout.more_column_bar_layout, null);
				holder.frameMoreColumn = (FrameLayout) convertView
						.findViewById(R.id.frameMoreColumn);
				break;
			default:
				break;
			}
			convertView.setTag(holder);
		} else {
			// A recycled view always comes from the same type, so its holder already has the
			// fields this type binds.
			holder = (ViewHolder) convertView.getTag();
		}

		// Binding runs on every call, for new and recycled views alike, so each field set here
		// must be reset for items that lack it.
		switch (type) {
		case NEWS_VIDEO_TYPE:
			HomeEntity homeEntityPic = (HomeEntity) getItem(position);
			ArrayList<Object> homeItemEntityPic = homeEntityPic.getData();
			// All three lines are hidden first because a recycled view may still show lines from a
			// longer item; only the slots this item has are turned back on.
			holder.lineOne.setVisibility(View.GONE);
			holder.lineThree.setVisibility(View.GONE);
			holder.lineTwo.setVisibility(View.GONE);
			// With two models, for example, lines one and two become visible and line three stays
			// hidden.
			if (homeItemEntityPic != null && homeItemEntityPic.size() > 0) {
				VideoModel videoModel = (VideoModel) homeItemEntityPic.get(0);
				holder.lineOne.setVisibility(View.VISIBLE);
				holder.lineOne.setOnClickListener(new ItemClickListener(
						TempHttpParams.HOME_VIDEO_NEWS, videoModel));
				 // A null title shows as empty text instead of being passed on to setText.
				 holder.tvTitle.setText(videoModel.getTitle()==null?"":videoModel.getTitle());
				// A fresh grid adapter is built on each bind and filled with the model's image
				// list, so no images carry over from a recycled row.
				AtlasImgAdapter alAdapter = new AtlasImgAdapter(activity);
				holder.gridView.setAdapter(alAdapter);
				// The images are added after setAdapter, and notifyDataSetChanged then redraws the
				// grid with them.
				alAdapter.listData.addAll(videoModel.getImgList());
				alAdapter.notifyDataSetChanged();
				
				if(homeItemEntityPic.size()>1){
				videoModel = (VideoModel) homeItemEntityPic.get(1);
				holder.lineTwo.setVisibility(View.VISIBLE);
				holder.lineTwo.setOnClickListener(new ItemClickListener(
						TempHttpParams.HOME_VIDEO_NEWS, videoModel));
				 holder.tvTitle1.setText(videoModel.getTitle()==null?"":videoModel.getTitle());
				alAdapter = new AtlasImgAdapter(activity);
				holder.gridView1.setAdapter(alAdapter);
				alAdapter.listData.addAll(videoModel.getImgList());
				alAdapter.notifyDataSetChanged();
				
				}
				
				if(homeItemEntityPic.size()>2){
				videoModel = (VideoModel) homeItemEntityPic.get(2);
				holder.lineThree.setVisibility(View.VISIBLE);
				holder.lineThree.setOnClickListener(new ItemClickListener(
						TempHttpParams.HOME_VIDEO_NEWS, videoModel));
				 holder.tvTitle2.setText(videoModel.getTitle()==null?"":videoModel.getTitle());
				alAdapter = new AtlasImgAdapter(activity);
				holder.gridView2.setAdapter(alAdapter);
				alAdapter.listData.addAll(videoModel.getImgList());
				alAdapter.notifyDataSetChanged();
				
				}
			}
			
			// Disabled and not clickable, the grids do not handle touches themselves, so taps
			// reach the listener on the enclosing line layout.
			holder.gridView.setClickable(false);
			holder.gridView.setPressed(false);
			holder.gridView.setEnabled(false);
			holder.gridView1.setClickable(false);
			holder.gridView1.setPressed(false);
			holder.gridView1.setEnabled(false);
			holder.gridView2.setClickable(false);
			holder.gridView2.setPressed(false);
			holder.gridView2.setEnabled(false);
			
			break;
		case NEWS_TXT_TYPE:
			HomeEntity homeEntity = (HomeEntity) getItem(position);
			ArrayList<Object> homeItemEntityTxt = homeEntity.getData();
			// A null data list leaves the three slots as they were on the recycled view.
			if (homeItemEntityTxt != null) {
				holder.llNewsLayoutOne.setVisibility(View.GONE);
				holder.llNewsLayoutTwo.setVisibility(View.GONE);
				holder.llNewsLayoutThree.setVisibility(View.GONE);
				if (homeItemEntityTxt.size() > 0) {
					// Any exception, such as a model that is not a NewsModel, silently ends
					// binding at that point; slots already made visible keep whatever they were
					// given.
					try {
						NewsModel itemEntityNewsOne = (NewsModel) homeItemEntityTxt
								.get(0);
						holder.llNewsLayoutOne.setVisibility(View.VISIBLE);
						holder.llNewsLayoutOne
								.setOnClickListener(new ItemClickListener(
										TempHttpParams.HOME_TXT_NEWS,
										itemEntityNewsOne));
						String imgUrlOne = itemEntityNewsOne.getImgUrl();
						int newTypeOne = itemEntityNewsOne.getNewsType();
						String descriptionOne = itemEntityNewsOne.getDescription();
						ImageLoaderUtil.display(holder.ivNewsImgOne, imgUrlOne);
						// The play overlay is shown only when the news type equals 100002 and is
						// hidden otherwise, so a recycled slot never keeps an overlay from an
						// earlier item.
						if (newTypeOne == 100002) {
							holder.videoPlayOne.setVisibility(View.VISIBLE);
						} else {
							holder.videoPlayOne.setVisibility(View.GONE);
						}
						
						// With a summary, the title is held to one line; without one, the summary
						// is hidden and the title may wrap. An item whose description is null or
						// empty therefore shows only its title.
						if(!TextUtils.isEmpty(descriptionOne)){
							holder.tvNewssummaryOne.setVisibility(View.VISIBLE);
							holder.tvNewssummaryOne.setText(descriptionOne);
							holder.tvNewsTxtOne.setSingleLine(true);
						}else{
							holder.tvNewssummaryOne.setVisibility(View.GONE);
							holder.tvNewsTxtOne.setSingleLine(false);
						}
						
						
						// The title is set as given, with no null check, unlike the video rows.
						holder.tvNewsTxtOne
								.setText(itemEntityNewsOne.getTitle());

						if (homeItemEntityTxt.size() > 1) {
							NewsModel itemEntityNewsTwo = (NewsModel) homeItemEntityTxt
									.get(1);
							holder.llNewsLayoutTwo.setVisibility(View.VISIBLE);
							holder.llNewsLayoutTwo
									.setOnClickListener(new ItemClickListener(
											TempHttpParams.HOME_TXT_NEWS,
											itemEntityNewsTwo));
							String imgUrlTwo = itemEntityNewsTwo.getImgUrl();
							int newTypeTwo = itemEntityNewsTwo.getNewsType();
							 // descriptionOne is reused to hold the current slot's description.
							 descriptionOne = itemEntityNewsTwo.getDescription();
							ImageLoaderUtil.display(holder.ivNewsImgTwo, imgUrlTwo);
							if (newTypeTwo == 100002) {
								holder.videoPlayTwo.setVisibility(View.VISIBLE);
							} else {
								holder.videoPlayTwo.setVisibility(View.GONE);
							}
							
							if(!TextUtils.isEmpty(descriptionOne)){
								holder.tvNewssummaryTwo.setVisibility(View.VISIBLE);
								holder.tvNewssummaryTwo.setText(descriptionOne);
								holder.tvNewsTxtTwo.setSingleLine(true);
							}else{
								holder.tvNewssummaryTwo.setVisibility(View.GONE);
								holder.tvNewsTxtTwo.setSingleLine(false);
							}
							
							
							holder.tvNewsTxtTwo
									.setText(itemEntityNewsTwo.getTitle());
						}
						if (homeItemEntityTxt.size() > 2) {
							NewsModel itemEntityNewsThree = (NewsModel) homeItemEntityTxt
									.get(2);
							holder.llNewsLayoutThree
									.setVisibility(View.VISIBLE);
							holder.llNewsLayoutThree
									.setOnClickListener(new ItemClickListener(
											TempHttpParams.HOME_TXT_NEWS,
											itemEntityNewsThree));
							String imgUrlThree = itemEntityNewsThree.getImgUrl();
							int newTypeThree = itemEntityNewsThree.getNewsType();
							 descriptionOne = itemEntityNewsThree.getDescription();
							ImageLoaderUtil.display(holder.ivNewsImgThree,
									imgUrlThree);
							if (newTypeThree == 100002) {
								holder.videoPlayThree
										.setVisibility(View.VISIBLE);
							} else {
								holder.videoPlayThree.setVisibility(View.GONE);
							}
							
							if(!TextUtils.isEmpty(descriptionOne)){
								holder.tvNewssummaryThree.setVisibility(View.VISIBLE);
								holder.tvNewssummaryThree.setText(descriptionOne);
								holder.tvNewsTxtThree.setSingleLine(true);
							}else{
								holder.tvNewssummaryThree.setVisibility(View.GONE);
								holder.tvNewsTxtThree.setSingleLine(false);
							}
							
							holder.tvNewsTxtThree
									.setText(itemEntityNewsThree.getTitle());
						}
					} catch (Exception e) {

					}
				}
			}
			break;
		case NEWS_ADV_TYPE:
			HomeEntity homeEntityAdv = (HomeEntity) getItem(position);
			ArrayList<Object> homeItemEntityAdv = homeEntityAdv.getData();
				// Only the first model of the data list is shown; an empty or null list hides the
				// whole advert frame instead.
				if (homeItemEntityAdv!=null&&homeItemEntityAdv.size()>0) {						
					holder.advertframeLayout.setVisibility(View.VISIBLE);	
					
					try {
						if (holder.advertframeLayout!=null) {							
		                	ShowLinkedModel homeItemEntity = (ShowLinkedModel) homeItemEntityAdv.get(0);
			                
		                	// The tap target is the image button, not the whole row, and the tap
		                	// routes through the HOME_ADVERT key.
		                	holder.ibtnAdvert
							.setOnClickListener(new ItemClickListener(
									TempHttpParams.HOME_ADVERT, homeItemEntity));
		                    
			                ImageLoaderUtil.display(holder.ivAdvertImg,
									homeItemEntity.getImgUrl(),R.drawable.home_big_bg);
							holder.tvBigAdvertTxtNewsTitle.setText(homeItemEntity.getTitle());
                    	}
                    } catch (Exception e) {
					}	
				}else{
				holder.advertframeLayout.setVisibility(View.GONE);
				}
			break;
			
		case NEWS_ADV_BIG_TYPE:
			HomeEntity homeEntityAdv_Big = (HomeEntity) getItem(position);
			ArrayList<Object> homeItemEntityAdv_Big = homeEntityAdv_Big.getData();
			
			if (homeItemEntityAdv_Big!=null&&homeItemEntityAdv_Big.size()>0) {	
				holder.advertframeLayout.setVisibility(View.VISIBLE);			
                try {
                	if (holder.advertframeLayout!=null) {							
	                	ShowLinkedModel homeItemEntity = (ShowLinkedModel) homeItemEntityAdv_Big.get(0);
	                
                	// Big adverts also use the HOME_ADVERT key, so their taps are handled exactly
                	// like those on regular adverts.
                	holder.ibtnAdvert
					.setOnClickListener(new ItemClickListener(
							TempHttpParams.HOME_ADVERT, homeItemEntity));
                
	                ImageLoaderUtil.display(holder.ivAdvertImg,
							homeItemEntity.getImgUrl(),R.drawable.home_big_bg);
	
					holder.tvBigAdvertTxtNewsTitle.setText(homeItemEntity.getTitle());
                	}
				} catch (Exception e) {
				}		
			}else{
				holder.advertframeLayout.setVisibility(View.GONE);
			}
			break;
		case NEWS_MORE_TYPE:
			// The more-column bar carries no model; its listener gets a null payload and only
			// opens the menu.
			if (holder.frameMoreColumn != null) {
				holder.frameMoreColumn
						.setOnClickListener(new ItemClickListener(
								TempHttpParams.HOME_MORE_COLUMN, null));
			}
			break;
		}
		return convertView;
	}

	/**
	 * Caches the child views of one inflated row; each row type fills only its own fields and
	 * leaves the rest null.
	 */
	public static class ViewHolder {
		ImageView ivNewsImgOne;
		ImageView videoPlayOne;
		TextView tvNewsTxtOne;
		TextView tvNewssummaryOne;
		LinearLayout llNewsLayoutOne;
		LinearLayout llNewsLayoutTwo;

		ImageView ivNewsImgTwo;
		ImageView videoPlayTwo;
		TextView tvNewsTxtTwo;
		TextView tvNewssummaryTwo;

		LinearLayout llNewsLayoutThree;
		ImageView ivNewsImgThree;
		ImageView videoPlayThree;
		TextView tvNewsTxtThree;
		TextView tvNewssummaryThree;

		ImageView ivAdvertImg;
		TextView tvBigAdvertTxtNewsTitle;
		ImageButton ibtnAdvert;
		FrameLayout frameMoreColumn;
		FrameLayout advertframeLayout;

		LinearLayout lineOne;
		LinearLayout lineTwo;
		LinearLayout lineThree;
		GridView gridView;
		GridView gridView1;
		GridView gridView2;

		TextView tvTitle;
		TextView tvTitle1;
		TextView tvTitle2;

	}

	/**
	 * Being an inner class, it reaches the adapter's activity. A new instance is made on each
	 * bind, holding the key that selects the action and the model it acts on.
	 */
	public class ItemClickListener implements View.OnClickListener {
		private int key;
		private Object homeItemEntity;

		public ItemClickListener(int key, Object homeItemEntity) {
			this.homeItemEntity = homeItemEntity;
			this.key = key;
		}

		@Override
		public void onClick(View v) {
			// The instanceof checks turn a null or mismatched model into a no-op for the first
			// three keys.
			switch (key) {
			case TempHttpParams.HOME_VIDEO_NEWS:
				if (homeItemEntity instanceof VideoModel) {
					VideoModel videoModel = (VideoModel) homeItemEntity;
					Bundle extras = new Bundle();
					
					// The id and the up count are turned into strings by concatenation, so the
					// receiving screen gets all three extras as strings.
					extras.putString("themeId", videoModel.getId()+"");
					extras.putString("up", videoModel.getUpNum()+"");
					extras.putString("title", videoModel.getTitle());
					SubjectPhotoBrowserActivity.launcher(activity,
	    					SubjectPhotoBrowserActivity.class, extras);
				}
				break;
			case TempHttpParams.HOME_TXT_NEWS:
				if (homeItemEntity instanceof NewsModel) {
					NewsModel newsModle = (NewsModel) homeItemEntity;
					TemplateLogic.skipToDetail(activity, newsModle);
				}
				break;
			case TempHttpParams.HOME_ADVERT:
				if (homeItemEntity instanceof ShowLinkedModel) {
					ShowLinkedModel	showModel = (ShowLinkedModel) homeItemEntity;
					TemplateLogic.skipToTemplate(activity, showModel,1);
				}
				break;
			case TempHttpParams.HOME_MORE_COLUMN:
				// Opens the menu held by the hosting activity, without using the model.
				activity.menu.showMenu();
				break;
			default:
				break;
			}
		}

	}

}
