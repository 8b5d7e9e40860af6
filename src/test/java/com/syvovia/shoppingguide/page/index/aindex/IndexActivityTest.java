/*
 * Robolectric tests of the index activity's bottom tabs, its back-key handling, its page counting
 * and its clean-up, each run against the stub server that AppTest starts. The last test stops that
 * server itself and restarts it in a finally block, so the test classes after it find the server
 * up.
 */
package com.syvovia.shoppingguide.page.index.aindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.dataoke.shoppingguide.app20498.R;
import com.syvovia.shoppingguide.AppTest;
import com.syvovia.shoppingguide.util.ActivityStatUtil;
import com.syvovia.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.syvovia.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.syvovia.shoppingguide.page.index.home.IndexHomeFragment;
import com.syvovia.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.syvovia.shoppingguide.page.index.personal.IndexPersonalFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class IndexActivityTest extends AppTest {

    /**
     * Returns the first visible fragment in the manager's list, or null; the tests rely on only
     * one tab fragment showing at a time.
     */
    private static Fragment shown(IndexActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void eachTabShowsItsFragment() {
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        assertTrue(shown(activity) instanceof IndexHomeFragment);
        // Home is clicked last, after it has been left, so returning to a tab created earlier is
        // checked as well.
        int[] tabs = {R.id.tab_ddq, R.id.tab_nine, R.id.tab_collect, R.id.tab_personal, R.id.tab_home};
        Class<?>[] pages = {IndexDdqNewFragment.class, IndexNineNewFragment.class, IndexCollectFragment.class,
                IndexPersonalFragment.class, IndexHomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            assertEquals(pages[i], shown(activity).getClass());
            // The tapped tab view itself must be in the selected state.
            assertTrue(activity.findViewById(tabs[i]).isSelected());
        }
    }

    @Test
    public void backClosesTheTodayPopBeforeFinishing() {
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        // Waits until the view with id custom_smart_text_tab exists, which needs background work
        // to post back, before opening the pop.
        waitFor(() -> activity.findViewById(R.id.custom_smart_text_tab) != null);
        activity.findViewById(R.id.linear_today_deploy).performClick();
        View pop = activity.findViewById(R.id.layout_today_pop);
        assertTrue(pop.isShown());
        // The first back only closes the pop, so the activity must not be finishing.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> !pop.isShown());
        assertFalse(activity.isFinishing());
        // With the pop closed, the next back finishes the activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTabCountsAsShownWhileVisibleAndResumed() {
        // Uses a controller, not setupActivity, so that the test can pause and resume the
        // activity.
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity activity = controller.get();
        activity.findViewById(R.id.tab_personal).performClick();
        // Showing the tab counts once.
        assertEquals(1, ActivityStatUtil.getCount(activity, "page_我的"));
        activity.findViewById(R.id.tab_home).performClick();
        controller.pause().resume();
        // Resuming while another tab shows adds nothing, so the count stays 1.
        assertEquals(1, ActivityStatUtil.getCount(activity, "page_我的"));
        activity.findViewById(R.id.tab_personal).performClick();
        controller.pause().resume();
        // The tap gives 2 and the resume while the tab shows gives 3: 1 + 1 + 1.
        assertEquals(3, ActivityStatUtil.getCount(activity, "page_我的"));
    }

    @Test
    public void closingReleasesTheViewsTheTabsKeepStatically() throws Exception {
        // With the server down, each tab ends on its error layout, so the test waits for that
        // instead of for loaded data.
        stopServer();
        try {
            ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
            IndexActivity activity = controller.get();
            for (int tab : new int[]{R.id.tab_ddq, R.id.tab_nine, R.id.tab_home}) {
                activity.findViewById(tab).performClick();
                // Each tab's fragment must reach its error state before the next tab is tapped.
                View error = shown(activity).getView().findViewById(R.id.linear_error_reload);
                waitFor(error::isShown);
            }
            // Full teardown; the asserts below check that the static fields holding the fragments'
            // views were cleared.
            controller.pause().stop().destroy();
            assertNull(IndexHomeFragment.viewPager);
            assertNull(IndexHomeFragment.getRelativeFloatBtn());
            assertNull(IndexDdqNewFragment.getAppBarLayout());
            assertNull(IndexNineNewFragment.refreshLayout);
            assertNull(IndexNineNewFragment.getFloatBtnLayout());
        } finally {
            // Brings the server back even when an assertion fails, for the test classes that run
            // after this one.
            startServer();
        }
    }
}
