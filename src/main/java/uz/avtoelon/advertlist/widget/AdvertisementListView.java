/*
 * Shows a scrollable grid of adverts with empty, favorites-empty and error stub overlays, all
 * inflated from one layout and driven through setters. Adapter callbacks arrive at this view and
 * are forwarded to the outer listeners the caller registers. The column count is recomputed from
 * the view's width in density-independent units whenever the width changes. The inner
 * EndlessScrollListener watches downward scrolls for three things: it reports the last advert
 * fully above the bottom navigation container, it updates the visible-position counter, and it
 * asks for the next page when the end of the list draws near.
 */
package uz.avtoelon.advertlist.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2;

import uz.avtoelon.R;
import uz.avtoelon.advertlist.presentation.AdvertListItemViewData;
import uz.avtoelon.advertlist.presentation.ProlongViewVisibilityListener;
import uz.avtoelon.favorite.presentation.FavoriteStubView;
import uz.avtoelon.favorite.presentation.IconAfterFirstWordTextCreator;
import uz.avtoelon.favorite.presentation.SpannableTextCreator;
import uz.avtoelon.ui.adapter.advertlist.AdvertListAdapter;
import uz.avtoelon.ui.adapter.advertlist.IListItem;
import uz.avtoelon.ui.adapter.advertlist.NewsBlockClickListener;
import uz.avtoelon.ui.adapter.advertlist.OnSearchAdvertSelectedListener;
import uz.avtoelon.ui.model.ErrorStubViewData;
import uz.avtoelon.ui.widget.AdvertisementListViewContract;
import uz.avtoelon.ui.widget.AdvertsItemDecorationBaseComponent;
import uz.avtoelon.ui.widget.AdvertsItemDecorationComponent;
import uz.avtoelon.ui.widget.AdvertsItemDecorationHeaderDecorator;
import uz.avtoelon.ui.widget.BaseAdvertisementSpansizeLookup;
import uz.avtoelon.ui.widget.BaseOnNeedsToLoadMoreListener;
import uz.avtoelon.ui.widget.ErrorStubView;
import uz.avtoelon.ui.widget.RecyclerViewPositionHelper;

