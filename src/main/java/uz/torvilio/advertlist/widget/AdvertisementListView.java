/*
 * Inflates a swipe-to-refresh RecyclerView with an empty-state panel and lays advert items out in
 * a vertical grid whose column count comes from the view's width in dp and the current ListType.
 * Item clicks from an AdvertListAdapter come back through this view and are forwarded to a single
 * OnAdvertSelectedListener. Columns are first computed in init while the width is still zero, then
 * recomputed in onSizeChanged once the real width is known. While scrolling, the inner
 * EndlessScrollListener reports the last visible advert count and asks for more data near the end
 * of the list.
 */
package uz.torvilio.advertlist.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.util.Logger;

import uz.torvilio.R;
import uz.torvilio.advertlist.presentation.ProlongViewVisibilityListener;
import uz.torvilio.ui.adapter.advertlist.AdvertListAdapter;
import uz.torvilio.ui.adapter.advertlist.OnSearchAdvertSelectedListener;
import uz.torvilio.ui.widget.AdvertisementListViewContract;
import uz.torvilio.ui.widget.AdvertsItemDecorationBaseComponent;
import uz.torvilio.ui.widget.AdvertsItemDecorationComponent;
import uz.torvilio.ui.widget.AdvertsItemDecorationHeaderDecorator;
import uz.torvilio.ui.widget.BaseAdvertisementSpansizeLookup;
import uz.torvilio.ui.widget.BaseOnNeedsToLoadMoreListener;
import uz.torvilio.ui.widget.RecyclerViewPositionHelper;

public class AdvertisementListView extends FrameLayout implements AdvertListAdapter.OnAdvertSelectedAdapterListener, AdvertisementListViewContract.View {

    public interface OnAdvertSelectedListener {
        void onAdvertSelected(Advertisement advertisement, View imageVIew);

        void onFavoriteIconClicked(Advertisement advertisement);

        void onRestoreAdvertClicked(Advertisement advertisement);
    }

    public interface OnListTypeChangedListener {
        void onListTypeChanged(ListType newListType);
    }

    public interface OnScrollListener {
        void onScroll(int position);
    }

    /**
     * Each constant pairs a target item width in dp and a column cap, which getColumnsNumber uses,
     * with a flag for ads and an icon resource.
     */
    public enum ListType {
        AS_LIST(1, 480, 2, -1, true, R.drawable.ic_action_view_list),
        AS_CARD(2, 320, 3, 0, false, R.drawable.ic_action_view_stream);


        public final int iconRes;

        private final int mValue;
        private final float mItemWidth;
        private final int mMaxColumns;
        private final int mBackgroundColor;
        private final boolean mAdsCanBeShown;

        ListType(int value, float itemWidth, int maxColumns, int backgroundColor, boolean adsCanBeShown, int icon) {
            this.mValue = value;
            this.mItemWidth = itemWidth;
            this.mMaxColumns = maxColumns;
            this.mBackgroundColor = backgroundColor;
            this.iconRes = icon;
            this.mAdsCanBeShown = adsCanBeShown;
        }

        /**
         * Cycles through the constants, with AS_LIST followed by AS_CARD and AS_CARD followed by
         * AS_LIST; this only works while each mValue equals its ordinal plus one.
         */
        public ListType getNext() {
            return values()[getNextInt() - 1];
        }

        /**
         * Gives the next constant's 1-based value: AS_LIST gives 1 % 2 + 1 = 2, and AS_CARD gives
         * 2 % 2 + 1 = 1.
         */
        public int getNextInt() {
            return (mValue % values().length) + 1;
        }

        public float getItemWidth() {
            return mItemWidth;
        }

        public int getMaxColumns() {
            return mMaxColumns;
        }

        public int getBackgroundColor() {
            return mBackgroundColor;
        }

        public boolean areAdsCanBeShown() {
            return mAdsCanBeShown;
        }
    }

    public interface OnListSizeChanged{

        void onListSizeChanged();
    }

    /**
     * Offset passed to scrollToPositionWithOffset, so the target item's top lines up with the
     * list's top edge.
     */
    private static final int ZERO_OFFSET = 0;
    private final static String USER_PREFERENCES = "user_preferences";
    private final static String LIST_TYPE_KEY = "list_type_key";
    private static final String TAG = Logger.makeLogTag("AdvertisementListView");

