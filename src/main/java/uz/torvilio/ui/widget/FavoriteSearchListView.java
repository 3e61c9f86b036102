/*
 * Compound view that inflates a fixed layout holding a swipe-to-refresh list of favourite searches
 * and an empty-state panel. Every constructor runs init, which looks up the child views and
 * attaches an EndlessScrollListener to the RecyclerView. Callers supply the adapter and a
 * load-more callback, and they switch between the list and the empty panel through the visibility
 * setters. Pagination works like this: while the user scrolls, the inner listener checks how close
 * the last item is and asks the callback to load more.
 */
package uz.torvilio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kz.albevo.sdk.util.Logger;

import uz.torvilio.R;
import uz.torvilio.ui.adapter.FavoriteSearchesAdapter;

public class FavoriteSearchListView extends FrameLayout
{
    /**
     * Adapter position used by scrollToTop.
     */
    private static final int TOP_POSITION = 0;
    private static final String TAG = Logger.makeLogTag("FavoriteSearchListView");
    private RecyclerView mRecyclerView;
    private EndlessScrollListener mEndlessScrollListener;
    private View mEmptyView;
    private TextView mEmptyViewText;
    private TextView mEmptyViewButton;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    public FavoriteSearchListView(Context context)
    {
        super(context);
        init();
    }

    public FavoriteSearchListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public FavoriteSearchListView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    public FavoriteSearchListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Safe at any time after construction, because init always creates the scroll listener first.
     * Passing null turns pagination off.
     */
    public void setOnNeedsToLoadMoreListener(BaseOnNeedsToLoadMoreListener onNeedsToLoadMoreListener)
    {
        mEndlessScrollListener.setOnNeedsToLoadMoreListener(onNeedsToLoadMoreListener);
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    /**
     * The layout must be inflated into this view before the findViewById lookups, otherwise they
     * return null.
     */
    private void init()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_list_favorite_searches, this);
        mEndlessScrollListener = new EndlessScrollListener();

        mRecyclerView = findViewById(R.id.layout_favorite_searches_recycler_view);
        mSwipeRefreshLayout = findViewById(R.id.layout_list_favorite_searches_swiperefreshlayout);

        // Tells RecyclerView that adapter changes do not change its own size, which saves
        // relayouts.
        mRecyclerView.setHasFixedSize(true);
        // Added once here; setOnNeedsToLoadMoreListener only swaps the callback inside this same
        // scroll listener.
        mRecyclerView.addOnScrollListener(mEndlessScrollListener);

        mEmptyView = findViewById(R.id.layout_list_favorite_searches_view_empty);
        mEmptyViewText = findViewById(R.id.layout_list_favorite_searches_text_view_empty);
        mEmptyViewButton = findViewById(R.id.layout_list_favorite_searches_button_empty);
    }

    public void setAdapter(FavoriteSearchesAdapter viewAdapter) {
        mRecyclerView.setAdapter(viewAdapter);
    }

    public void scrollToTop()
    {
        mRecyclerView.scrollToPosition(TOP_POSITION);
    }

    /**
     * Inner, non-static class that sends scroll events to the load-more callback when few unseen
     * items remain.
     */
    public class EndlessScrollListener extends RecyclerView.OnScrollListener
    {
        private static final int VISIBLE_THRESHOLD = 5;
        private BaseOnNeedsToLoadMoreListener mOnNeedsToLoadMoreListener;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy)
        {
            // With no callback set, no positions are read at all.
            if (mOnNeedsToLoadMoreListener != null)
            {
                // getChildCount counts the attached child views, which can include partly visible
                // rows.
                int visibleItemCount = recyclerView.getChildCount();
                int totalItemCount = RecyclerViewPositionHelper.getItemCount(recyclerView.getLayoutManager());
                int firstVisibleItem = RecyclerViewPositionHelper.findFirstVisibleItemPosition(recyclerView);

                // Example: total 50, visible 10, first visible 35 gives 40 <= 40, so it fires.
                // With first visible 30 it gives 40 <= 35, which is false. The check runs on every
                // scroll callback, so the receiver may be called many times while the condition
                // holds.
                if (totalItemCount - visibleItemCount <= firstVisibleItem + VISIBLE_THRESHOLD)
                {
                    mOnNeedsToLoadMoreListener.onNeedsToLoadMore();
                }
            }
        }

        public void setOnNeedsToLoadMoreListener(BaseOnNeedsToLoadMoreListener onNeedsToLoadMoreListener)
        {
            mOnNeedsToLoadMoreListener = onNeedsToLoadMoreListener;
        }
    }
    /**
     * A button text id of 0 hides the button with INVISIBLE, which keeps its space, and leaves its
     * old click listener in place. In every case the empty view is made visible.
     */
    public void setEmptyView(@StringRes int emptyViewTextResId, @StringRes int emptyButtonTextResId, OnClickListener onClickListener)
    {
        mEmptyViewText.setText(emptyViewTextResId);

        if (emptyButtonTextResId == 0) {
            mEmptyViewButton.setVisibility(INVISIBLE);
        }
        else {
            mEmptyViewButton.setVisibility(VISIBLE);
            mEmptyViewButton.setText(emptyButtonTextResId);
            mEmptyViewButton.setOnClickListener(onClickListener);
        }
        mEmptyView.setVisibility(VISIBLE);
    }

    public void setEmptyViewVisibility(int visibility) {
        // Visibility is set only when it differs from the current value.
        if (mEmptyView.getVisibility() != visibility) {
            mEmptyView.setVisibility(visibility);
        }
    }

    public void setListVisibility(int visibility) {
        mRecyclerView.setVisibility(visibility);
    }

    /**
     * Returns null if no adapter has been set yet.
     */
    public FavoriteSearchesAdapter getViewAdapter() {
        return (FavoriteSearchesAdapter) mRecyclerView.getAdapter();
    }
}
