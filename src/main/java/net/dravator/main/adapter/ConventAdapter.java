/*
 * Shows ShowLinkedModel items two to a row. Row n shows item 2n on the left and item 2n+1 on the
 * right, so the row count is half the item count, rounded up. addAll either appends or replaces
 * the data, clear empties it, and both notify the list. A tap on either half starts a reflective
 * call to TemplateLogic.skipToTemplate with that half's model.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinainternetthings.utils.ImageLoaderUtil;

import java.util.ArrayList;

import net.jalmedor.qhd.activity.R;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.Reflection;

/**每行显示两项的列表适配器<br>
 */
public class ConventAdapter extends BaseAdapter {
	/**上下文环境*/
	private Context context;
	/**数据源*/
	private ArrayList<ShowLinkedModel> modelList = new ArrayList<ShowLinkedModel>();

	/**
	 * This field is overwritten on every getView, so it only points at the holder of the row most
	 * recently bound.
	 */
	ConventHolder holder;

	private LayoutInflater mInflater;
	
	public ConventAdapter(Context context) {
		super();
		this.context = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 数据添加，刷新
	 * @param models 传入的数据列表
	 * @param isReflesh 是否刷新，如果为真，数据源将重新初始化
	 */
	public void addAll(ArrayList<ShowLinkedModel> models, boolean isReflesh) {
		// When isReflesh is true the old items are dropped first, so the list shows only the new
		// models; when it is false they are appended.
		if (isReflesh) {
			this.modelList.clear();
		}
		// A null models list makes ArrayList.addAll throw a NullPointerException.
		this.modelList.addAll(models);
		notifyDataSetChanged();
	}

	public void clear() {
		this.modelList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		// Example: 5 items gives 5 % 2 = 1, so 5 / 2 + 1 = 3 rows; 4 items gives 2 rows; an empty
		// list gives 0.
		return (modelList != null) ? (modelList.size() % 2 == 0 ? modelList
				.size() / 2 : modelList.size() / 2 + 1) : 0;
	}

	@Override
	public Object getItem(int position) {
		// Each row maps to two items, so no single item is returned by position and the id is
		// always 0.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ConventHolder();

			convertView = mInflater.inflate(R.layout.convent_item_layout, null);
			holder.titles[0] = (TextView) convertView
					.findViewById(R.id.ivConventItemTitleOne);
			holder.imgs[0] = (ImageView) convertView
					.findViewById(R.id.ivConventItemImgOne);
			holder.titles[1] = (TextView) convertView
					.findViewById(R.id.ivConventItemTitleTwo);
			holder.imgs[1] = (ImageView) convertView
					.findViewById(R.id.ivConventItemImgTwo);
			holder.parents[0] = convertView
					.findViewById(R.id.ivConventItemOne);
			holder.parents[1] = convertView
					.findViewById(R.id.ivConventItemTwo);
			
			convertView.setTag(holder);
		} else {
			holder = (ConventHolder) convertView.getTag();
		}

		// Index 2n always exists because getCount rounds up. With 5 items the last row is position
		// 2, which reads index 4.
		ShowLinkedModel modelOne = modelList.get(position * 2);
		holder.titles[0].setText(modelOne.getTitle());

		ImageLoaderUtil.display(holder.imgs[0], modelOne.getImgUrl());
		// A new listener is made on each bind so a recycled row opens its current model.
		holder.parents[0].setOnClickListener(new ItemClick(modelOne));

		// With an odd total, the last row hides its right half. INVISIBLE keeps its space in the
		// layout. It is set back to VISIBLE in the first branch because rows are recycled.
		if (modelList.size() > position * 2 + 1) {

			ShowLinkedModel modelTwo = modelList.get(position * 2 + 1);
			holder.titles[1].setText(modelTwo.getTitle());

			ImageLoaderUtil.display(holder.imgs[1], modelTwo.getImgUrl());
			holder.parents[1].setVisibility(View.VISIBLE);
			holder.parents[1].setOnClickListener(new ItemClick(modelTwo));

		} else {
			holder.parents[1].setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * Index 0 holds the left half and index 1 the right half.
	 */
	class ConventHolder {
		public TextView[] titles = new TextView[2];
		public ImageView[] imgs = new ImageView[2];
		public View[] parents = new View[2];

	}
	
	public class ItemClick implements View.OnClickListener {

		private ShowLinkedModel model;

		public ItemClick(ShowLinkedModel model) {
			this.model = model;
		}

		@Override
		public void onClick(View v) {
			// 通过反射调用跳转方法，类名和方法名须与目标类保持一致
			Reflection.callSkipToTemplate("net.dravator.main.common.TemplateLogic", "skipToTemplate",
				  v.getContext(), model, 1);
		}
	}

}
