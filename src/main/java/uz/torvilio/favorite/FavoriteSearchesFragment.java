/*
 * Shows the user's saved searches in a paged list backed by TorvilioFavoriteManager. When the view
 * is created it counts the stored searches on a background task and then loads a first page of at
 * most LIMIT rows. Scrolling to the end requests further pages, using mCurrentCount as the offset.
 * The flags mIsLoading and mIsLoadingMore are shared by these paths: a refresh does not start
 * while either is set, and a load-more does not start while the main load runs. Tapping a row
 * opens that search's adverts through the parent fragment, and removals or bus events push the new
 * count to the parent's tab title.
 */
package uz.torvilio.favorite;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.squareup.otto.Subscribe;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.List;

import kz.albevo.sdk.api.models.search.SearchQueryBuilder;
import kz.albevo.sdk.util.TorvilioBus;
import kz.albevo.sdk.util.Logger;

import org.koin.java.KoinJavaComponent;

import uz.torvilio.R;
import uz.torvilio.database.TorvilioFavoriteManager;
import uz.torvilio.favorite.search.presentation.FavoriteSearchAdvertsFragment;
import uz.torvilio.favorite.search.presentation.FavoriteSearchAdvertsRouter;
import uz.torvilio.model.FavoriteSearchQueryBuilder;
import uz.torvilio.ui.adapter.FavoriteItemClicked;
import uz.torvilio.ui.adapter.FavoriteSearchesAdapter;
import uz.torvilio.ui.fragment.BaseFragment;
import uz.torvilio.ui.widget.BaseOnNeedsToLoadMoreListener;
import uz.torvilio.ui.widget.FavoriteSearchListView;

/**
 * Fragment that represents the tab with favorite searches
 */
