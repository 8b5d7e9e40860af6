/*
 * Tests the favourites tab of IndexActivity under Robolectric: what a logged-out user sees, how
 * the login screen handles the name, and the logged-in list with its manage mode. Each tab test
 * builds a fresh activity through openCollect. Login state is set through LoginStateUtil before
 * the page opens, because the page decides what to show on its first load. The item counts (5 for
 * "alice", 4 for "carol") and the invalid count of 2 are the values these tests expect for those
 * user names.
 */
package com.syvovia.shoppingguide.page.index.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app20498.R;
import com.syvovia.shoppingguide.AppTest;
import com.syvovia.shoppingguide.page.index.aindex.IndexActivity;
import com.syvovia.shoppingguide.page.personal.login.UserLoginActivity;
import com.syvovia.shoppingguide.util.common.LoginStateUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CollectTest extends AppTest {
    /**
     * Kept in a field so assertions can read the activities it started through shadowOf.
     */
    private IndexActivity activity;

    /**
     * Clicks the collect tab and takes fragment index 1 as the page. This relies on the collect
     * fragment being the second fragment held once its tab has been clicked.
     */
    private View openCollect() {
        activity = Robolectric.setupActivity(IndexActivity.class);
        activity.findViewById(R.id.tab_collect).performClick();
        return activity.getSupportFragmentManager().getFragments().get(1).getView();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the id is
     * not in the page.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutOpensTheLoginOnceAndItsButtonAgain() {
        View page = openCollect();
        // Opening the tab while logged out starts the login screen without any click.
        // getNextStartedActivity consumes that intent, so the later null check sees only starts
        // made after it.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.findViewById(R.id.linear_not_login).isShown());
        // Leaving the tab and coming back must not redirect again, so the automatic login start
        // happens only once per activity.
        activity.findViewById(R.id.tab_home).performClick();
        activity.findViewById(R.id.tab_collect).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The in-page button starts login on every click, unlike the automatic redirect.
        page.findViewById(R.id.btn_to_login).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginRefusesAnEmptyNameAndStoresTheUser() {
        UserLoginActivity login = Robolectric.setupActivity(UserLoginActivity.class);
        // With an empty name the activity stays open and the empty-name toast is shown.
        login.findViewById(R.id.btn_login).performClick();
        assertFalse(login.isFinishing());
        assertEquals(login.getString(R.string.login_name_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.edt_login_user_name)).setText(" alice ");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(login.isFinishing());
        assertEquals("alice", LoginStateUtil.getUserName(login));
    }

    @Test
    public void loggedInListsTheUsersFavouritesAndRefreshes() {
        // Logging in before the page is created makes its first load use this user.
        LoginStateUtil.login(RuntimeEnvironment.getApplication(), "alice");
        View page = openCollect();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.swipe_target);
        // The loading overlay and its message are visible until the first response arrives.
        assertTrue(page.findViewById(R.id.linear_loading).isShown());
        assertEquals("正在加载收藏…", text(page, R.id.custom_dialog_progress_message));
        // The float badge total mirrors the adapter count, 5 here.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertFalse(page.findViewById(R.id.linear_loading).isShown());
        assertEquals("我的收藏", text(page, R.id.tv_goods_list_title));
        assertEquals("5", text(page, R.id.tv_float_btn_num_total));
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) page.findViewById(R.id.swipeToLoadLayout);
        // Starting a refresh reloads the list. The count stays 5, so the new data replaces the
        // list rather than being added to it.
        swipe.setRefreshing(true);
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void manageSelectsAllOrEndedAndDeletesOnTheServer() {
        LoginStateUtil.login(RuntimeEnvironment.getApplication(), "carol");
        View page = openCollect();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // The manage bar stays hidden until manage mode is turned on.
        assertFalse(page.findViewById(R.id.linear_all_base).isShown());
        // Manage mode changes the label, fills the all and invalid counters (4 and 2), and shows a
        // checkbox on each row. The wait lets the rows be laid out before the first row is
        // inspected.
        page.findViewById(R.id.linear_collect_manage).performClick();
        assertEquals("完成", text(page, R.id.tv_collect_manage));
        assertEquals("4", text(page, R.id.tv_collect_all_num));
        assertEquals("2", text(page, R.id.tv_collect_invalid_num));
        waitFor(() -> list.getChildCount() > 0);
        assertTrue(list.getChildAt(0).findViewById(R.id.checkbox_goods).isShown());

        // Deleting with nothing selected must remove nothing, so all 4 items remain.
        page.findViewById(R.id.linear_collect_delete).performClick();
        waitFor(() -> true);
        assertEquals(4, list.getAdapter().getItemCount());

        // Selecting all also checks the invalid box. A second click clears the selection, and the
        // invalid box with it.
        page.findViewById(R.id.linear_all_cbx).performClick();
        assertTrue(((CheckBox) page.findViewById(R.id.checkbox_collect_all)).isChecked());
        assertTrue(((CheckBox) page.findViewById(R.id.checkbox_collect_invalid)).isChecked());
        page.findViewById(R.id.linear_all_cbx).performClick();
        assertFalse(((CheckBox) page.findViewById(R.id.checkbox_collect_invalid)).isChecked());

        // Selecting only the invalid items leaves "all" unchecked. The delete then removes 2 of 4,
        // leaving 2 items and an invalid count of 0, and manage mode ends, which restores the
        // manage label.
        page.findViewById(R.id.linear_invalid_cbx).performClick();
        assertTrue(((CheckBox) page.findViewById(R.id.checkbox_collect_invalid)).isChecked());
        assertFalse(((CheckBox) page.findViewById(R.id.checkbox_collect_all)).isChecked());
        page.findViewById(R.id.linear_collect_delete).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("0", text(page, R.id.tv_collect_invalid_num));
        assertEquals("管理", text(page, R.id.tv_collect_manage));
    }
}
