/*
 * Hosts a pager of list pages. It builds a tab layout inside the tab container and hands itself to
 * a presenter, which reaches the pager and tabs through SnapUpActivityView. onCreate looks up the
 * pager and floating-button views and stores them in static fields, and list fragments read those
 * through the static getters. onDestroy clears them again. initView reads the title extra, and a
 * tap on the back view closes the activity.
 */
package com.syvovia.shoppingguide.page.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app20498.R;
import com.syvovia.shoppingguide.page.rank.presenter.SnapUpActivityPresenter;
import com.syvovia.shoppingguide.page.rank.presenter.SnapUpActivityPresenterImpl;
import com.syvovia.shoppingguide.ui.activity.base.BaseActivity;
import com.syvovia.shoppingguide.ui.widget.HackyViewPager;
import com.syvovia.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.syvovia.shoppingguide.util.ActivityStatUtil;

public class SnapUpNewActivity extends BaseActivity implements SnapUpActivityView {
    private SnapUpActivityPresenter presenter;
    @Bind(R.id.linear_snap_up_back)
    LinearLayout linear_snap_up_back;
    @Bind(R.id.tv_snap_up_new_title)
    TextView tv_snap_up_new_title;
    @Bind(R.id.img_snap_up_new_title)
    ImageView img_snap_up_new_title;
    @Bind(R.id.tab)
    FrameLayout tab;
    /**
     * Found inside the inflated tab view in initView, so getTabLayout returns null before then.
     */
    private CustomTabLayout tabLayout;
    /**
     * Each onCreate overwrites these static fields, and onDestroy clears them.
     */
    public static HackyViewPager viewPager;
    private static TextView currentNumText;
    private static TextView totalNumText;
    private static LinearLayout floatNumLayout;
    private static LinearLayout toTopLayout;
    private static RelativeLayout floatBtnLayout;
    /**
     * initView overwrites it with the "intent_title" extra, which is null when the intent carries
     * no such extra.
     */
    private String title="Title";
    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    public static TextView getCurrentNumText() {
        return currentNumText;
    }

    public static TextView getTotalNumText() {
        return totalNumText;
    }

    public static LinearLayout getToTopLayout() {
        return toTopLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_snap_up_new;
    }

    @Override
    public BaseActivity resolveActivity() {
        return this;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Inflating with attachToRoot false and then calling addView places the custom tab inside
        // the frame, and findViewById on tab searches only that frame.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_indicator_custom_tab_snap_up, tab, false);
        tab.addView(view);
        tabLayout = tab.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(15f, 15f);
        title=intent.getStringExtra("intent_title");
        // tabLayout is assigned before presenter.init, so getTabLayout already returns it during
        // that call.
        presenter.init();
        // The click goes to onClick, which calls goBack for this view's id and ignores any other
        // id.
        linear_snap_up_back.setOnClickListener(this);
    }

    @Override
    public void initPresenter() {
        presenter = new SnapUpActivityPresenterImpl(this);
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    public void goBack() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_snap_up_back:
                goBack();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each lookup finds its view only if the content view is already set when super.onCreate
        // returns; otherwise the static field is left null.
        viewPager = findViewById(R.id.viewpager);
        currentNumText = findViewById(R.id.tv_float_btn_num_current);
        totalNumText = findViewById(R.id.tv_float_btn_num_total);
        floatNumLayout = findViewById(R.id.linear_float_btn_num);
        toTopLayout = findViewById(R.id.linear_float_btn_to_top);
        floatBtnLayout = findViewById(R.id.relative_float_btn);
    }
    @Override
    protected void onResume() {
        super.onResume();
        ActivityStatUtil.recordPage(getApplicationContext(), "榜单");
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static views would keep this finished activity alive.
        viewPager = null;
        currentNumText = totalNumText = null;
        floatNumLayout = toTopLayout = null;
        floatBtnLayout = null;
    }
}