public class FavoriteSearchesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseOnNeedsToLoadMoreListener, AppBarLayout.OnOffsetChangedListener, FavoriteItemClicked,
        FavoriteTabsFragment.OnCurrencyUpdateListener {

    /**
     * Page size for the first load and for each load-more.
     */
    private static final int LIMIT = 20;
    public static final String TAG = Logger.makeLogTag("FavoriteSearchesFragment");

    private FavoriteSearchesAdapter mFavoriteSearchAdapter;
    private List<FavoriteSearchQueryBuilder> mSearchesList;
    /**
     * Offset of the next page, counting rows already requested; it grows when a load starts,
     * before its result arrives.
     */
    private int mCurrentCount;
    /**
     * Total stored searches: seeded from the arguments, replaced by the background count, and
     * later taken from the adapter after removals.
     */
    private int mAllSearchesCount;
    private FavoriteSearchListView mSearchListView;
    private boolean mIsLoadingMore;
    /**
     * Starts true so that onNeedsToLoadMore and onRefresh do nothing until the first load
     * finishes.
     */
    private boolean mIsLoading = true;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private FavoriteSearchAnalyticsFacade mFavoriteSearchAnalyticsFacade;

    @Override
    public int getTopId() {
        return R.id.fragment_favorite_searches_loading_smooth_progress_bar;
    }

    @Override
    public int getBottomId() {
        return R.id.layout_list_favorite_searches_smooth_progress_bar;
    }

    public FavoriteSearchesFragment() {
        // Resolved from the Koin container in the constructor, so it does not depend on the view.
        mFavoriteSearchAnalyticsFacade = KoinJavaComponent.get(FavoriteSearchAnalyticsFacade.class);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The argument count is only a starting value, because loadCountSearches overwrites it
        // once the stored count is read.
        if (getArguments() != null) {
            if (getArguments().containsKey("key_favorite_searches_count")) {
                mAllSearchesCount = getArguments().getInt("key_favorite_searches_count");
            }
        }
        // The adapter and list view must exist before loadCountSearches, since its callback reads
        // mFavoriteSearchAdapter.
        initSearchesListView(view);
        startLoader(0);
        loadCountSearches();
    }

    /**
     * Reads the stored count off the main thread and then chooses the first page. For example,
     * with 35 searches and mCurrentCount 0, mCurrentCount becomes 20 and loadSearches(0, 20) runs;
     * with 7 it becomes 7 and loadSearches(0, 7) runs.
     */
    private void loadCountSearches(){
        new AsyncTask<Void,Exception,Integer>(){

            @Override
            protected Integer doInBackground(Void... voids) {
                return TorvilioFavoriteManager.getInstance().getSearchesCount();
            }

            @Override
            protected void onPostExecute(Integer integer) {
                // Skips all UI work if the fragment was detached while the task ran.
                if (isAdded()){
                    if (integer != null) {
                        // The empty view is shown only when the store reports fewer than one
                        // search and the adapter also holds no rows.
                        if (integer < 1 && mFavoriteSearchAdapter.isEmpty()) {
                            setEmptyView();
                            stopAllProgress();
                            updateTabTitle();
                        } else {
                            mAllSearchesCount = integer;
                            mFavoriteSearchAdapter.setCurrentFavoriteCount(mAllSearchesCount);
                            if (mAllSearchesCount < LIMIT) {
                                // Adds to mCurrentCount rather than setting it; onRefresh resets
                                // it to 0 before calling here.
                                mCurrentCount = mCurrentCount + mAllSearchesCount;
                                loadSearches(0, mAllSearchesCount);
                            } else {
                                mCurrentCount = mCurrentCount + LIMIT;
                                loadSearches(0, mCurrentCount);
                            }
                        }
                    } else {
                        // A null count is handled like an empty store, except the tab title is not
                        // updated.
                        setEmptyView();
                        stopAllProgress();
                    }
                }
            }

        }.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite_searches, container, false);
        return view;
    }

    /**
     * Fetches up to limit searches from startIndex on a background task. The first page replaces
     * the adapter content, and later pages are appended to both the adapter and mSearchesList,
     * keeping them in the same order.
     */
    public void loadSearches(final int startIndex, final int limit) {
        new AsyncTask<Void,Exception,List<FavoriteSearchQueryBuilder>>(){

            @Override
            protected List<FavoriteSearchQueryBuilder> doInBackground(Void... voids) {
                return TorvilioFavoriteManager.getInstance().getSearches(startIndex, limit);
            }

            @Override
            protected void onPostExecute(List<FavoriteSearchQueryBuilder> searchList) {
                // An empty result changes no rows but still falls through to clear the loading
                // flags and progress bars.
                if (isAdded() && searchList.size() > 0){
                    if (mFavoriteSearchAdapter.isEmpty()) {
                        mSearchListView.setEmptyViewVisibility(View.GONE);
                        mFavoriteSearchAdapter.setList(searchList);
                        // mSearchesList mirrors the adapter's order so that onFavoriteItemClicked
                        // can map a row position to its search.
                        mSearchesList = searchList;
                    } else {
                        mFavoriteSearchAdapter.addList(searchList);
                        mSearchesList.addAll(searchList);
                    }
                }
                updateTabTitle();
                mSearchListView.setListVisibility(View.VISIBLE);
                mIsLoading = false;
                stopAllProgress();
            }

        }.execute();

    }

    @Override
    public boolean onBackPressed() {
        // Pops the back stack when a fragment manager is present and always reports the press as
        // handled.
        if (getFragmentManager() != null)
            getFragmentManager().popBackStack();
        return true;
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        // Any change of hidden state, whether hiding or showing, asks for a reload.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The guards stop a reload from starting while a load or a load-more is running. Resetting
        // mCurrentCount restarts paging from offset 0.
        if (!mIsLoading && !mIsLoadingMore) {
            mIsLoading = true;
            mCurrentCount = 0;
            stopLoader(0);
            // Clearing the adapter makes it empty, so the next loadSearches takes its replace
            // branch for the fresh first page.
            if (mSearchesList != null){
                mSearchesList = null;
                mFavoriteSearchAdapter.setList(null);
            }
            loadCountSearches();
        }
    }

    /**
     * Sends this tab's position, read from the arguments, and the adapter's favorite count to the
     * parent, but only when the parent is a FavoriteTabsListener.
     */
    private void updateTabTitle() {
        Fragment parent = getParentFragment();
        if(parent instanceof FavoriteTabsListener){
            Bundle bundle = getArguments();
            int position = bundle.getInt("key_favorite_tab_id");
            ((FavoriteTabsListener) parent).onTitleUpdate(position, mFavoriteSearchAdapter.getCurrentFavoriteCount());
        }
    }

    private void initSearchesListView(View view) {
        mSearchesList = new ArrayList<>();
        mSearchListView = (FavoriteSearchListView)view.findViewById(R.id.fragment_list_searches_list_view);
        mFavoriteSearchAdapter = new FavoriteSearchesAdapter();
        mFavoriteSearchAdapter.setOnFavoriteItemClick(this);
        mSearchListView.setAdapter(mFavoriteSearchAdapter);
        mSearchListView.setOnNeedsToLoadMoreListener(this);
        // The swipe layout is taken from the list view, so refresh callbacks are wired through it.
        mSwipeRefreshLayout = mSearchListView.getSwipeRefreshLayout();
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onNeedsToLoadMore() {
        // Example: with a total of 45 and mCurrentCount 20, restCount is 25, so it loads (20, 20)
        // and mCurrentCount becomes 40. On the next call restCount is 5, so it loads (40, 5) and
        // mCurrentCount becomes 45. After that the offset check fails and stopLoader(1) runs.
        if (!mIsLoading) {
            if (!mFavoriteSearchAdapter.isEmpty()) {
                // Both checks must hold: rows loaded so far must be fewer than the total, and the
                // requested offset must not have reached it.
                if (mAllSearchesCount > mSearchesList.size() && mCurrentCount < mAllSearchesCount) {
                    int restCount = mAllSearchesCount - mCurrentCount;
                    mIsLoadingMore = true;
                    startLoader(1);
                    if (restCount < LIMIT) {
                        loadSearches(mCurrentCount, restCount);
                        // The offset grows as soon as the task starts, so a second call before it
                        // completes asks for the following page, not the same one.
                        mCurrentCount = mCurrentCount + restCount;
                    } else {
                        loadSearches(mCurrentCount, LIMIT);
                        mCurrentCount = mCurrentCount + LIMIT;
                    }
                } else {
                    stopLoader(1);
                }
            }else{
                stopLoader(1);
            }

        }
    }

    private void startProgressBar(SmoothProgressBar progressBar){
        progressBar.setVisibility(View.VISIBLE);
        progressBar.progressiveStart();
    }

    private void stopProgressBar(SmoothProgressBar progressBar){
        progressBar.setVisibility(View.INVISIBLE);
        progressBar.progressiveStop();
    }

    private void stopAllProgress(){
        // Clears both flags and stops the swipe indicator and the top loader; the bottom loader is
        // stopped only if a load-more was running.
        mIsLoading = false;
        mSwipeRefreshLayout.setRefreshing(false);
        stopLoader(0);
        if (mIsLoadingMore){
            mIsLoadingMore = false;
            stopLoader(1);
        }
    }

    @Override
    public void onTabReselected() {
        if(mSearchListView == null) return;
        mSearchListView.scrollToTop();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if(mSwipeRefreshLayout == null) return;
        // Swipe-to-refresh is enabled only while the app bar's vertical offset is 0 and is
        // disabled at any other offset.
        if(verticalOffset == 0) {
            mSwipeRefreshLayout.setEnabled(true);
        } else {
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    @Override
    public void onFavoriteItemClicked(int position) {
        // Ignores positions beyond the rows loaded into mSearchesList.
        if (mSearchesList == null || mSearchesList.size() <= position) return;

        FavoriteSearchQueryBuilder searchQueryBuilder = mSearchesList.get(position);

        SearchQueryBuilder searchAdvertsQueryBuilder = searchQueryBuilder.convertToSearchQueryBuilder();
        String customTitle = searchQueryBuilder.getTitle();

        FavoriteSearchAdvertsFragment fragment = KoinJavaComponent.<FavoriteSearchAdvertsRouter>get(FavoriteSearchAdvertsRouter.class).createInstance(searchAdvertsQueryBuilder, customTitle);

        // The adverts fragment is shown only when the parent is a BaseFragment; otherwise the tap
        // has no visible effect.
        if (getParentFragment() instanceof BaseFragment) {
            ((BaseFragment) getParentFragment()).replaceContentInParent(fragment, true);
        }
    }

    @Override
    public void onFavoriteIconClicked(int position) {
        // Takes the total from the adapter instead of decrementing it here, then refreshes the tab
        // title before sending analytics.
        mAllSearchesCount = mFavoriteSearchAdapter.getCurrentFavoriteCount();
        updateTabTitle();
        sendOnRemoveFavoriteSearchEvent(position);
    }

    @Override
    public void onCurrencyUpdated() {
        // Rebinds every row when the parent reports a currency change.
        mFavoriteSearchAdapter.notifyDataSetChanged();
    }

    private void setEmptyView(){
        mSearchListView.setListVisibility(View.INVISIBLE);
        mSearchListView.setEmptyViewVisibility(View.VISIBLE);
        mSearchListView.setEmptyView(R.string.fragment_favorite_searches_empty_text, 0, null);
    }

    /**
     * Otto bus subscriber: the event's addedDate locates the row, its status is passed to the
     * adapter, and the total comes from the adapter's count. The empty view appears once that
     * count reaches zero or less.
     */
    @Subscribe
    public void searchesUpdated(TorvilioBus.SearchFavoriteUpdateEvent event){
        if (isAdded() && mFavoriteSearchAdapter != null) {
            int position = mFavoriteSearchAdapter.getItemPosition(event.addedDate);
            mFavoriteSearchAdapter.invalidateFavoriteItem(position, event.status);
            mAllSearchesCount = mFavoriteSearchAdapter.getCurrentFavoriteCount();
            updateTabTitle();
            if (mAllSearchesCount <= 0){
                setEmptyView();
            }
        }
    }

    private void sendOnRemoveFavoriteSearchEvent(int position) {
        List<FavoriteSearchQueryBuilder> favoriteSearches = mFavoriteSearchAdapter.getItems();
        // No analytics event is sent when the adapter has no item list or holds null at that
        // position.
        if (favoriteSearches == null || favoriteSearches.get(position) == null) return;

        FavoriteSearchQueryBuilder favoriteSearchQueryBuilder = favoriteSearches.get(position);
        SearchQueryBuilder searchQueryBuilder = favoriteSearchQueryBuilder.convertToSearchQueryBuilder();
        mFavoriteSearchAnalyticsFacade.sendOnRemoveFavoriteSearchEvent(searchQueryBuilder);
    }

}
