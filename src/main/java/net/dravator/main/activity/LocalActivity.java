/*
 * Loads the list of regions and apps from the configuration server in a BaseAction and shows it in
 * an ExpandableListView, with one group per region. The result arrives through the task listener,
 * which fills the adapter and expands every group.
 */
package net.dravator.main.activity;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import net.jalmedor.qhd.activity.R;
import net.dravator.main.adapter.LocalAdapter;
import net.dravator.main.common.HttpParams;
import net.dravator.main.entitiy.LocalItemEntity;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.data.HttpPostHeader;
import net.dravator.temp.data.HttpRequestHelper;

import org.apache.http.message.BasicNameValuePair;

/**
 * 地方：按地区列出各地应用，选择后切换到该应用
 */
public class LocalActivity extends BaseActivity {

	private ExpandableListView localListView;

	private LocalAdapter adapter;

	private BaseAction listAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the content view already exists when
		// BaseActivity.onCreate and initView run.
		setContentView(R.layout.local_activity);
		super.onCreate(savedInstanceState);
		initView();
		tvTitle.setText("地方");
		localListView = (ExpandableListView) findViewById(R.id.localListView);
		adapter = new LocalAdapter(this);
		localListView.setAdapter(adapter);

		// 地区与应用列表来自配置服务器
		listAction = new BaseAction(this) {
			@Override
			protected void doInbackground() {
				// A fixed path is appended to the configuration server base URL; the body is an
				// empty parameter list.
				String url = HttpParams.ACTION_CONFIG_INIT + "/Main/GetAppList";
				String result = HttpPostHeader.getInstance().doPost(new ArrayList<BasicNameValuePair>(), url);
				ArrayList<LocalItemEntity> list = HttpRequestHelper.getData(result,
						new TypeToken<ArrayList<LocalItemEntity>>() {}.getType());
				update(list);
			}
		};
		listAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() {
				Object object = listAction.getData();
				// A null result leaves the list empty.
				if (object != null) {
					adapter.addAll((ArrayList<LocalItemEntity>) object, true);
					// 展开全部地区，直接列出应用
					for (int i = 0; i < adapter.getGroupCount(); i++) {
						// Runs after addAll, because groups exist only once the adapter holds
						// them.
						localListView.expandGroup(i);
					}
				}
			}
		});
		listAction.execute(true);
	}
}