public class AdvertisementListView extends FrameLayout implements
        AdvertListAdapter.OnAdvertSelectedAdapterListener,
        AdvertListAdapter.OnSaveSearchBannerClickedListener,
        AdvertListAdapter.OnOwnAdvertPromoteBannerClickedListener,
        AdvertisementListViewContract.View {

    /**
     * getLocationOnScreen fills a two-element array with x then y, so this size pairs with
     * Y_COOR_INDEX.
     */
    private static final int COORS_ARRAY_SIZE = 2;
    private static final int TOP_CHILD_INDEX = 0;
    private static final int LIST_ITEM_MIN_COLUMNS = 1;
    private static final int LIST_ITEM_MAX_COLUMNS = 2;
    /**
     * Target column width in dp; the view width in dp is divided by this value and rounded to pick
     * the span count.
     */
    private static final float LIST_ITEM_WIDTH = 480;
    private static final int Y_COOR_INDEX = 1;
    private RecyclerView mRecyclerView;
    private TextView mFavoritesEmptyViewText;
    private AdvertListEmptyView mFullEmptyAdvertListView;
    private TextView mFavoritesEmptyViewButton;
    private View mFavoritesEmptyView;
    private ErrorStubView mErrorStubView;
    private LinearLayout mAdvertisementListContainer;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private OnAdvertSelectedListener mOnAdvertSelectedListener;
    private OnSaveSearchBannerClickedListener mOnSavedSearchBannerClickedListener;
    private OnListSizeChanged mOnListSizeChanged;
    private OnScrollListener mOnScrollListener;
    private OnLastCompletelyVisibleAdvertisementChangedListener mOnLastCompletelyVisibleAdvertisementChangedListener;
    private OnOwnAdvertPromoteBannerClickedListener mOwnAdvertPromoteBannerClickedListener;
    private NewsBlockClickListener mNewsBlockClickListener;
    private ProlongViewVisibilityListener mProlongViewVisibilityListener;
    private GridLayoutManager mLayoutManager;
    private AdvertsItemDecorationComponent mItemDecoration;
    /**
     * The advert last sent to the last-completely-visible listener; it is compared by reference,
     * so only a different object instance counts as a change.
     */
    private AdvertisementV2 mLastCompletelyVisibleAdvertisement;

    /**
     * Created once in init and attached to the RecyclerView there; the load-more listener is
     * injected into it later through setOnNeedsToLoadMoreListener.
     */
    private EndlessScrollListener mEndlessScrollListener;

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

    private void init() {
        // Inflating with this as root attaches the layout's views directly to this FrameLayout, so
        // every findViewById below searches that tree.
        LayoutInflater.from(getContext())
                .inflate(R.layout.layout_list_advert, this);

        mRecyclerView = findViewById(R.id.layout_advert_recycler_view);
        // Starts with one column; onSizeChanged raises it once the real width is known.
        mLayoutManager = new GridLayoutManager(getContext(), LIST_ITEM_MIN_COLUMNS, RecyclerView.VERTICAL, false);
        // The span-size lookup receives this view, so it can ask for the current column count
        // through getNumberOfColumns.
        mLayoutManager.setSpanSizeLookup(new BaseAdvertisementSpansizeLookup(this));
        AdvertsItemDecorationBaseComponent baseDecoration = new AdvertsItemDecorationBaseComponent((int) getResources().getDimension(R.dimen.layout_item_advert_spacing));
        mItemDecoration = new AdvertsItemDecorationHeaderDecorator(baseDecoration);
        mEndlessScrollListener = new EndlessScrollListener();
        mSwipeRefreshLayout = findViewById(R.id.layout_list_advert_swipe_refresh);
        // Pull-to-refresh stays off until a caller enables it through getSwipeRefreshLayout.
        mSwipeRefreshLayout.setEnabled(false);
        mFavoritesEmptyView = findViewById(R.id.layout_list_advert_favorites_view_empty);
        mFavoritesEmptyViewText = findViewById(R.id.layout_list_advert_text_view_empty);
        mFavoritesEmptyViewButton = findViewById(R.id.layout_list_advert_button_empty);
        mFullEmptyAdvertListView = findViewById(R.id.layout_list_advert_full_empty_compose_view);
        mErrorStubView = findViewById(R.id.layout_list_advert_error_stub_view);
        mAdvertisementListContainer = findViewById(R.id.layout_list_advert_container);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(mItemDecoration);
        mRecyclerView.addOnScrollListener(mEndlessScrollListener);

        if (mRecyclerView.getItemAnimator() != null) {
            // DefaultItemAnimator cross-fades changed items; a zero change duration makes rebinds
            // of existing rows take effect immediately.
            mRecyclerView.getItemAnimator().setChangeDuration(0);
        }
    }

    public AdvertListAdapter getAdapter() {
        return (AdvertListAdapter) mRecyclerView.getAdapter();
    }

    /**
     * This view registers itself as the adapter's listener for advert, saved-search and
     * promote-banner clicks and forwards them. The prolong and news listeners are only stored by
     * their setters, so they reach the adapter only if they were set before this call.
     */
    public void setAdapter(AdvertListAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
        adapter.setAdvertSelectedListener(this);
        adapter.setSaveSearchBannerClickedListener(this);
        adapter.setOwnAdvertPromoteBannerClickedListener(this);
        if (mProlongViewVisibilityListener != null) {
            adapter.setProlongAdvertListener(mProlongViewVisibilityListener);
        }

        if (mNewsBlockClickListener != null) {
            adapter.setOnNewsClickListener(mNewsBlockClickListener);
        }
    }

    public void scrollToPosition(int position) {
        if (mRecyclerView == null) return;
        mRecyclerView.scrollToPosition(position);
    }

    public void setOnNeedsToLoadMoreListener(BaseOnNeedsToLoadMoreListener onNeedsToLoadMoreListener) {
        mEndlessScrollListener.setOnNeedsToLoadMoreListener(onNeedsToLoadMoreListener);
    }

    /**
     * Replaces the field too, so later width changes update the span count of the new manager
     * instead of the old one.
     */
    public void setLayoutManager(GridLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setRecyclerViewPaddingTop(int top) {
        mRecyclerView.setPadding(0, top, 0, 0);
    }

    /**
     * Recalculates the grid span count whenever the view width changes.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        // Height-only changes (for example a keyboard showing) leave the column count and the size
        // listener untouched.
        if (oldW != w) {
            int spacesNumber = getColumnsNumber(getWidth());
            mLayoutManager.setSpanCount(spacesNumber);
            if (mOnListSizeChanged != null) {
                mOnListSizeChanged.onListSizeChanged();
            }
        }
    }

    @Override
    public int getNumberOfColumns() {
        return getColumnsNumber();
    }

    public int getColumnsNumber() {
        return getColumnsNumber(getWidth());
    }

    /**
     * Converts pixels to dp, divides by LIST_ITEM_WIDTH, rounds, then clamps to the range from one
     * to two columns. For example, 1080 px at density 2.625 is about 411 dp, 411 / 480 is about
     * 0.86, which rounds to 1. At 1600 px and density 1 the result is 3.33, which rounds to 3 and
     * is capped to 2. A width of 0 gives 0, which is raised to 1.
     */
    public int getColumnsNumber(int width) {
        float rawNumber = width / getResources().getDisplayMetrics().density / LIST_ITEM_WIDTH;
        int spacesNumber = Math.round(rawNumber);
        spacesNumber = Math.min(spacesNumber, LIST_ITEM_MAX_COLUMNS);
        spacesNumber = Math.max(LIST_ITEM_MIN_COLUMNS, spacesNumber);

        return spacesNumber;
    }

    public void setOnAdvertSelectedListener(OnAdvertSelectedListener onAdvertSelectedListener) {
        mOnAdvertSelectedListener = onAdvertSelectedListener;
        // The view itself stays the adapter's listener. Re-registering it makes sure that an
        // adapter already in place routes clicks to the newly stored outer listener.
        if (mRecyclerView.getAdapter() instanceof AdvertListAdapter) {
            ((AdvertListAdapter) mRecyclerView.getAdapter()).setAdvertSelectedListener(this);
        }
    }

    public void setOnSavedSearchBannerClickedListener(OnSaveSearchBannerClickedListener listener) {
        mOnSavedSearchBannerClickedListener = listener;
        if (mRecyclerView.getAdapter() instanceof AdvertListAdapter) {
            ((AdvertListAdapter) mRecyclerView.getAdapter()).setSaveSearchBannerClickedListener(this);
        }
    }

    public void setOnOwnAdvertPromoteBannerClickedListener(OnOwnAdvertPromoteBannerClickedListener listener) {
        mOwnAdvertPromoteBannerClickedListener = listener;
        if (mRecyclerView.getAdapter() instanceof AdvertListAdapter) {
            ((AdvertListAdapter) mRecyclerView.getAdapter()).setOwnAdvertPromoteBannerClickedListener(this);
        }
    }

    @Override
    public void onAdvertSelected(Advertisement advertisement, View clickedView) {
        if (mOnAdvertSelectedListener == null) {
            return;
        }

        // A click on the prolong button is sent to onAdvertProlongClicked only when the outer
        // listener is an OnSearchAdvertSelectedListener. Otherwise the click is dropped, and it
        // never reaches onAdvertSelected either way.
        if (clickedView.getId() == R.id.layout_search_results_advert_prolong_view_button) {
            if (mOnAdvertSelectedListener instanceof OnSearchAdvertSelectedListener) {
                ((OnSearchAdvertSelectedListener) mOnAdvertSelectedListener).onAdvertProlongClicked(advertisement.getId());
            }
            return;
        }
        mOnAdvertSelectedListener.onAdvertSelected(advertisement, clickedView);
    }

    @Override
    public void onFavoriteIconClicked(Advertisement advertisement) {
        if (mOnAdvertSelectedListener != null) {
            mOnAdvertSelectedListener.onFavoriteIconClicked(advertisement);
        }
    }

    @Override
    public void onSaveSearchBannerClicked() {
        if (mOnAdvertSelectedListener == null || mOnSavedSearchBannerClickedListener == null) {
            return;
        }
        mOnSavedSearchBannerClickedListener.onSaveSearchBannerClicked();
    }

    @Override
    public void onOwnAdvertPromoteBannerClicked(long id, long serviceId) {
        if (mOwnAdvertPromoteBannerClickedListener == null) {
            return;
        }
        mOwnAdvertPromoteBannerClickedListener.onOwnAdvertPromoteBannerClicked(id, serviceId);
    }

    /**
     * The subtitle and the search button are mutually exclusive: showing one hides the other.
     */
    public void setFullEmptyView(boolean showSearchButton, OnClickListener clickListener) {
        mFullEmptyAdvertListView.setSubtitleVisibility(!showSearchButton);
        mFullEmptyAdvertListView.setSearchButtonVisibility(showSearchButton);
        mFullEmptyAdvertListView.setSearchButtonClickListener(clickListener);
    }

    public void setErrorStubView(ErrorStubViewData errorStubViewData, OnClickListener clickListener) {
        mErrorStubView.setErrorStubViewData(errorStubViewData);
        mErrorStubView.setErrorStubButtonClickListener(clickListener);
    }

    public void setFullEmptyViewVisibility(boolean isVisible) {
        if (isVisible) {
            mFullEmptyAdvertListView.setVisibility(VISIBLE);
        } else {
            mFullEmptyAdvertListView.setVisibility(GONE);
        }
    }

    public boolean isFullEmptyViewVisible() {
        // isShown is true only when this stub and every ancestor are visible and attached to a
        // window, not just when its own visibility is VISIBLE.
        return mFullEmptyAdvertListView != null && mFullEmptyAdvertListView.isShown();
    }

    public void setErrorStubViewVisibility(boolean isVisible) {
        if (isVisible) {
            mErrorStubView.setVisibility(VISIBLE);
        } else {
            mErrorStubView.setVisibility(GONE);
        }
    }

    public void setErrorStubViewProgress(boolean isProgress) {
        if (isProgress) {
            mErrorStubView.showProgressBar();
        } else {
            mErrorStubView.hideProgressBar();
        }
    }

    public void setAdvertisementListContainerColor(int colorSet) {
        mAdvertisementListContainer.setBackgroundColor(colorSet);
    }

    /**
     * A resource id of 0 means no button. It is made INVISIBLE rather than GONE, so it keeps its
     * space in the layout. In both cases the whole favorites-empty container is made visible.
     */
    public void setFavouritesEmptyView(String textFavoritesEmptyView, @StringRes int textFavoritesEmptyViewResId, View.OnClickListener listener) {
        mFavoritesEmptyViewText.setText(textFavoritesEmptyView);

        if (textFavoritesEmptyViewResId == 0) {
            mFavoritesEmptyViewButton.setVisibility(INVISIBLE);
        } else {
            mFavoritesEmptyViewButton.setVisibility(VISIBLE);
            mFavoritesEmptyViewButton.setText(textFavoritesEmptyViewResId);
            mFavoritesEmptyViewButton.setOnClickListener(listener);
        }

        mFavoritesEmptyView.setVisibility(VISIBLE);
    }

    public void setEmptyViewOnFavoriteAdvertsList(OnClickListener listener) {
        // Assumes the favorites-empty view from the layout is a ViewGroup, since the stub is
        // inserted into it as a child.
        ViewGroup emptyViewList = (ViewGroup) mFavoritesEmptyView;

        // Repeated calls are no-ops once a stub exists, so a second call neither adds a duplicate
        // nor replaces the first click listener.
        if (isFavoriteStubViewAttachedToViewGroup(emptyViewList)) return;

        FavoriteStubView favoriteStubView = createFavoriteStubView();

        // Index 0 places the stub above the container's existing children.
        emptyViewList.addView(favoriteStubView, TOP_CHILD_INDEX);
        favoriteStubView.setOnButtonClickListener(listener);
    }

    public void setFavoritesEmptyViewContainerVisibility(int visibility) {
        // Skips setVisibility when the container already has the requested value.
        if (mFavoritesEmptyView.getVisibility() == visibility) {
            return;
        }
        mFavoritesEmptyView.setVisibility(visibility);
    }

    /**
     * Reports two values to the scroll listener. The first is a one-based advert count built from
     * the adapter's mapping of the last visible item to an advert position: advert index 4 becomes
     * 5, and -1 (no advert visible) becomes 1. The second is the raw last visible item position.
     * Nothing is sent when there is no adapter or no listener.
     */
    public void updateCounter() {
        final AdvertListAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }

        int lastVisibleItemIndex = RecyclerViewPositionHelper.findLastVisibleItemPosition(mRecyclerView);
        int lastVisibleAdvertIndex = adapter.getLastVisibleAdvertPosition(lastVisibleItemIndex);
        if (mOnScrollListener == null) {
            return;
        }

        mOnScrollListener.onScroll(lastVisibleAdvertIndex != -1 ? lastVisibleAdvertIndex + 1 : 1);
        mOnScrollListener.onGlobalScroll(lastVisibleItemIndex);
    }

    /**
     * Returns the layout manager's own saved state, such as the scroll position. It needs a layout
     * manager to be set; setState feeds the same object back in.
     */
    public Parcelable getState() {
        return mRecyclerView.getLayoutManager().onSaveInstanceState();
    }

    public void setState(Parcelable state) {
        mRecyclerView.getLayoutManager().onRestoreInstanceState(state);
    }

    /**
     * Checks only direct children by type, which is how the one-stub-per-container rule is
     * enforced.
     */
    private boolean isFavoriteStubViewAttachedToViewGroup(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i) instanceof FavoriteStubView) {
                return true;
            }
        }
        return false;
    }

    private FavoriteStubView createFavoriteStubView() {
        return new FavoriteStubView(getContext(), R.layout.layout_favorite_empty_list_stub,
                R.id.layout_favorite_tab_empty_list_stub_sub_title, getSpanModifiedText(), getSpanButtonText());
    }

    /**
     * Builds the stub subtitle from a string resource and a drawable sized by the two dimension
     * resources. Where the icon goes in the text is decided by the IconAfterFirstWordTextCreator
     * passed in.
     */
    private SpannableStringBuilder getSpanModifiedText() {
        return new SpannableTextCreator(
                getContext(),
                R.string.layout_favorite_tab_stub_sub_title_text,
                R.drawable.ic_tiny_heart_border,
                R.dimen.layout_favorite_stub_icon_width,
                R.dimen.layout_favorite_stub_icon_height,
                new IconAfterFirstWordTextCreator(),
                0
        ).getModifiedText();
    }

    private SpannableStringBuilder getSpanButtonText() {
        return new SpannableStringBuilder(getResources().getString(R.string.layout_favorite_tab_stub_button_text));
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    public void setOnLastCompletelyVisibleAdvertisementChangedListener(OnLastCompletelyVisibleAdvertisementChangedListener listener) {
        mOnLastCompletelyVisibleAdvertisementChangedListener = listener;
    }

    public void setOnListSizeChanged(OnListSizeChanged onListSizeChanged) {
        mOnListSizeChanged = onListSizeChanged;
    }

    public void setOnNewsClickListener(NewsBlockClickListener onNewsClickListener) {
        mNewsBlockClickListener = onNewsClickListener;
    }

    public void setOnProlongViewVisibilityListener(ProlongViewVisibilityListener listener) {
        mProlongViewVisibilityListener = listener;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    public interface OnScrollListener {
        void onScroll(int position);

        void onGlobalScroll(int lastVisiblePosition);
    }

    public interface OnAdvertSelectedListener {
        void onAdvertSelected(Advertisement advertisement, View clickedView);

        void onFavoriteIconClicked(Advertisement advertisement);
    }

    public interface OnSaveSearchBannerClickedListener {
        void onSaveSearchBannerClicked();
    }

    public interface OnOwnAdvertPromoteBannerClickedListener {
        void onOwnAdvertPromoteBannerClicked(long advertId, long serviceId);
    }

    public interface OnListSizeChanged {
        void onListSizeChanged();
    }

    public interface OnLastCompletelyVisibleAdvertisementChangedListener {
        void onLastAdvertChanged(AdvertisementV2 advertisement);
    }

    public class EndlessScrollListener extends RecyclerView.OnScrollListener {
        private static final int VISIBLE_THRESHOLD = 5;
        /**
         * Load more is requested once the last visible position plus this threshold exceeds the
         * item count.
         */
        private int mVisibleThreshold = VISIBLE_THRESHOLD;
        private int mPreviousTotalItemCount = 0;
        /**
         * Starts as true. The first scroll that sees a non-empty list clears it and records the
         * count, and the threshold check in that same call may then request the first extra page.
         */
        private boolean mIsLoading = true;
        private BaseOnNeedsToLoadMoreListener mOnNeedsToLoadMoreListener;

        @Override
        public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
            // Upward scrolls are ignored entirely. dy of 0 still passes, so the layout-time scroll
            // callbacks RecyclerView dispatches also run this logic.
            if (dy < 0) {
                return;
            }

            // The last-completely-visible check runs even when no load-more listener is set.
            checkLastCompletelyVisibleAdvertChanged(recyclerView);
            if (mOnNeedsToLoadMoreListener == null) {
                return;
            }

            int totalItemCount = RecyclerViewPositionHelper.getItemCount(recyclerView.getLayoutManager());
            int lastVisibleItem = RecyclerViewPositionHelper.findLastVisibleItemPosition(recyclerView);

            // The counter is refreshed only when a load-more listener is set, because of the
            // return just above.
            AdvertisementListView.this.updateCounter();

            // If the total item count has dropped, assume the
            // list is invalidated and should be reset back to initial state
            if (totalItemCount < mPreviousTotalItemCount) {
                mPreviousTotalItemCount = totalItemCount;
                // After a shrink to 0 the listener waits in the loading state until items appear.
                // After a shrink to a non-zero count it accepts that count as the new baseline and
                // may request more right away.
                mIsLoading = totalItemCount == 0;
            }
            // If it’s still loading, we check to see if the dataset count has
            // changed, if so we conclude it has finished loading and update the total item count.
            if (mIsLoading && totalItemCount > mPreviousTotalItemCount) {
                mIsLoading = false;
                mPreviousTotalItemCount = totalItemCount;
            }

            // If it isn’t currently loading, we check to see if we have breached
            // the visibleThreshold and need to reload more data.
            // If we do need to reload some more data, we execute onNeedsToLoadMore to fetch the data.
            if (!mIsLoading && (lastVisibleItem + mVisibleThreshold) > totalItemCount) {
                // For example, with 20 items and the last visible position at 16, 16 + 5 = 21 > 20
                // triggers a request. mIsLoading then blocks further requests until the count
                // grows past 20.
                mOnNeedsToLoadMoreListener.onNeedsToLoadMore();
                mIsLoading = true;
            }
        }

        private void checkLastCompletelyVisibleAdvertChanged(RecyclerView recyclerView) {
            int lastCompletelyVisibleAdapterPosition = getLastRealCompletelyVisibleAdapterPosition(recyclerView);
            // A result of -1 covers three cases: no layout manager, no child ending above the
            // navigation bar, and a child whose adapter position is NO_POSITION.
            if (lastCompletelyVisibleAdapterPosition <= -1) return;

            // getAdapter here is the outer view's method, so this assumes an AdvertListAdapter is
            // attached.
            IListItem listItem = getAdapter().getItem(lastCompletelyVisibleAdapterPosition);
            if (listItem == null) return;

            // Only the advert item types carry an advertisement
            int type = listItem.getListItemType();
            if (type != 6 && type != 7)
                return;

            Advertisement advertisement = ((AdvertListItemViewData) listItem.getContent()).getAdvertisementBuilder().getAdvertisement();
            AdvertisementV2 advertisementV2 = advertisement.getAdvertisementV2();
            // Reference comparison means that rebinding the same advert object, or scrolling
            // without changing the last fully visible advert, does not notify the listener.
            if (mLastCompletelyVisibleAdvertisement == advertisementV2) return;

            mLastCompletelyVisibleAdvertisement = advertisementV2;
            if (mOnLastCompletelyVisibleAdvertisementChangedListener != null) {
                mOnLastCompletelyVisibleAdvertisementChangedListener.onLastAdvertChanged(mLastCompletelyVisibleAdvertisement);
            }
        }

        /**
         * Walks the laid-out children from the bottom up and returns the adapter position of the
         * first one whose bottom edge on screen lies above the top of the bottom navigation
         * container. This is the lowest item not covered by that container.
         */
        private int getLastRealCompletelyVisibleAdapterPosition(RecyclerView recycler) {
            int navigationYCoor = getBottomSheetNavigationYCoors();
            int id = -1;

            RecyclerView.LayoutManager layoutManager = recycler.getLayoutManager();
            if (layoutManager == null) return id;

            for (int i = layoutManager.getChildCount() - 1; i >= 0; i--) {
                View view = recycler.getLayoutManager().getChildAt(i);
                if (view == null) continue;
                int viewTopYCoors = getViewTopYCoor(view);

                if (viewTopYCoors + view.getHeight() < navigationYCoor) {
                    id = recycler.getChildAdapterPosition(view);
                    break;
                }
            }

            return id;
        }

        private int getBottomSheetNavigationYCoors() {
            // getRootView belongs to the outer view, so the search covers this view's whole window
            // hierarchy.
            View bottomNavigationView = ((ViewGroup) getRootView()).findViewById(R.id.activity_main_bottom_navigation_view_container);
            if (bottomNavigationView == null) {
                // Without the navigation container, the full display height is the cutoff, so only
                // items ending above the bottom of the screen qualify.
                return Resources.getSystem().getDisplayMetrics().heightPixels;
            }
            int[] coors = new int[COORS_ARRAY_SIZE];
            bottomNavigationView.getLocationOnScreen(coors);

            return coors[Y_COOR_INDEX];
        }

        /**
         * Returns the item's top in screen coordinates, so it can be compared with the navigation
         * container's on-screen top in the same coordinate space.
         */
        private int getViewTopYCoor(View listItemView) {
            int[] listItemCoors = new int[COORS_ARRAY_SIZE];
            listItemView.getLocationOnScreen(listItemCoors);
            return listItemCoors[Y_COOR_INDEX];
        }

        public void setOnNeedsToLoadMoreListener(BaseOnNeedsToLoadMoreListener OnNeedsToLoadMoreListener) {
            mOnNeedsToLoadMoreListener = OnNeedsToLoadMoreListener;
        }
    }
}
