package com.syvovia.shoppingguide.page.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app20498.R;
import com.syvovia.shoppingguide.AppTest;
import com.syvovia.shoppingguide.ui.adapter.GoodsAdapter;
import com.syvovia.shoppingguide.util.ActivityStatUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Tests the rank screen SnapUpNewActivity: one pager tab per rank category, a page-view counter,
 * the back button, clearing static references on destroy, and a category list sorted by sales with
 * its float counters. start passes a title extra, keeps the controller so the test can drive the
 * lifecycle, and waits until the static viewPager has an adapter.
 */
public class RankTest extends AppTest {
    private ActivityController<SnapUpNewActivity> controller;

    /**
     * The title extra also names the statistics key, "page_" plus the title.
     */
    private SnapUpNewActivity start() {
        Intent intent = new Intent().putExtra("intent_title", "榜单");
        controller = Robolectric.buildActivity(SnapUpNewActivity.class, intent).setup();
        SnapUpNewActivity activity = controller.get();
        waitFor(() -> SnapUpNewActivity.viewPager.getAdapter() != null);
        return activity;
    }

    @Test
    public void tabsHoldOneListPerRankCategoryCountedOnceAShowAndBackFinishes() {
        SnapUpNewActivity activity = start();
        // There are 4 category pages. Page 3's title is the one the sorted-list test opens.
        assertEquals(4, SnapUpNewActivity.viewPager.getAdapter().getCount());
        assertEquals("数码", SnapUpNewActivity.viewPager.getAdapter().getPageTitle(3).toString());
        // Switching to another page must raise the key's show count by exactly one.
        int shows = ActivityStatUtil.getCount(activity, "page_榜单");
        SnapUpNewActivity.viewPager.setCurrentItem(1);
        assertEquals(shows + 1, ActivityStatUtil.getCount(activity, "page_榜单"));
        activity.findViewById(R.id.linear_snap_up_back).performClick();
        assertTrue(activity.isFinishing());
        // Taking the activity through pause, stop and destroy must set the static viewPager and
        // float layout to null.
        controller.pause().stop().destroy();
        assertNull(SnapUpNewActivity.viewPager);
        assertNull(SnapUpNewActivity.getFloatBtnLayout());
    }

    @Test
    public void listsShowTheirCategoryBestSellersFirstWithTheFloatNumbers() {
        SnapUpNewActivity activity = start();
        // Fragment tag position 3 matches the pager item, since this adapter's item ids equal
        // positions.
        SnapUpNewActivity.viewPager.setCurrentItem(3);
        SnapUpListFragment page = (SnapUpListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":3");
        // The test waits until the page's list exists and holds all 7 goods, which then must be
        // sorted by sales, highest first.
        waitFor(() -> page.getRecyclerView() != null && page.getRecyclerView().getAdapter() != null
                && page.getRecyclerView().getAdapter().getItemCount() == 7);
        GoodsAdapter goods = (GoodsAdapter) page.getRecyclerView().getAdapter();
        for (int i = 1; i < goods.getItemCount(); i++) {
            assertTrue(goods.getData().get(i - 1).getSales() >= goods.getData().get(i).getSales());
        }
        assertEquals("7", ((TextView) activity.findViewById(R.id.tv_float_btn_num_total)).getText().toString());
        RecyclerView list = page.getRecyclerView();
        // A 600 pixel scroll must show the to-top button. Clicking it returns the current-item
        // badge to "1".
        list.scrollBy(0, 600);
        View toTop = activity.findViewById(R.id.linear_float_btn_to_top);
        assertTrue(toTop.isShown());
        toTop.performClick();
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_float_btn_num_current)).getText().toString());
    }
}
