/*
 * Fetches the first-level nine categories into a horizontal navigation list, then fetches the
 * children of the selected entry, which become the tabs and the pager's pages, one goods list
 * fragment per child cid. Selecting another navigation entry repeats the second fetch and sends
 * the pager back to its first page. A loading flag blocks a second loadData until either fetch
 * ends, and refreshData reaches into the pager's current fragment to reload its goods.
 */
package com.syvovia.shoppingguide.page.index.nine.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app20498.R;
import com.google.gson.reflect.TypeToken;
import com.syvovia.shoppingguide.data.net.ApiClient;
import com.syvovia.shoppingguide.data.net.ApiResult;
import com.syvovia.shoppingguide.model.db.Today_Classify;
import com.syvovia.shoppingguide.page.common.GoodsListLoader;
import com.syvovia.shoppingguide.page.index.nine.IndexNineListFragment;
import com.syvovia.shoppingguide.page.index.nine.IndexNineView;

import java.util.ArrayList;
import java.util.List;

/**
 * Nine: the first-level categories in the top navigation; the selected one's second-level
 * categories as the tab strip and the pager of goods lists.
 */
public class IndexNinePresenterImpl implements IndexNinePresenter {
    private final IndexNineView view;
    /**
     * First-level entries, shown by the navigation adapter.
     */
    private final List<Today_Classify> navigation = new ArrayList<>();
    /**
     * Children of the selected entry; the pager adapter reads this list live, so it is refilled in
     * place.
     */
    private final List<Today_Classify> pages = new ArrayList<>();
    /**
     * Index into navigation of the entry drawn highlighted.
     */
    private int selected;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Set by loadData and cleared when the child fetch succeeds or when either fetch fails.
     */
    private boolean loading;

    public IndexNinePresenterImpl(IndexNineView view) {
        this.view = view;
    }

    @Override
    public void loadData(final int code) {
        // Ignores calls while a load is still in flight.
        if (loading) {
            return;
        }
        loading = true;
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        view.getErrorReloadLayout().setVisibility(View.GONE);
        // The reload button retries with the same code this call received.
        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(code);
            }
        });
        ApiClient.get("category?type=nine&parent=0", new TypeToken<List<Today_Classify>>() {
        }.getType(), new ApiClient.Callback<List<Today_Classify>>() {
            @Override
            public void onSuccess(ApiResult<List<Today_Classify>> result) {
                navigation.clear();
                navigation.addAll(result.getData());
                RecyclerView recycler = view.getNavigationRecycler();
                recycler.setLayoutManager(new LinearLayoutManager(view.getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
                recycler.setAdapter(new NavigationAdapter());
                // Each successful fetch starts again on the first entry after the navigation list
                // is rebuilt.
                select(0);
            }

            @Override
            public void onFailure(String message) {
                showError();
            }
        });
    }

    private void showError() {
        // Clearing the flag lets the reload button start loadData again.
        loading = false;
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
    }

    private void select(int position) {
        selected = position;
        // Redraws the navigation so the highlight moves before the children arrive.
        view.getNavigationRecycler().getAdapter().notifyDataSetChanged();
        ApiClient.get("category?type=nine&parent=" + navigation.get(position).getCid(), new TypeToken<List<Today_Classify>>() {
        }.getType(), new ApiClient.Callback<List<Today_Classify>>() {
            @Override
            public void onSuccess(ApiResult<List<Today_Classify>> result) {
                loading = false;
                view.getLoadingLayout().setVisibility(View.GONE);
                pages.clear();
                pages.addAll(result.getData());
                if (pagerAdapter == null) {
                    pagerAdapter = new FragmentPagerAdapter(view.getChildManager()) {
                        @Override
                        public Fragment getItem(int position) {
                            return IndexNineListFragment.newInstance(pages.get(position).getCid());
                        }

                        @Override
                        public long getItemId(int position) {
                            // FragmentPagerAdapter tags and reuses fragments by item id, so keying
                            // on cid gives a newly selected entry's children new fragments instead
                            // of those cached for the same positions.
                            return pages.get(position).getCid();
                        }

                        @Override
                        public int getItemPosition(Object object) {
                            // On notify, every old page counts as gone, so the pager calls getItem
                            // again for each position.
                            return POSITION_NONE;
                        }

                        @Override
                        public int getCount() {
                            return pages.size();
                        }

                        @Override
                        public CharSequence getPageTitle(int position) {
                            return pages.get(position).getName();
                        }
                    };
                    view.getViewPager().setAdapter(pagerAdapter);
                } else {
                    pagerAdapter.notifyDataSetChanged();
                    // Jumps back to the first child of the new entry without animation.
                    view.getViewPager().setCurrentItem(0, false);
                }
                view.getTabLayout().setViewPager(view.getViewPager());
            }

            @Override
            public void onFailure(String message) {
                showError();
            }
        });
    }

    @Override
    public void refreshData() {
        // With no pages there is no list to refresh, so the indicator is stopped here.
        if (pagerAdapter == null || pages.isEmpty()) {
            view.getRefreshLayout().setRefreshing(false);
            return;
        }
        // Finds the current page by FragmentPagerAdapter's tag, built from the pager id and the
        // item id; for a current child with cid 12 the tag ends in ":12".
        long itemId = pagerAdapter.getItemId(view.getViewPager().getCurrentItem());
        ((IndexNineListFragment) view.getChildManager().findFragmentByTag(
                "android:switcher:" + view.getViewPager().getId() + ":" + itemId)).loadData(GoodsListLoader.LOAD_REFRESH);
    }

    private class NavigationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView name = new TextView(parent.getContext());
            name.setGravity(Gravity.CENTER);
            // Padding is in pixels.
            name.setPadding(30, 20, 30, 20);
            return new RecyclerView.ViewHolder(name) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            TextView name = (TextView) holder.itemView;
            name.setText(navigation.get(position).getName());
            // The selected entry takes one colour, and every other entry takes the title colour.
            name.setTextColor(name.getResources().getColor(position == selected ? R.color.color_goods_detail_name_lab : R.color.color_big_title));
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position bound here, so a tap reloads that entry's children.
                    select(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return navigation.size();
        }
    }
}
