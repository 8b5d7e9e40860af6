/*
 * Robolectric tests of the timed-rounds tab of IndexActivity. Its six rounds feed a ViewPager and
 * a round-title indicator, a failed load shows a retry layout, and a round's list shows goods and
 * refreshes on a pull only while the bar above it is fully open. Each test opens the tab through
 * openDdq. bringServerBack restarts the stub server after every test, because some tests stop it.
 */
package com.syvovia.shoppingguide.page.index.ddq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app20498.R;
import com.syvovia.shoppingguide.AppTest;
import com.syvovia.shoppingguide.page.index.aindex.IndexActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalTime;

public class DdqTest extends AppTest {
    /**
     * Round start times as zero-padded HH:mm in ascending order, so string order equals time
     * order.
     */
    private static final String[] ROUNDS = {"00:00", "08:00", "10:00", "13:00", "15:00", "20:00"};
    private IndexActivity activity;

    @After
    public void bringServerBack() throws Exception {
        startServer();
    }

    /**
     * Opens the app, taps the tab and returns the view of the fragment at index 1 in the manager's
     * list.
     */
    private View openDdq() {
        activity = Robolectric.setupActivity(IndexActivity.class);
        activity.findViewById(R.id.tab_ddq).performClick();
        return activity.getSupportFragmentManager().getFragments().get(1).getView();
    }

    /**
     * Index of the last round whose start is not after now. For example, now at 14:20:05.123 sorts
     * after "13:00" and before "15:00", which gives 3. Exactly 08:00 prints as "08:00" and
     * compares equal, which gives 1. Any time before 08:00 gives 0.
     */
    private static int runningRound() {
        int running = 0;
        for (int i = 0; i < ROUNDS.length; i++) {
            if (ROUNDS[i].compareTo(LocalTime.now().toString()) <= 0) {
                running = i;
            }
        }
        return running;
    }

    @Test
    public void roundsFillTheIndicatorAndThePager() {
        View ddq = openDdq();
        ViewPager pager = (ViewPager) ddq.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(6, pager.getAdapter().getCount());
        int running = runningRound();
        assertEquals(running, pager.getCurrentItem());
        // The running round's title is its start time, a line break, then a fixed status text.
        assertEquals(ROUNDS[running] + "\n抢购中", pager.getAdapter().getPageTitle(running).toString());
        RecyclerView indicator = (RecyclerView) ddq.findViewById(R.id.recycler_indicator);
        // Waits until the indicator has laid out a row for the running round.
        waitFor(() -> indicator.findViewHolderForAdapterPosition(running) != null);
        // Picks another round to tap: 1 if the running round is 0, otherwise 0.
        int other = running == 0 ? 1 : 0;
        // Scrolls that row into view first, because rows off screen have no view holder.
        indicator.scrollToPosition(other);
        waitFor(() -> indicator.findViewHolderForAdapterPosition(other) != null);
        indicator.findViewHolderForAdapterPosition(other).itemView.performClick();
        assertEquals(other, pager.getCurrentItem());
        // Setting the page back fires onPageSelected, which rebinds the indicator's rows.
        pager.setCurrentItem(running);
        waitFor(() -> indicator.findViewHolderForAdapterPosition(running) != null);
        TextView selected = (TextView) indicator.findViewHolderForAdapterPosition(running).itemView;
        // The running round's row now carries the marked colour.
        assertEquals(activity.getResources().getColor(R.color.color_goods_detail_name_lab), selected.getCurrentTextColor());
    }

    @Test
    public void failedRoundsShowTheErrorLayoutWhoseRetryLoadsAgain() throws Exception {
        // The server is stopped before the tab opens, so the very first load fails.
        stopServer();
        View ddq = openDdq();
        View error = ddq.findViewById(R.id.linear_error_reload);
        // Right after opening, the load is still pending, so the loading layout shows.
        assertTrue(ddq.findViewById(R.id.linear_loading).isShown());
        waitFor(error::isShown);
        assertFalse(ddq.findViewById(R.id.linear_loading).isShown());
        // The server is up again before the retry, so the second load succeeds.
        startServer();
        ddq.findViewById(R.id.btn_error_reload).performClick();
        ViewPager pager = (ViewPager) ddq.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null);
        assertFalse(error.isShown());
    }

    /**
     * A synthetic drag at x 50 from y 10 down to toY. The arguments to MotionEvent.obtain are down
     * time, event time, action, x, y and meta state.
     */
    private static void pullDown(View view, float toY) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    @Test
    public void roundListShowsItsGoodsAndRefreshesOnlyWithTheBarExpanded() {
        View ddq = openDdq();
        ViewPager pager = (ViewPager) ddq.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null);
        // FragmentPagerAdapter tags its pages "android:switcher:" plus the pager id and the item
        // id, and the item id defaults to the position, so this finds the current round's list
        // fragment.
        IndexDdqNewListFragment page = (IndexDdqNewListFragment) activity.getSupportFragmentManager().getFragments()
                .get(1).getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + pager.getCurrentItem());
        RecyclerView list = page.getRecyclerView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The float counter's total must equal the number of items in the list.
        assertEquals(String.valueOf(list.getAdapter().getItemCount()),
                ((TextView) ddq.findViewById(R.id.tv_float_btn_num_total)).getText().toString());

        SwipeToLoadLayout swipe = page.getSwipeLayout();
        // scrollOffset is a static field of the tab fragment; with it set to -100, even a 290 px
        // pull must not start a refresh.
        IndexDdqNewFragment.scrollOffset = -100;
        pullDown(swipe, 300);
        assertFalse(swipe.isRefreshing());
        // At offset 0 the bar counts as fully open, and a 390 px pull starts a refresh.
        IndexDdqNewFragment.scrollOffset = 0;
        pullDown(swipe, 400);
        assertTrue(swipe.isRefreshing());
        // Waits for the refresh to end, so that no refresh work outlives the test.
        waitFor(() -> !swipe.isRefreshing());
    }
}
