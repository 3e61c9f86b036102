/*
 * Hosts the saved-search list: inflates a layout holding a SwipeRefreshLayout, a RecyclerView and
 * an empty-state view, and adds or removes a full-size progress bar on demand. Callers supply the
 * adapter and a load-more listener, and set list and empty-view visibility themselves. The nested
 * scroll listener watches scrolls and asks for the next page when the last visible row nears the
 * end of the data.
 */
package uz.avtoelon.favorite.savedsearch.abtest.presentation;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kz.albevo.sdk.util.Logger;

import uz.avtoelon.R;
import uz.avtoelon.favorite.presentation.FavoriteStubView;
import uz.avtoelon.favorite.presentation.IconAfterFirstWordTextCreator;
import uz.avtoelon.favorite.presentation.IconBeforeFirstWordTextCreator;
import uz.avtoelon.favorite.presentation.SpannableTextCreator;
import uz.avtoelon.ui.widget.BaseOnNeedsToLoadMoreListener;
import uz.avtoelon.ui.widget.RecyclerViewPositionHelper;

public class FavoriteSearchListView extends FrameLayout {
    private static final String TAG = Logger.makeLogTag("FavoriteSearchListView");
    private static final int TOP_POSITION = 0;
    private static final int TOP_CHILD_INDEX = 0;

    private RecyclerView mRecyclerView;
    private EndlessScrollListener mEndlessScrollListener;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Inflated without a parent in init and attached only while shown; as the last child of this
     * FrameLayout it draws over the list.
     */
    private View progressBar;
    /**
     * setEmptyView casts this to ViewGroup, so the layout must supply a ViewGroup under this id.
     */
    private View mEmptyView;

    public FavoriteSearchListView(Context context) {
        super(context);
        init();
    }

    public FavoriteSearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FavoriteSearchListView(Context contex, AttributeSet attrs, int defStyle) {
        super(contex, attrs, defStyle);
        init();
    }

    /**
     * Works right after construction because every constructor runs init, which creates the scroll
     * listener; passing null stops load-more callbacks.
     */
    public void setOnNeedsToLoadMoreListener(BaseOnNeedsToLoadMoreListener listener) {
        mEndlessScrollListener.setOnNeedsToLoadMoreListener(listener);
    }

    private void init() {
        // Inflation must come first, because each findViewById below searches the layout just
        // attached to this view.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_list_favorite_searches, this);
        mEndlessScrollListener = new EndlessScrollListener();
        mRecyclerView = (RecyclerView) findViewById(R.id.layout_favorite_searches_recycler_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.layout_list_favorite_searches_swiperefreshlayout);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnScrollListener(mEndlessScrollListener);
        mEmptyView = findViewById(R.id.layout_list_favorite_searches_view_empty);
        // A null root returns the progress bar unattached; showProgressBar adds it later.
        progressBar = inflate(getContext(), R.layout.layout_match_parent_progress_bar, null);
    }