    private TextView mEmptyViewText;
    private TextView mEmptyViewButton;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mLayoutManager;
    private AdvertsItemDecorationComponent mItemDecoration;
    private OnAdvertSelectedListener mOnAdvertSelectedListener;
    private OnListTypeChangedListener mOnListTypeChangedListener;
    private EndlessScrollListener mEndlessScrollListener;
    private OnScrollListener mOnScrollListener;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private View mEmptyView;

    private ListType mListType;

    private SharedPreferences mSharedPreferences;
    private ProlongViewVisibilityListener mProlongViewVisibilityListener;
    private OnListSizeChanged mOnListSizeChanged;
    private boolean canScroll = true;

    public AdvertisementListView(Context context) {
        this(context, null);
    }

    public AdvertisementListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdvertisementListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AdvertisementListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Called from both constructor chains, so each instance is wired exactly once whichever
     * constructor the inflater uses.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_list_advert, this);

        mSharedPreferences = getContext().getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE);
        mListType = ListType.AS_LIST;

        mRecyclerView = (RecyclerView) findViewById(R.id.layout_advert_recycler_view);
        // getWidth() is still 0 during construction, so this starts with 1 column; onSizeChanged
        // sets the real count after the first layout.
        mLayoutManager = new GridLayoutManager(getContext(), getColumnsNumber(getWidth(), mListType), GridLayoutManager.VERTICAL, false);
        mLayoutManager.setSpanSizeLookup(new BaseAdvertisementSpansizeLookup(this));
        AdvertsItemDecorationBaseComponent baseItemDecoration = new AdvertsItemDecorationBaseComponent((int) getResources().getDimension(R.dimen.layout_item_advert_spacing), mListType);
        mItemDecoration = new AdvertsItemDecorationHeaderDecorator(baseItemDecoration);
        mEndlessScrollListener = new EndlessScrollListener();
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.layout_list_advert_swipe_refresh);
        mEmptyView = findViewById(R.id.layout_list_advert_view_empty);
        mEmptyViewText = (TextView) findViewById(R.id.layout_list_advert_text_view_empty);
        mEmptyViewButton = (TextView) findViewById(R.id.layout_list_advert_button_empty);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mRecyclerView.addItemDecoration(mItemDecoration);
        mRecyclerView.addOnScrollListener(mEndlessScrollListener);

        // At this point no adapter or type listener is attached yet, so this call only stops
        // scrolling and applies the span count.
        onListTypeChanged(mListType);

        // Change animations run with zero duration, so an item updated in place is redrawn at
        // once.
        if (mRecyclerView.getItemAnimator() != null) {
            mRecyclerView.getItemAnimator().setChangeDuration(0);
        }
    }

    public AdvertListAdapter getAdapter() {
        return (AdvertListAdapter) mRecyclerView.getAdapter();
    }

    /**
     * Registers this view as the adapter's selection listener, so clicks pass through
     * onAdvertSelected before reaching the outside listener. The prolong listener is only handed
     * over if it was set before this call, so call setOnProlongViewVisibilityListener first.
     */
    public void setAdapter(AdvertListAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
        adapter.setAdvertSelectedListener(this);

        if (mProlongViewVisibilityListener != null) {
            adapter.setProlongAdvertListener(mProlongViewVisibilityListener);
        }
    }

    public void scrollToPosition(int position) {
        if (mRecyclerView == null) {
            return;
        }
        mRecyclerView.scrollToPosition(position);
    }

    /**
     * Unlike scrollToPosition, which scrolls only as far as needed to show the item, this pins the
     * item to the top edge.
     */
    public void scrollToProlongAdvertPosition(int position) {
        if (mRecyclerView == null) {
            return;
        }
        int offset = AdvertisementListView.ZERO_OFFSET;
        mLayoutManager.scrollToPositionWithOffset(position, offset);
    }

    public void smoothScrollToPosition(int position) {
        mRecyclerView.smoothScrollToPosition(position);
    }

    public void setOnListTypeChangedListener(OnListTypeChangedListener listener) {
        mOnListTypeChangedListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void setOnNeedsToLoadMoreListener(BaseOnNeedsToLoadMoreListener listener) {
        mEndlessScrollListener.setOnNeedsToLoadMoreListener(listener);
    }

    public void setOnProlongViewVisibilityListener(ProlongViewVisibilityListener listener) {
        mProlongViewVisibilityListener = listener;
    }

    public void setVisibleThreshold(int visibleThreshold) {
        mEndlessScrollListener.setVisibleThreshold(visibleThreshold);
    }

    /**
     * Adds the given listener next to the built-in one and does not replace
     * mEndlessScrollListener, so both receive scroll events.
     */
    public void setEndlessScrollListener(EndlessScrollListener endlessScrollListener) {
        mRecyclerView.addOnScrollListener(endlessScrollListener);
    }

    /**
     * The new manager does not get the span size lookup set in init, and later span count updates
     * go to it.
     */
    public void setLayoutManager(GridLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    public void setOnListSizeChanged(OnListSizeChanged onListSizeChanged) {
          mOnListSizeChanged = onListSizeChanged;
    }

    public RecyclerView getRecyclerView(){
        return mRecyclerView;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Only width changes alter the column count; a change in height alone is ignored.
        if (oldw != w) {
            int columnsNumber = getColumnsNumber(getWidth(), mListType);
            mLayoutManager.setSpanCount(columnsNumber);

            if(mOnListSizeChanged != null)  mOnListSizeChanged.onListSizeChanged();
        }
    }

    @Override
    public int getNumberOfColumns() {
        return getColumnsNumber();
    }

    public int getColumnsNumber() {
        return getColumnsNumber(getWidth(), mListType);
    }

    /**
     * Converts pixels to dp, divides by the item width, rounds, and clamps to between 1 and the
     * type's maximum. For example, 2048 px at density 2 is 1024 dp: AS_LIST gives 2.13, which
     * rounds to 2 columns, and AS_CARD gives 3.2, which rounds to 3. At 1080 px and density 3 (360
     * dp), both types give 1 column.
     */
    public int getColumnsNumber(int width, ListType listType) {
        return Math.max(1, Math.min(Math.round((width / getResources().getDisplayMetrics().density) / listType.getItemWidth()), listType.getMaxColumns()));
    }

    /**
     * Stops any fling first, so the scroll does not continue against the old span layout.
     */
    private void onListTypeChanged(ListType listType) {
        mRecyclerView.stopScroll();

        mLayoutManager.setSpanCount(getColumnsNumber(getWidth(), listType));

        // The adapter is told only when it is an AdvertListAdapter; with no adapter attached this
        // step is skipped.
        if (mRecyclerView.getAdapter() instanceof AdvertListAdapter) {
            ((AdvertListAdapter) mRecyclerView.getAdapter()).setListType(listType);
        }

        if (mOnListTypeChangedListener != null) {
            mOnListTypeChangedListener.onListTypeChanged(listType);
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public ListType getListType() {
        return mListType;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    public void setOnAdvertSelectedListener(OnAdvertSelectedListener listener) {
        mOnAdvertSelectedListener = listener;
        if (mRecyclerView.getAdapter() instanceof AdvertListAdapter) {
            ((AdvertListAdapter) mRecyclerView.getAdapter()).setAdvertSelectedListener(this);
        }
    }

    @Override
    public void onAdvertSelected(Advertisement advertisement, View v) {
        if (mOnAdvertSelectedListener == null) {
            return;
        }
        //If Prolong View was clicked
        if (v.getId() == R.id.layout_search_results_advert_prolong_view_button) {
            if (mOnAdvertSelectedListener instanceof OnSearchAdvertSelectedListener) {
                ((OnSearchAdvertSelectedListener) mOnAdvertSelectedListener).onAdvertProlongClicked(advertisement.getId());
            }
            return;
        }

        mOnAdvertSelectedListener.onAdvertSelected(advertisement, v);
    }

    @Override
    public void onFavoriteIconClicked(Advertisement advertisement) {
        if (mOnAdvertSelectedListener != null) {
            mOnAdvertSelectedListener.onFavoriteIconClicked(advertisement);
        }
    }

    @Override
    public void onRestoreAdvertClicked(Advertisement advertisement) {
        if (mOnAdvertSelectedListener == null) {
            return;
        }
        mOnAdvertSelectedListener.onRestoreAdvertClicked(advertisement);
    }

    /**
     * A button text id of 0 means no button; INVISIBLE rather than GONE keeps the button's space
     * in the layout. The panel is always made visible.
     */
    public void setEmptyView(int textResId, int buttonTextResId, OnClickListener listener) {
        mEmptyViewText.setText(textResId);

        if (buttonTextResId == 0) {
            mEmptyViewButton.setVisibility(View.INVISIBLE);
        } else {
            mEmptyViewButton.setVisibility(View.VISIBLE);
            mEmptyViewButton.setText(buttonTextResId);
            mEmptyViewButton.setOnClickListener(listener);
        }

        mEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Same as the overload above, but the message is a literal String rather than a resource id.
     */
    public void setEmptyView(String textResId, int buttonTextResId, OnClickListener listener) {
        mEmptyViewText.setText(textResId);

        if (buttonTextResId == 0) {
            mEmptyViewButton.setVisibility(View.INVISIBLE);
        } else {
            mEmptyViewButton.setVisibility(View.VISIBLE);
            mEmptyViewButton.setText(buttonTextResId);
            mEmptyViewButton.setOnClickListener(listener);
        }

        mEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Sets visibility only when it differs from the current value.
     */
    public void setEmptyViewVisibility(int visibility) {
        if (mEmptyView.getVisibility() != visibility) {
            mEmptyView.setVisibility(visibility);
        }
    }

    /**
     * The id is given to the inner RecyclerView, not to this FrameLayout.
     */
    public void setLayoutId(int layoutId) {
        mRecyclerView.setId(layoutId);
    }

    /**
     * Has the adapter map the last visible list position to an advert position, then reports that
     * position plus one. If none is found (-1), it reports 1. For example, a last visible advert
     * at index 9 reports 10. Nothing happens without an adapter, and nothing is reported without a
     * scroll listener.
     */
    public void updateCounter() {
        AdvertListAdapter adapter = getAdapter();
        if(adapter == null) return;
        int lastItem = adapter.getLastVisibleAdvertPosition(RecyclerViewPositionHelper.findLastVisibleItemPosition(mRecyclerView));
        if (mOnScrollListener != null) {
            lastItem = lastItem == -1 ? 0 : lastItem;
            mOnScrollListener.onScroll(lastItem + 1);
        }
    }

    /**
     * Saves and restores through whichever layout manager is attached now, including one set by
     * setLayoutManager.
     */
    public Parcelable getState() {
        return mRecyclerView.getLayoutManager().onSaveInstanceState();
    }

    public void setState(Parcelable state) {
        mRecyclerView.getLayoutManager().onRestoreInstanceState(state);
    }

    /**
     * Non-static, so it can call the outer view's updateCounter on each scroll.
     */
    public class EndlessScrollListener extends RecyclerView.OnScrollListener {

        private static final int VISIBLE_THRESHOLD = 5;
        /**
         * The number of rows left beyond the visible window at which loading starts; 5 unless
         * changed through setVisibleThreshold.
         */
        private int mVisibleThreshold = VISIBLE_THRESHOLD;

        private BaseOnNeedsToLoadMoreListener mOnNeedsToLoadMoreListener;

        /**
         * Does nothing, not even update the counter, until a load-more listener is set. The
         * visible count is the number of attached child views, and the total count comes from the
         * layout manager.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (mOnNeedsToLoadMoreListener != null) {
                int visibleItemCount = recyclerView.getChildCount();
                int totalItemCount = RecyclerViewPositionHelper.getItemCount(recyclerView.getLayoutManager());
                int firstVisibleItem = RecyclerViewPositionHelper.findFirstVisibleItemPosition(recyclerView);

                updateCounter();
                // Loads more when the items left after the visible window are not more than the
                // first visible position plus the threshold. With 40 items, 6 visible and a
                // threshold of 5, a first position of 30 gives 34 > 35, which is false, so it
                // loads. A first position of 28 gives 34 > 33, so it does not. The check runs on
                // every onScrolled, so the listener is called again on each scroll while the
                // condition holds.
                if (!(totalItemCount - visibleItemCount > firstVisibleItem + mVisibleThreshold)) {
                    mOnNeedsToLoadMoreListener.onNeedsToLoadMore();
                }
            }
        }

        public void setOnNeedsToLoadMoreListener(BaseOnNeedsToLoadMoreListener onNeedsToLoadMoreListener) {
            mOnNeedsToLoadMoreListener = onNeedsToLoadMoreListener;
        }

        public void setVisibleThreshold(int visibleThreshold) {
            this.mVisibleThreshold = visibleThreshold;
        }

    }

}
