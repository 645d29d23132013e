/*
 * Backs a two-level expandable list where each group is an area (LocalItemEntity) and its children
 * are that area's apps (LocalAppEntity), filled through addAll or emptied through clear. Tapping
 * an app row takes one of two paths. One hands off to UtilsMethod.skipMethod with the app's bundle
 * and store URL. The other runs when the app's isTurn flag is 0 and the network is up: it fetches
 * server parameters for the app's sign in a BaseAction, copies the non-empty ones into the shared
 * TempHttpParams.appConfing array and signals the handler, which drops the "homeItems" param and
 * restarts FragmentHomeActivity with the app name. Both paths finish the hosting activity right
 * after the tap.
 */
package net.dravator.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.dravator.temp.action.BaseAction;

import java.util.ArrayList;

import net.jalmedor.qhd.activity.R;
import net.dravator.main.activity.FragmentHomeActivity;
import net.dravator.main.common.HttpParams;
import net.dravator.main.entitiy.LocalAppEntity;
import net.dravator.main.entitiy.LocalItemEntity;
import net.dravator.main.help.Utils;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.InitEntity;
import net.dravator.temp.bean.InitListEntity;
import net.dravator.temp.data.GsonTools;
import net.dravator.temp.data.HttpPostHeader;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.help.UtilsMethod;

import org.apache.http.message.BasicNameValuePair;

public class LocalAdapter extends BaseExpandableListAdapter {

	/**
	 * Holds the groups in display order; it is only cleared and refilled, never reassigned.
	 */
	private ArrayList<LocalItemEntity> itemList = new ArrayList<LocalItemEntity>();
	private LayoutInflater mInflater;

	/**
	 * Kept as an Activity rather than a plain Context because every tap ends with context.finish()
	 * and the restart is launched from it.
	 */
	private Activity context;
	/**
	 * Scratch holders shared by all getGroupView and getChildView calls; each call reassigns them
	 * before use, so they only ever refer to the row being bound.
	 */
	LocalAreaHolder areaHolder;
	LocalAppHolder appHolder;

	public LocalAdapter(Activity context) {
		this.context = context;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public void clear() {
		itemList.clear();
		notifyDataSetChanged();
	}

	/**
	 * With clear false the new areas are appended after the existing ones, e.g. 3 groups plus 2
	 * added gives 5 groups.
	 */
	public void addAll(ArrayList<LocalItemEntity> _items, boolean clear) {
		if (clear)
			itemList.clear();
		itemList.addAll(_items);
		notifyDataSetChanged();
	}

	public int getGroupCount() {
		return itemList.size();
	}

	/**
	 * Returns 0 instead of throwing for a group index past the end or for a group whose app list
	 * is null.
	 */
	public int getChildrenCount(int groupPosition) {
		return itemList != null && groupPosition < itemList.size() && itemList.get(groupPosition).getAppList() != null ? itemList.get(groupPosition).getAppList().size() : 0;
	}

	public Object getGroup(int groupPosition) {
		return (itemList != null && groupPosition < itemList.size()) ? itemList.get(groupPosition) : null;
	}

	public Object getChild(int groupPosition, int childPosition) {
		// Gives null for an out-of-range child, e.g. childPosition 4 in a group of 4 apps, or for
		// a group without an app list.
		return itemList != null && groupPosition < itemList.size() && itemList.get(groupPosition).getAppList() != null && itemList.get(groupPosition).getAppList().size() > childPosition ? itemList.get(groupPosition).getAppList().get(childPosition) : null;
	}

	/**
	 * Every group and child id is 0 and hasStableIds is false, so ids carry no meaning for this
	 * list.
	 */
	public long getGroupId(int groupPosition) {
		return 0;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	public boolean hasStableIds() {
		return false;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			areaHolder = new LocalAreaHolder();
			convertView = mInflater.inflate(R.layout.local_parent_item, null);
			areaHolder.areaName = (TextView) convertView.findViewById(R.id.tvLocalAreaName);
			areaHolder.icon = (ImageView) convertView.findViewById(R.id.ivLocalAreaIcon);
			convertView.setTag(areaHolder);
		} else {
			areaHolder = (LocalAreaHolder) convertView.getTag();
		}
		// The position must be in range, since a null from getGroup is not checked before use
		// here.
		LocalItemEntity entity = (LocalItemEntity) getGroup(groupPosition);
		areaHolder.areaName.setText(entity.getAreaName());
		// The arrow icon is reset from the expanded state every time the group is rebound, so a
		// recycled view never keeps the old arrow.
		if (isExpanded) {
			areaHolder.icon.setImageResource(R.drawable.local_item_open);
		} else {
			areaHolder.icon.setImageResource(R.drawable.local_item_close);
		}
		return convertView;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			appHolder = new LocalAppHolder();
			convertView = mInflater.inflate(R.layout.local_child_item_layout, null);
			appHolder.appName = (TextView) convertView.findViewById(R.id.tvLocalAppName);
			convertView.setTag(appHolder);
		} else {
			appHolder = (LocalAppHolder) convertView.getTag();
		}
		LocalAppEntity entity = (LocalAppEntity) getChild(groupPosition, childPosition);
		appHolder.appName.setText(entity.getAppName());
		// A new listener is set on every bind so a recycled row always acts on the app it
		// currently shows.
		convertView.setOnClickListener(new ItemClick(entity));
		return convertView;
	}

