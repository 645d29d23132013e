/*
 * Shows a WapFragment for the URL passed in the intent extras. The title bar gets a back button
 * with the passed title, dark text and a white background.
 */
package net.dravator.main.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import net.jalmedor.qhd.activity.R;
import net.dravator.main.fragment.WapFragment;
import net.dravator.temp.activity.BaseActivity;

import org.xinhua.analytics.analytics.AnalyticsAgent;

public class WapDetailActivity extends BaseActivity {

    private Fragment fragment;

    private String url;

    private String title;
    
    private boolean isHide;
    /**
     * Defaults to 1, which is kept when there are no extras or the "hasComParam" key is absent.
     */
    private int hasComParam =1;

    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.theme_shoot_detail_layout);
        super.onCreate(savedInstanceState);
        super.initView();
        bundle = getIntent().getExtras();
        // Without extras, url and title stay null and isHide stays false, and these values are
        // still passed to showLeftButton and the fragment.
        if (bundle != null) {
            url = bundle.getString("linkUrl");
            title = bundle.getString("title");
            isHide = bundle.getBoolean("isHide");
            hasComParam = bundle.getInt("hasComParam",1);
            
        }
        showLeftButton(title, R.xml.detail_back_click);
        fragment = new WapFragment(url, isHide,hasComParam);
        setTitleTextColor(Color.parseColor("#121212"));
        setTitleBackgroundColor(getResources().getColor(R.color.white));
        // The fragment replaces whatever is in left_menu_frame, so opening the page again does not
        // stack fragments.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.left_menu_frame, fragment).commit();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // These calls pair with the page end and pause calls in onPause.
        AnalyticsAgent.onPageStart(this, getClass().getName());
        AnalyticsAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.onPageEnd(this, getClass().getName());
        AnalyticsAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
	
}