    public void setAdapter(FavoriteSearchesAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void scrollToTop() {
        mRecyclerView.scrollToPosition(TOP_POSITION);
    }

    public void setEmptyView(OnClickListener listener) {
        ViewGroup emptyView = (ViewGroup) mEmptyView;
        // Only one stub is ever inserted; later calls return here, so the listener from the first
        // call stays in place.
        if (isFavoriteStubViewAttachedToViewGroup(emptyView)) {
            return;
        }

        FavoriteStubView favoriteStubView = createFavoriteStubView();
        emptyView.addView(favoriteStubView, TOP_CHILD_INDEX);
        favoriteStubView.setOnButtonClickListener(listener);
    }

    private boolean isFavoriteStubViewAttachedToViewGroup(ViewGroup viewId) {
        for (int i = 0; i < viewId.getChildCount(); i++) {
            View childView = viewId.getChildAt(i);
            if (childView instanceof FavoriteStubView) {
                return true;
            }
        }
        return false;
    }

    private FavoriteStubView createFavoriteStubView() {
        return new FavoriteStubView(getContext(), R.layout.layout_saved_search_empty_list_stub,
                R.id.layout_favorite_search_tab_empty_list_stub_sub_title, getSpanModifiedText(), getSpanButtonText());
    }

    private SpannableStringBuilder getSpanModifiedText() {
        SpannableTextCreator creatorSubTitleText = new SpannableTextCreator(getContext(), R.string.layout_favorite_search_tab_stub_sub_title_text,
                R.drawable.ic_tiny_heart_border, R.dimen.layout_favorite_stub_icon_width, R.dimen.layout_favorite_stub_icon_height,
                new IconAfterFirstWordTextCreator(), 1);

        return creatorSubTitleText.getModifiedText();
    }

    private SpannableStringBuilder getSpanButtonText() {
        SpannableTextCreator buttonTextIconCreator = new SpannableTextCreator(getContext(), R.string.layout_favorite_search_tab_stub_button_text,
                R.drawable.ic_tiny_search_icon, R.dimen.layout_favorite_stub_icon_width, R.dimen.layout_favorite_stub_icon_height,
                new IconBeforeFirstWordTextCreator(), 1);

        return buttonTextIconCreator.getModifiedText();
    }

    public void setEmptyViewVisibility(int visibility) {
        if (mEmptyView.getVisibility() != visibility) {
            mEmptyView.setVisibility(visibility);
        }
    }

    public void setListVisibility(int visibility) {
        mRecyclerView.setVisibility(visibility);
    }

    public void showProgressBar() {
        // addView throws if the child already has a parent, so a repeated show is skipped instead.
        if (progressBar.getParent() == null) {
            addView(progressBar);
        }
    }

    public void hideProgressBar() {
        // Removing a view that is not a child has no effect, so hiding twice does nothing.
        removeView(progressBar);
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    /**
     * Paging state: mIsLoading blocks repeat requests until the item count grows past
     * mPreviousTotalItemCount. With 20 items, the first scroll sees 20 > 0, clears the flag and
     * records 20. At last visible position 16, 16 + 5 > 20 fires onNeedsToLoadMore and sets the
     * flag. Nothing fires again until a count above 20 arrives.
     */
    public class EndlessScrollListener extends RecyclerView.OnScrollListener {
        private final static int VISIBLE_THRESHOLD = 5;
        // The total number of items in the dataset after the last load
        private int mPreviousTotalItemCount = 0;

        // True if we are still waiting for the last set of data to load.
        private boolean mIsLoading = true;

        private BaseOnNeedsToLoadMoreListener mOnNeedsToLoadMoreListener;

        /**
         * RecyclerView also calls this with dy 0 after a layout change, so those calls still run
         * the checks; only upward scrolls are skipped.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // to get rid of scroll to top
            if (dy < 0) {
                return;
            }

            if (mOnNeedsToLoadMoreListener == null) {
                return;
            }

            int totalItemCount = RecyclerViewPositionHelper.getItemCount(recyclerView.getLayoutManager());
            int lastVisibleItem = RecyclerViewPositionHelper.findLastVisibleItemPosition(recyclerView);

            // A shrinking list, say from 40 to 10 after a refresh, moves the baseline to 10. An
            // empty list keeps waiting for data, while a non-empty one can request again at once.
            if (totalItemCount < mPreviousTotalItemCount) {
                mPreviousTotalItemCount = totalItemCount;
                mIsLoading = totalItemCount == 0;
            }

            if (mIsLoading && (totalItemCount > mPreviousTotalItemCount)) {
                mIsLoading = false;
                mPreviousTotalItemCount = totalItemCount;
            }

            if (!mIsLoading && (lastVisibleItem + VISIBLE_THRESHOLD) > totalItemCount) {
                mOnNeedsToLoadMoreListener.onNeedsToLoadMore();
                mIsLoading = true;
            }
        }

        public void setOnNeedsToLoadMoreListener(BaseOnNeedsToLoadMoreListener onNeedsToLoadMoreListener) {
            mOnNeedsToLoadMoreListener = onNeedsToLoadMoreListener;
        }
    }
}