	/**
	 * Returns false; child taps are handled by the click listener that getChildView puts on each
	 * row view.
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	class LocalAreaHolder {
		public TextView areaName;
		public ImageView icon;
	}

	class LocalAppHolder {
		public TextView appName;
	}

	class ItemClick implements View.OnClickListener {
		LocalAppEntity entity;

		public ItemClick(LocalAppEntity _entity) {
			entity = _entity;
		}

		@Override
		public void onClick(View v) {
			// With isTurn 0 the app's configuration is loaded in place, but only when the network
			// is connected; any other value opens the app through doTurn.
			if (entity.getIsTurn() == 0) {
				if (UIApplication.getInstance().isNetworkConnected()) {
					changeData(entity);
				}

			} else {
				doTurn(entity);
			}
			// Runs on both paths, whether or not the background fetch was started.
			context.finish();
		}

	}

	private void doTurn(LocalAppEntity entity) {
		UtilsMethod.skipMethod(context, entity.getBundleAndroid(), entity.getAndroidStoreUrl());
	}

	/**
	 * Created without a Looper, so it delivers on the thread that built the adapter; any message
	 * at all triggers the restart, whatever its what value.
	 */
	Handler handle = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			// Drops the "homeItems" param before the restart, so the new FragmentHomeActivity is
			// launched without it.
			UIApplication.application.removeParam("homeItems");
			Bundle extras = new Bundle();
			extras.putString("appName", appName);
			Utils.reStartActivity(context, FragmentHomeActivity.class, extras);
		}

	};

	/**
	 * Set by changeData from the tapped entity and read by the handler as the "appName" extra.
	 */
	private String appName;

	private void changeData(final LocalAppEntity entity) {
		BaseAction task = new BaseAction(context) {
			@Override
			protected void doInbackground() {
				// The request URL is ACTION_CONFIG_INIT plus "/Main/GetServerParamShift?appSign="
				// plus the app's sign, posted with an empty parameter list.
				String url = HttpParams.ACTION_CONFIG_INIT + "/Main/GetServerParamShift?appSign=" + entity.getAppSign();
				ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
				String result = HttpPostHeader.getInstance().doPost(params, url);
				InitListEntity entitys = GsonTools.getObject(result, InitListEntity.class);
				// A null parse result or missing data skips every update and the restart message,
				// leaving appConfing as it was.
				InitEntity init = entitys == null ? null : entitys.getData();
				if (init != null) {
					// Each non-empty field overwrites only its own slot of appConfing and empty
					// ones keep the previous value, so one response may change just some slots.
					if (!TextUtils.isEmpty(init.getWeatherCityCode())) {
						TempHttpParams.appConfing[2] = init.getWeatherCityCode();
					}

					if (!TextUtils.isEmpty(init.getAppId() + "")) {
						TempHttpParams.appConfing[1] = init.getAppId() + "";
					}

					if (!TextUtils.isEmpty(init.getUrlInterface())) {
						// A trailing slash is added before storing, e.g. "x/api" is stored as
						// "x/api/".
						TempHttpParams.appConfing[0] = init.getUrlInterface() + "/";
					}

					if (!TextUtils.isEmpty(init.getBaiduMapKey())) {
						TempHttpParams.appConfing[3] = init.getBaiduMapKey();
					}

					if (!TextUtils.isEmpty(init.getUrlDownload())) {
						TempHttpParams.appConfing[4] = init.getUrlDownload();
					}

					if (!TextUtils.isEmpty(init.getWeiXinAppId())) {
						TempHttpParams.appConfing[5] = init.getWeiXinAppId();
					}
					if (!TextUtils.isEmpty(init.getUrlSinaWeiBo())) {
						TempHttpParams.appConfing[8] = init.getUrlSinaWeiBo();
					}

					if (!TextUtils.isEmpty(init.getUrlRegistr())) {
						TempHttpParams.appConfing[10] = init.getUrlRegistr();
					}

					if (!TextUtils.isEmpty(init.getZgwsSiteId())) {
						TempHttpParams.appConfing[11] = init.getZgwsSiteId();
					}
					
					if (!TextUtils.isEmpty(init.getUrlAbout())) {
						TempHttpParams.appConfing[12] = init.getUrlAbout();
					}
					
					if (!TextUtils.isEmpty(init.getRegistrType())) {
						TempHttpParams.appConfing[13] = init.getRegistrType();
					}

					if (!TextUtils.isEmpty(init.getIcskey())) {
						TempHttpParams.appConfing[15] = init.getIcskey();
					}

					// Sent only after all slots have been written, and only when data arrived.
					handle.sendEmptyMessage(0);
				}

			}
		};
		task.execute(true);
		appName = entity.getAppName();

	}

}
