/*
 * Hosts five tab fragments in one container. Each is created on first show and afterwards hidden
 * and shown, not replaced. showTab, refreshData and refreshState keep the fragment array, the
 * current index and the bar's selected state in step, and both fragment methods commit with
 * commitNow so the screen matches the fields when they return. A push start stores its category in
 * CurrentCategoryStore and sets the static isFromPush. The back key goes through the current tab's
 * handler, and when that reports a back press the activity finishes.
 */
package com.syvovia.shoppingguide.page.index.aindex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.dataoke.shoppingguide.app20498.R;
import com.syvovia.shoppingguide.cache.store.CurrentCategoryStore;
import com.syvovia.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.syvovia.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.syvovia.shoppingguide.page.index.home.IndexHomeFragment;
import com.syvovia.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.syvovia.shoppingguide.page.index.personal.IndexPersonalFragment;
import com.syvovia.shoppingguide.ui.activity.base.BaseActivity;

/**
 * The start: a bottom bar of five tabs (home, ddq, nine, favourites, personal). A start intent
 * with a push category makes home jump to that category once its categories load.
 */
public class IndexActivity extends BaseActivity {
    public static final String EXTRA_PUSH = "push";
    public static final String EXTRA_PUSH_CID = "push_cid";
    /**
     * Static, so once a push start is seen it stays true for the rest of the process; nothing in
     * this class resets it.
     */
    public static boolean isFromPush = false;
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_ddq, R.id.tab_nine, R.id.tab_collect, R.id.tab_personal};
    /**
     * Index-aligned with TAB_IDS. A null slot means the tab has not been built yet or was dropped
     * by refreshData.
     */
    private final Fragment[] tabs = new Fragment[TAB_IDS.length];
    /**
     * -1 until the first showTab, so the first call has nothing to hide.
     */
    private int current = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Only a push start changes the stored category; otherwise the store keeps its value,
        // which starts as "-1".
        if (intent.getBooleanExtra(EXTRA_PUSH, false)) {
            isFromPush = true;
            CurrentCategoryStore.setCid(intent.getStringExtra(EXTRA_PUSH_CID));
        }
    }

    @Override
    protected void initListener() {
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        // Maps the clicked view's id to its tab index; for example tab_nine is index 2.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                showTab(i);
            }
        }
    }

    /**
     * Any index above 3 gives the personal tab.
     */
    private static Fragment newTab(int index) {
        switch (index) {
            case 0:
                return IndexHomeFragment.newInstance("home");
            case 1:
                return IndexDdqNewFragment.newInstance("ddq");
            case 2:
                return IndexNineNewFragment.newInstance("nine");
            case 3:
                return IndexCollectFragment.newInstance("collect");
            default:
                return IndexPersonalFragment.newInstance("personal");
        }
    }

    /**
     * Shows the tab at index (building it on its first show) and hides the one shown before.
     */
    public void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Showing the tab that is already current skips the hide, so the transaction just shows it
        // again.
        if (current >= 0 && current != index) {
            // The visibility hint lets each fragment tell whether it is on screen while hidden
            // tabs stay attached.
            tabs[current].setUserVisibleHint(false);
            transaction.hide(tabs[current]);
        }
        if (tabs[index] == null) {
            tabs[index] = newTab(index);
            transaction.add(R.id.frame_index_content, tabs[index]);
        } else {
            transaction.show(tabs[index]);
        }
        tabs[index].setUserVisibleHint(true);
        // commitNow applies the change before returning, so current and the bar state match what
        // is on screen.
        transaction.commitNow();
        current = index;
        refreshState();
    }

    /**
     * Makes every tab but the shown one build afresh when it is next shown.
     */
    public void refreshData() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            // The tab on screen is kept so the container does not go blank.
            if (i != current && tabs[i] != null) {
                transaction.remove(tabs[i]);
                // Clearing the slot makes showTab build a new fragment next time.
                tabs[i] = null;
            }
        }
        transaction.commitNow();
    }

    public void refreshState() {
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == current);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // true means the key is not a back press that the tab lets through.
        boolean notBack;
        if (current == 0) {
            notBack = IndexHomeFragment.handleBackKey(keyCode, event);
        } else if (current == 1) {
            notBack = IndexDdqNewFragment.isNotBackKey(keyCode, event);
        } else if (current == 2) {
            notBack = IndexNineNewFragment.isNotBackKey(keyCode, event);
        } else if (current == 4) {
            notBack = IndexPersonalFragment.isNotBackKey(keyCode, event);
        } else {
            // The favourites tab (index 3) has no handler, so a plain back press finishes the
            // activity.
            notBack = keyCode != KeyEvent.KEYCODE_BACK;
        }
        if (!notBack) {
            finish();
            return true;
        }
        // Back presses the tab held back are reported as handled; other keys get the default
        // handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }
}
