/*
 * Tests the personal tab of IndexActivity: logged-out and logged-in states, the fading title bar,
 * the menu rows, the update check and download, and logging out from settings. Each test keeps the
 * ActivityController so it can pause and resume the activity, which is how the page picks up a
 * login state changed elsewhere. openPersonal clears whatever the tab click started, and next()
 * consumes one started intent per call. Each assertion therefore checks the intent its own click
 * started.
 */
package com.syvovia.shoppingguide.page.index.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app20498.R;
import com.syvovia.shoppingguide.AppTest;
import com.syvovia.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.syvovia.shoppingguide.page.index.aindex.IndexActivity;
import com.syvovia.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.syvovia.shoppingguide.page.personal.login.UserLoginActivity;
import com.syvovia.shoppingguide.page.personal.setting.UserSettingActivity;
import com.syvovia.shoppingguide.util.common.LoginStateUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class PersonalTest extends AppTest {
    /**
     * Used to pause and resume the activity so the page refreshes its login state.
     */
    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;

    /**
     * The result of getNextStartedActivity is ignored so that no start caused by opening the tab
     * is left queued.
     */
    private View openPersonal() {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.tab_personal).performClick();
        shadowOf(activity).getNextStartedActivity();
        return activity.getSupportFragmentManager().getFragments().get(1).getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Each call removes the intent it returns, so checks must read starts in order.
     */
    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void stateShowsTheUserAndSavingOrLoginWithVersionAndTitleFade() {
        View page = openPersonal();
        assertTrue(page.findViewById(R.id.tv_personal_login_register).isShown());
        assertFalse(page.findViewById(R.id.linear_personal_save_money_base).isShown());
        // Logged out, the login prompt is visible, the savings block is hidden, and the current
        // version name is shown.
        assertEquals("1.0.0", text(page, R.id.tv_personal_version_name_old));
        page.findViewById(R.id.tv_personal_login_register).performClick();
        assertEquals(UserLoginActivity.class.getName(), next().getComponent().getClassName());

        // Pause and resume make the page re-read the stored login. The savings value then loads
        // separately, so the test waits for it.
        LoginStateUtil.login(activity, "alice");
        controller.pause().resume();
        assertEquals("alice", text(page, R.id.tv_personal_user_name));
        assertFalse(page.findViewById(R.id.tv_personal_login_register).isShown());
        waitFor(() -> page.findViewById(R.id.linear_personal_save_money_base).isShown());
        assertEquals("50", text(page, R.id.tv_personal_save_money_value));

        // At 60 pixels of scroll the title background is partly transparent, and at 300 it is
        // fully opaque (alpha 255). The middle value is read before scrolling further.
        View title = page.findViewById(R.id.linear_personal_title_base);
        page.findViewById(R.id.scroll_personal).scrollTo(0, 60);
        int half = ((ColorDrawable) title.getBackground()).getAlpha();
        page.findViewById(R.id.scroll_personal).scrollTo(0, 300);
        assertTrue(half > 0 && half < 255);
        assertEquals(255, ((ColorDrawable) title.getBackground()).getAlpha());
    }

    @Test
    public void menuOpensFavouritesFootprintPagesAndShare() {
        View page = openPersonal();
        // The favourite row switches to the collect tab, whose fragment is index 2 after home and
        // personal.
        page.findViewById(R.id.linear_personal_favorite).performClick();
        assertTrue(activity.getSupportFragmentManager().getFragments().get(2) instanceof IndexCollectFragment);
        assertTrue(activity.findViewById(R.id.tab_collect).isSelected());
        // Drops the intent started by opening the collect tab, so the footprint row's start is the
        // next one read.
        next();
        page.findViewById(R.id.linear_personal_foot).performClick();
        assertEquals(BrowseGoodsActivity.class.getName(), next().getComponent().getClassName());
        // The rows and pages arrays are parallel. Each row opens an ACTION_VIEW link ending in
        // /page/ plus its matching name.
        int[] rows = {R.id.linear_personal_suggestion, R.id.linear_personal_service, R.id.linear_personal_about_us,
                R.id.linear_personal_help, R.id.linear_to_my_car, R.id.linear_to_my_order};
        String[] pages = {"suggestion", "service", "about", "help", "cart", "orders"};
        for (int i = 0; i < rows.length; i++) {
            page.findViewById(rows[i]).performClick();
            Intent opened = next();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("http://localhost:8765/page/" + pages[i], opened.getDataString());
        }
        // Sharing starts asynchronously. The started intent is a chooser, which carries the
        // ACTION_SEND intent in EXTRA_INTENT.
        page.findViewById(R.id.linear_personal_share).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent send = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("一起来领券省钱 https://share.example.com/app", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void updateChecksNameTheNewerVersionAndDownloadIt() {
        View page = openPersonal();
        // The update check names the newer version. The download status stays hidden until the
        // download row is clicked, and the download then starts a view of the app file link.
        page.findViewById(R.id.linear_personal_update_old).performClick();
        waitFor(() -> text(page, R.id.tv_personal_version_name_notification_old).length() > 0);
        assertEquals("发现新版本 2.0.0", text(page, R.id.tv_personal_version_name_notification_old));
        assertFalse(page.findViewById(R.id.linear_download_status).isShown());
        page.findViewById(R.id.linear_personal_update_pro).performClick();
        waitFor(() -> page.findViewById(R.id.linear_download_status).isShown());
        assertEquals("正在下载 2.0.0", text(page, R.id.tv_personal_app_update_download_status));
        assertEquals("https://download.example.com/app-2.0.0.apk", next().getDataString());
    }

    @Test
    public void settingsLogOutAndTheTabShowsTheLoggedOutState() {
        // Logging in before openPersonal makes the page start in the logged-in state.
        LoginStateUtil.login(RuntimeEnvironment.getApplication(), "alice");
        View page = openPersonal();
        page.findViewById(R.id.linear_personal_to_setting).performClick();
        Intent settings = next();
        assertEquals(UserSettingActivity.class.getName(), settings.getComponent().getClassName());
        // The index activity is paused while the settings screen runs and resumed after it
        // finishes, as when one screen covers another. That resume is what makes the page show the
        // logged-out state.
        controller.pause();
        UserSettingActivity setting = Robolectric.buildActivity(UserSettingActivity.class, settings).setup().get();
        setting.findViewById(R.id.linear_setting_logout).performClick();
        assertFalse(setting.findViewById(R.id.linear_setting_logout).isShown());
        setting.findViewById(R.id.linear_left_back).performClick();
        assertTrue(setting.isFinishing());
        controller.resume();
        assertTrue(page.findViewById(R.id.tv_personal_login_register).isShown());
        assertFalse(page.findViewById(R.id.tv_personal_user_name).isShown());
    }
}
