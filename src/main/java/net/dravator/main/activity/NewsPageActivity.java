/*
 * Hosts a set of pages described by the ShowLinkedModel passed in the "data" extra, whose title
 * labels the bar. A ShowLinkedModelAction request with ACTION_SHOWLIST and the "id" extra returns
 * the linked items. Each item becomes a fragment through TemplateLogic.skipToTemplate, and the
 * fragments go to addData with their items in the same order. Two quick taps on the title bar
 * scroll the current fragment's list to the top and refresh it.
 */
package net.dravator.main.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import net.jalmedor.qhd.activity.R;
import net.dravator.main.common.TemplateLogic;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.ShowLinkedModelAction;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.fragment.BaseFragment;

import org.xinhua.analytics.analytics.AnalyticsAgent;

/**
 * 公共容器，通过参数控制列表
 * 
 */
public class NewsPageActivity extends BasePageActivity implements
        View.OnClickListener {

    private ShowLinkedModelAction horizontalAction;

    private Bundle bundle;

    private String id;

    private String title;

    /**
     * Counts taps within the 350 ms window and is reset by a delayed runnable on handler.
     */
    private int titleBarClickCount = 0;

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initView();
        bundle = getIntent().getExtras();
        if (bundle != null) {
            ShowLinkedModel info = (ShowLinkedModel) bundle
                    .getSerializable("data");
            if (info != null) {
                title = info.getTitle();
                // This id is overwritten in initData before any request is sent.
                id = info.getLinkedDataId() + "";
            }
        }

        showLeftButton(title, R.xml.white_back_click);

        rlTitleLayout.setOnClickListener(this);

        initData();
    }

    public void initData() {
        horizontalAction = new ShowLinkedModelAction(this);
        horizontalAction.setTaskListener(new BaseAction.TaskListener() {

            @Override
            public void onPreExecute() {
                proloading.setVisibility(View.VISIBLE);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onPostExecute() {
                proloading.setVisibility(View.GONE);
                Object object = horizontalAction.getData();

                if (object != null) {
                    // Every element is cast to ShowLinkedModel, so the action must return only
                    // those. An empty list returns early and builds no fragments.
                    ArrayList<Object> allItem = (ArrayList<Object>) object;
                    if (allItem == null || allItem.size() == 0) {
                        return;
                    }
                    ArrayList<Fragment> alArrayList = new ArrayList<Fragment>();
                    for (int i = 0; i < allItem.size(); i++) {
                        ShowLinkedModel navigation = (ShowLinkedModel) allItem
                                .get(i);
                        // Index i of the fragment list matches index i of allItem as both are
                        // passed to addData.
                        Fragment fragment = TemplateLogic.skipToTemplate(
                                NewsPageActivity.this, navigation, 2);
                        alArrayList.add(fragment);
                    }
                    addData(alArrayList, allItem);
                }
            }
        });

        // The request uses the plain "id" extra. It is null if the key is missing and empty only
        // when the intent has no extras.
        id = getIntent().getExtras() == null ? "" : getIntent().getExtras()
                .getString("id");

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("action", TempHttpParams.ACTION_SHOWLIST);
        map.put("id", id);
        horizontalAction.setRequestParams(map);
        horizontalAction.execute(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rlTitleLayout) {
            // Double tap on the title bar scrolls the list to the top and refreshes
            titleBarClickCount++;
            // Each tap schedules its own reset 350 ms later. Two taps 200 ms apart reach a count
            // of 2 before the first reset fires, while taps 400 ms apart each start again from 0.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    titleBarClickCount = 0;
                }
            }, 350);

            if (titleBarClickCount >= 2) {
                Fragment fragment = getCurrentFragment();
                // Only BaseFragment pages that have a list view support scroll-to-top and refresh.
                if ((getCurrentFragment() instanceof BaseFragment)
                        && ((BaseFragment) fragment).getXListView() != null) {
                    ((BaseFragment) fragment).getXListView().setSelection(0);
                    ((BaseFragment) fragment).startRefresh();
                }
            }
        }
    }
}
