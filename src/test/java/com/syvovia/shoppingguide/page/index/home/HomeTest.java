/*
 * Tests the home tab of IndexActivity: the category strip and pager, the error layout when the
 * server is stopped, the category popup grid, the search hint and footprint, the floating ad, push
 * deep links, the pick list's float counters and tab switching, and sorting on a category page.
 * start builds the activity, with or without an intent, and waits until the static
 * IndexHomeFragment.viewPager has an adapter, which happens once the categories have loaded. page
 * then finds a pager page among the home fragment's child fragments. Several assertions read
 * static fields of IndexHomeFragment and IndexActivity directly rather than going through the
 * activity.
 */
package com.syvovia.shoppingguide.page.index.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app20498.R;
import com.syvovia.shoppingguide.AppTest;
import com.syvovia.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.syvovia.shoppingguide.page.index.aindex.IndexActivity;
import com.syvovia.shoppingguide.ui.adapter.GoodsAdapter;
import com.syvovia.shoppingguide.ui.widget.DragFloatView;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTest {
    private IndexActivity activity;

    /**
     * Restarts the server after every test, so a test that stopped it and failed before restarting
     * it does not leave it down.
     */
    @After
    public void bringServerBack() throws Exception {
        startServer();
    }

    /**
     * The intent may be null, which gives a plain launch. Each test that needs the pager waits
     * here before it touches pager pages.
     */
    private IndexActivity start(Intent intent) {
        activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        waitFor(() -> IndexHomeFragment.viewPager.getAdapter() != null);
        return activity;
    }

    /**
     * Searches the child fragments of fragment 0, the home fragment, and returns the first one of
     * the given type. It throws AssertionError if the pager has not created a page of that type
     * yet.
     */
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type);
    }

    /**
     * The first child of the custom_smart_text_tab container holds one TextView per tab, in pager
     * order.
     */
    private static ViewGroup strip(View root) {
        return (ViewGroup) ((ViewGroup) root.findViewById(R.id.custom_smart_text_tab)).getChildAt(0);
    }

    @Test
    public void categoriesFillTheStripAndThePager() {
        start(null);
        ViewGroup strip = strip(activity.findViewById(R.id.tab));
        // There are 7 tabs: the pick page first, then the categories. The pick page is the current
        // item, so it carries the visible hint.
        assertEquals(7, strip.getChildCount());
        assertEquals("精选", ((TextView) strip.getChildAt(0)).getText());
        assertEquals("女装", ((TextView) strip.getChildAt(1)).getText());
        assertTrue(page(HomePickFragment.class).getUserVisibleHint());
        assertEquals("1", page(HomeCategoryFragment.class).getCategoryId());
    }

    @Test
    public void serverDownShowsTheErrorLayoutWhoseReloadLoadsAgain() throws Exception {
        // The server is stopped before setup, so the first category load fails and the error
        // layout inside frame_index_content appears. After the server restarts, the reload button
        // must load the pager and hide the error layout.
        stopServer();
        activity = Robolectric.setupActivity(IndexActivity.class);
        View error = activity.findViewById(R.id.frame_index_content).findViewById(R.id.linear_error_reload);
        waitFor(error::isShown);
        startServer();
        error.findViewById(R.id.btn_error_reload).performClick();
        waitFor(() -> IndexHomeFragment.viewPager.getAdapter() != null);
        assertFalse(error.isShown());
    }

    @Test
    public void todayGridJumpsToItsPage() {
        start(null);
        // The popup grid lists the same 7 categories. Choosing position 3 moves the pager to item
        // 3 and closes the popup, while view_pop_close closes it without changing the page.
        activity.findViewById(R.id.linear_today_deploy).performClick();
        GridView grid = (GridView) activity.findViewById(R.id.grid_today_deploy_pop);
        assertEquals(7, grid.getAdapter().getCount());
        assertEquals("美食", grid.getAdapter().getItem(3));
        // Passes position 3 and id 3 with no item view.
        grid.performItemClick(null, 3, 3);
        assertEquals(3, IndexHomeFragment.viewPager.getCurrentItem());
        waitFor(() -> !activity.findViewById(R.id.layout_today_pop).isShown());
        activity.findViewById(R.id.linear_today_deploy).performClick();
        activity.findViewById(R.id.view_pop_close).performClick();
        waitFor(() -> !activity.findViewById(R.id.layout_today_pop).isShown());
    }

    @Test
    public void searchHintAndFootprintOfOpenedGoods() {
        start(null);
        // The search hint arrives after start, so the test waits for non-empty text before
        // comparing it.
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_search_keyword)).getText().length() > 0);
        assertEquals("羊毛大衣", ((TextView) activity.findViewById(R.id.tv_search_keyword)).getText().toString());
        // Opened before any goods are viewed, the footprint screen shows its empty layout.
        activity.findViewById(R.id.linear_title_foot).performClick();
        BrowseGoodsActivity empty = Robolectric.buildActivity(BrowseGoodsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertTrue(empty.findViewById(R.id.relative_empty_base).isShown());

        // Clicking a pick row starts an ACTION_VIEW intent for the goods link. Two rows are opened
        // here so the footprint has two entries.
        RecyclerView list = (RecyclerView) page(HomePickFragment.class).getView().findViewById(R.id.swipe_target);
        waitFor(() -> list.getChildCount() > 1);
        list.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.getDataString().startsWith("https://goods.example.com/item/"));
        list.getChildAt(0).performClick();
        // Built with no intent, the footprint still lists both opened goods, so it reads stored
        // state rather than intent extras. Its first entry must match the pick list's first data
        // item.
        BrowseGoodsActivity footprint = Robolectric.setupActivity(BrowseGoodsActivity.class);
        RecyclerView goods = (RecyclerView) footprint.findViewById(R.id.recycler_browse_goods);
        assertEquals(2, goods.getAdapter().getItemCount());
        assertEquals(((GoodsAdapter) list.getAdapter()).getData().get(0).getTitle(),
                ((GoodsAdapter) goods.getAdapter()).getData().get(0).getTitle());
        footprint.findViewById(R.id.linear_left_back).performClick();
        assertTrue(footprint.isFinishing());
    }

    /**
     * Sends down, a move to the midpoint, a move to the end and up, all at x = 5 and 10 ms apart.
     * For 10 to 60 the moves land at 35 and 60, a total drag of 50.
     */
    private static void drag(View view, float fromY, float toY) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 5, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 5, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 5, toY, 0));
    }

    @Test
    public void floatAdIsDraggedClosedAndOpensItsLink() {
        start(null);
        DragFloatView ad = (DragFloatView) activity.findViewById(R.id.drag_float_view_index_ad);
        waitFor(ad::isShown);
        float y = ad.getY();
        drag(ad, 10, 60);
        // Allows 1 pixel of rounding on the expected 50 pixel shift.
        assertEquals(y + 50, ad.getY(), 1);
        activity.findViewById(R.id.image_float_index_ad).performClick();
        assertEquals("https://sale.example.com/1212", shadowOf(activity).getNextStartedActivity().getDataString());
        // The close control hides the whole ad view, not just its image.
        activity.findViewById(R.id.linear_float_close).performClick();
        assertFalse(ad.isShown());
    }

    @Test
    public void pushOpensItsCategoryOnceTheCategoriesLoad() {
        // The push extras name category "3". Once the categories load, the pager must be on item 3
        // and isFromPush must be cleared.
        start(new Intent().putExtra(IndexActivity.EXTRA_PUSH, true).putExtra(IndexActivity.EXTRA_PUSH_CID, "3"));
        assertEquals(3, IndexHomeFragment.viewPager.getCurrentItem());
        assertFalse(IndexActivity.isFromPush);
    }

    @Test
    public void pickGridShowsFloatNumbersAndRefreshesHomeAndTheOtherTabs() {
        start(null);
        // Opening the personal tab first creates its fragment. A pull-to-refresh on home is
        // expected to remove it, and clicking the tab again must create a visible one with the tab
        // selected.
        activity.findViewById(R.id.tab_personal).performClick();
        Fragment personal = activity.getSupportFragmentManager().getFragments().get(1);
        activity.findViewById(R.id.tab_home).performClick();
        View pick = page(HomePickFragment.class).getView();
        RecyclerView list = (RecyclerView) pick.findViewById(R.id.swipe_target);
        // The pick list holds 11 goods, and the float total shows the same number.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        TextView total = (TextView) activity.findViewById(R.id.tv_float_btn_num_total);
        assertEquals("11", total.getText().toString());
        // Scrolling 1000 pixels shows the number badge and the to-top button. To-top goes back to
        // item "1" and hides itself.
        list.scrollBy(0, 1000);
        assertTrue(activity.findViewById(R.id.linear_float_btn_num).isShown());
        View toTop = activity.findViewById(R.id.linear_float_btn_to_top);
        assertTrue(toTop.isShown());
        toTop.performClick();
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_float_btn_num_current)).getText().toString());
        assertFalse(toTop.isShown());
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) pick.findViewById(R.id.swipeToLoadLayout);
        swipe.setRefreshing(true);
        waitFor(() -> !swipe.isRefreshing());
        // The refresh keeps the count at 11, so it replaces the list rather than adding to it.
        assertEquals(11, list.getAdapter().getItemCount());
        assertFalse(activity.getSupportFragmentManager().getFragments().contains(personal));
        activity.findViewById(R.id.tab_personal).performClick();
        assertTrue(activity.getSupportFragmentManager().getFragments().get(1).isVisible());
        assertTrue(activity.findViewById(R.id.tab_personal).isSelected());
    }

    @Test
    public void categoryPageSortsRefreshesAndReloadsAfterAnError() throws Exception {
        start(null);
        // Moves to the first category page, which holds 6 goods.
        IndexHomeFragment.viewPager.setCurrentItem(1);
        View category = page(HomeCategoryFragment.class).getView();
        RecyclerView list = (RecyclerView) category.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        ViewGroup order = (ViewGroup) category.findViewById(R.id.order_view_today_category);
        View loading = category.findViewById(R.id.linear_loading);
        // Order option 1 reloads with the loading overlay shown, and its result is sorted by
        // sales, highest first.
        order.getChildAt(1).performClick();
        assertTrue(loading.isShown());
        waitFor(() -> !loading.isShown());
        // The adapter is captured once and read again after each reload, so the page must keep
        // this adapter and update its data. A new adapter would leave these checks reading stale
        // data.
        GoodsAdapter goods = (GoodsAdapter) list.getAdapter();
        for (int i = 1; i < goods.getItemCount(); i++) {
            assertTrue(goods.getData().get(i - 1).getSales() >= goods.getData().get(i).getSales());
        }
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) category.findViewById(R.id.swipeToLoadLayout);
        swipe.setRefreshing(true);
        waitFor(() -> !swipe.isRefreshing());

        // With the server stopped, order option 2 shows the error layout instead of the loading
        // overlay.
        stopServer();
        order.getChildAt(2).performClick();
        View error = category.findViewById(R.id.linear_error_reload);
        waitFor(error::isShown);
        assertFalse(loading.isShown());
        startServer();
        // Reload shows the loading overlay again and retries option 2, which sorts by price,
        // lowest first.
        category.findViewById(R.id.btn_error_reload).performClick();
        assertTrue(loading.isShown());
        waitFor(() -> !error.isShown() && !loading.isShown());
        for (int i = 1; i < goods.getItemCount(); i++) {
            assertTrue(goods.getData().get(i - 1).getPrice() <= goods.getData().get(i).getPrice());
        }
        // Clicking option 2 a second time flips the price order to highest first.
        order.getChildAt(2).performClick();
        waitFor(() -> !loading.isShown());
        for (int i = 1; i < goods.getItemCount(); i++) {
            assertTrue(goods.getData().get(i - 1).getPrice() >= goods.getData().get(i).getPrice());
        }
    }
}
