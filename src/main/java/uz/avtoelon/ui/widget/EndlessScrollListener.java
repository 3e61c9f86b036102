package uz.avtoelon.ui.widget;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks its listener for the next page when a downward scroll brings the last visible item within
 * five items of the end of the list. After a request it waits until the item count grows before it
 * asks again; a shrunk list starts over.
 *
 * @param <T> the layout manager of the list it is added to
 */
public class EndlessScrollListener<T extends RecyclerView.LayoutManager> extends RecyclerView.OnScrollListener {
    private static final int VISIBLE_THRESHOLD = 5;

    private int mPreviousTotalItemCount = 0;
    private boolean mIsLoading = true;
    private Listener mListener;

    public interface Listener {
        void onNeedToLoadMore();
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy < 0 || mListener == null) {
            return;
        }
        int totalItemCount = RecyclerViewPositionHelper.getItemCount(recyclerView.getLayoutManager());
        int lastVisibleItem = RecyclerViewPositionHelper.findLastVisibleItemPosition(recyclerView);
        if (totalItemCount < mPreviousTotalItemCount) {
            mPreviousTotalItemCount = totalItemCount;
            mIsLoading = totalItemCount == 0;
        }
        if (mIsLoading && totalItemCount > mPreviousTotalItemCount) {
            mIsLoading = false;
            mPreviousTotalItemCount = totalItemCount;
        }
        if (!mIsLoading && lastVisibleItem + VISIBLE_THRESHOLD > totalItemCount) {
            mListener.onNeedToLoadMore();
            mIsLoading = true;
        }
    }
}
