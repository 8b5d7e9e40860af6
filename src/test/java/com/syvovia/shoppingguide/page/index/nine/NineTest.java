/*
 * Tests the nine tab: the top navigation, the second-level tab titles in its pager, the error and
 * reload path, and the goods pages with pull-to-refresh. openNine builds IndexActivity, clicks the
 * tab and returns the view of fragment index 1. Each test then waits for the pager's adapter,
 * because the tabs exist only after a load. The restart after each test keeps a stopped server
 * from leaking into later tests.
 */
package com.syvovia.shoppingguide.page.index.nine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app20498.R;
import com.syvovia.shoppingguide.AppTest;
import com.syvovia.shoppingguide.page.index.aindex.IndexActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class NineTest extends AppTest {
    private IndexActivity activity;

    @After
    public void bringServerBack() throws Exception {
        startServer();
    }

    /**
     * Takes fragment index 1, relying on the nine fragment being the second fragment held once its
     * tab has been clicked.
     */
    private View openNine() {
        activity = Robolectric.setupActivity(IndexActivity.class);
        activity.findViewById(R.id.tab_nine).performClick();
        return activity.getSupportFragmentManager().getFragments().get(1).getView();
    }

    /**
     * Reads the title from the adapter, so it works for pages the pager has not created.
     */
    private static String title(ViewPager pager, int position) {
        return pager.getAdapter().getPageTitle(position).toString();
    }

    @Test
    public void navigationSelectsTheSecondLevelTabsAndPages() {
        View nine = openNine();
        View loading = nine.findViewById(R.id.linear_loading);
        ViewPager pager = (ViewPager) nine.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null);
        RecyclerView navigation = (RecyclerView) nine.findViewById(R.id.recycler_nine_new_top_navigation);
        // There are 3 navigation entries. The pager titles come from the selected entry, and the
        // tab strip repeats them in the same order.
        assertEquals(3, navigation.getAdapter().getItemCount());
        assertEquals("收纳", title(pager, 0));
        assertEquals("厨房", title(pager, 1));
        ViewGroup strip = (ViewGroup) ((ViewGroup) nine.findViewById(R.id.custom_smart_text_tab)).getChildAt(0);
        assertEquals("厨房", ((TextView) strip.getChildAt(1)).getText().toString());
        // The loading overlay must be gone once the pager has its adapter.
        assertFalse(loading.isShown());

        // Picking navigation entry 1 replaces the pager's tabs after a new load, so the test waits
        // for the first title to change.
        navigation.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> title(pager, 0).equals("零食"));
        assertEquals("饮品", title(pager, 1));
    }

    @Test
    public void failedLoadShowsTheErrorLayoutWhoseReloadLoadsAgain() throws Exception {
        stopServer();
        View nine = openNine();
        View error = nine.findViewById(R.id.linear_error_reload);
        waitFor(error::isShown);
        startServer();
        nine.findViewById(R.id.btn_error_reload).performClick();
        ViewPager pager = (ViewPager) nine.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null);
        assertFalse(error.isShown());
    }

    @Test
    public void pagesListTheirGoodsAndPullToRefreshReloadsTheShownPage() {
        View nine = openNine();
        ViewPager pager = (ViewPager) nine.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null);
        // The tag follows the FragmentPagerAdapter pattern of pager id plus item id. 101 is the
        // item id this test expects for a page, not a position.
        Fragment page = activity.getSupportFragmentManager().getFragments().get(1).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":101");
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The float badge total must equal the list's adapter count.
        assertEquals(String.valueOf(list.getAdapter().getItemCount()),
                ((TextView) nine.findViewById(R.id.tv_float_btn_num_total)).getText().toString());
        SwipeToLoadLayout refresh = (SwipeToLoadLayout) nine.findViewById(R.id.swipeToLoadLayout);
        // The app bar is expanded without animation, and the test waits for verticalOffset to
        // report 0, so the refresh starts with the bar fully open.
        IndexNineNewFragment.appBarLayout.setExpanded(true, false);
        waitFor(() -> IndexNineNewFragment.verticalOffset == 0);
        refresh.setRefreshing(true);
        assertTrue(refresh.isRefreshing());
        waitFor(() -> !refresh.isRefreshing());
    }
}
