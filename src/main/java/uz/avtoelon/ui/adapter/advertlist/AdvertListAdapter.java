/*
 * Feeds a RecyclerView with a mixed list of adverts, section titles, banner and native ads, news
 * blocks, saved-search and own-advert promo banners, and a half-empty placeholder. The items live
 * in an AdvertsSourceManager that the adapter creates with itself as the change listener. Public
 * mutators forward to that manager and then call a notify method so the list redraws. View holders
 * report clicks back to the adapter as an OnAdvertItemClickListener, and the adapter passes them
 * on to the listeners given through setters. When an advert row is bound, a title block is worked
 * out for it by comparing its recommendation source with that of the nearest earlier advert.
 */
package uz.avtoelon.ui.adapter.advertlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kz.albevo.fetcher.Fetcher;
import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory;
import kz.albevo.sdk.imageload.listeners.ImageLoadStatusListener;
import kz.albevo.sdk.util.domain.global.application.ResourceManager;

import uz.avtoelon.R;
import uz.avtoelon.ads.banner.BannerTargetingParams;
import uz.avtoelon.advertlist.presentation.AdvertListItemViewData;
import uz.avtoelon.advertlist.presentation.ProlongViewVisibilityListener;
import uz.avtoelon.advertlist.presentation.RentTermsDelegate;
import uz.avtoelon.advertlist.presentation.RentTermsDelegateFromAdvertisementV2;
import uz.avtoelon.advertlist.presentation.model.SaveSearchBannerViewData;
import uz.avtoelon.base.BaseItemViewHolder;
import uz.avtoelon.favorite.domain.FavoriteAnimationAnalytics;
import uz.avtoelon.model.BannerAd;
import uz.avtoelon.news.presentation.advertlist.model.NewsBlockViewData;
import uz.avtoelon.searchresults.domain.model.OwnAdvertPromote;
import uz.avtoelon.searchresults.domain.model.TitleBlock;
import uz.avtoelon.searchresults.presentation.model.TitleData;
import uz.avtoelon.ui.adapter.advertlist.savedsearch.abtest.OnAdvertItemClickListener;
import uz.avtoelon.ui.adapter.advertlist.savedsearch.abtest.SavedSearchBannerViewHolder;

// todo рефакторинг увеличить абстракцию!
public class AdvertListAdapter extends RecyclerView.Adapter<BaseItemViewHolder> implements OnAdvertItemClickListener,
        AdvertsSourceManager.AdapterItemChangedListener {
    /**
     * Gatekeeper for every click path. If it is null, onAdvertItemClicked and
     * onFavoriteIconClicked return before any routing, so even save-search and promo banner clicks
     * are dropped.
     */
    protected OnAdvertSelectedAdapterListener mAdvertSelectedListener; // todo почему protected?
    protected ImageLoaderRequestFactory mImageLoadManager;
    protected ResourceManager mResourceManager;
    protected RentTermsDelegate mRentTermsDelegate;
    protected RentTermsDelegateFromAdvertisementV2 mRentTermsDelegateFromAdvertisementV2;
    /**
     * Passed only to AutoCarAdvertViewHolder when such a holder is created.
     */
    protected Fetcher mFetcher;
    /**
     * Owns the item list. Several methods below read its mItems field directly, so positions here
     * and in the manager must always agree.
     */
    protected AdvertsSourceManager mSourceManager;
    /**
     * Handed to each news block holder on every bind. A change takes effect the next time a row
     * binds.
     */
    private NewsBlockClickListener mNewsBlockClickListener;
    private AdvertListType mAdvertListType;
    /**
     * Called from onAdvertItemClicked for type 9 rows, with the advert and category ids of the
     * OwnAdvertPromote content.
     */
    protected OnOwnAdvertPromoteBannerClickedListener mOwnAdvertPromoteBannerClickedListener;
    /**
     * Called from onAdvertItemClicked for type 8 rows.
     */
    protected OnSaveSearchBannerClickedListener mSaveSearchBannerClickedListener;
    /**
     * Shown above the first advert in a run of "recommend_by_region" adverts. It stays null until
     * its setter is called.
     */
    private TitleBlock mRecommendedByRegionTitleBlock;
    private TitleBlock mRecommendedByPriceTitleBlock;
    /**
     * Optional. It is set on advert holders only when non-null.
     */
    private ProlongViewVisibilityListener mProlongViewVisibilityListener;
    private ImageLoadStatusListener mImageLoadStatusListener;
    private FavoriteAnimationAnalytics mFavoriteAnimationAnalytics;
    /**
     * Notified after each native ad row is bound, if it was provided.
     */
    private NativeAdBindListener mNativeAdBindListener;

    /**
     * Stores the dependencies used to build view holders. The source manager is created here with
     * this adapter as its AdapterItemChangedListener and the ad block id, so each adapter has its
     * own item store.
     */
    public AdvertListAdapter(ImageLoaderRequestFactory imageLoadManager, ResourceManager resourceManager,
                             RentTermsDelegate rentTermsDelegate,
                             RentTermsDelegateFromAdvertisementV2 rentTermsDelegateFromAdvertisementV2, Fetcher fetcher,
                             ImageLoadStatusListener imageLoadStatusListener,
                             NativeAdBindListener nativeAdBindListener, AdvertListType advertListType,
                             FavoriteAnimationAnalytics favoriteAnimationAnalytics, String adBlockId) {
        mAdvertListType = advertListType;
        mImageLoadManager = imageLoadManager;
        mResourceManager = resourceManager;
        mRentTermsDelegate = rentTermsDelegate;
        mRentTermsDelegateFromAdvertisementV2 = rentTermsDelegateFromAdvertisementV2;
        mSourceManager = new AdvertsSourceManager(this, adBlockId);
        mFetcher = fetcher;
        mImageLoadStatusListener = imageLoadStatusListener;
        mNativeAdBindListener = nativeAdBindListener;
        mFavoriteAnimationAnalytics = favoriteAnimationAnalytics;
    }

    /**
     * Callback from the source manager. It redraws the whole list instead of animating a single
     * removal at the given position.
     */
    @Override
    public void onRemovedItem(int position) {
        notifyDataSetChanged();
    }

    /**
     * Forwarded to the source manager. This method itself triggers no redraw.
     */
    public void setIsAdsShown(boolean areAdsNeeded) {
        mSourceManager.setIsAdsShown(areAdsNeeded);
    }

    public void setIsTitleShown(boolean isTitleShown) {
        mSourceManager.setIsTitleShown(isTitleShown);
    }

    /**
     * Forwarded to the source manager, which keeps the params. No redraw is triggered here.
     */
    public void setBannerTargetingParams(BannerTargetingParams bannerTargetingParams) {
        mSourceManager.setBannerTargetingParams(bannerTargetingParams);
    }

    /**
     * The manager decides where the new items go among existing rows. A full redraw follows
     * because positions of ads and titles may shift.
     */
    public void addItems(List<IListItem> items) {
        mSourceManager.addItems(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return mSourceManager.getItemType(position);
    }

    @Override
    public int getItemCount() {
        return mSourceManager.getItemsCount();
    }

    /**
     * Counts adverts only, whereas getItemCount counts every row, including ads, titles and
     * banners.
     */
    public int getAdvertsCount() {
        return mSourceManager.getAdvertsCount();
    }

    public IListItem getItem(int position) {
        return mSourceManager.get(position);
    }

    @NonNull
    @Override
    public BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        BaseItemViewHolder holder;
        // The switch runs on the converted type, not on viewType itself. Each case must match the
        // cast used for the same type in onBindViewHolder.
        int type = ListItem.getTypeById(viewType);
        switch (type) {
            case 1:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_item_advert_native_ad_yandex, parent, false);
                holder = new NativeAdViewHolder(view);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_item_advert_list_title, parent, false);
                holder = new TitleViewHolder(view);
                break;
            case 6:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_item_advert_list, parent, false);
                holder = new AdvertViewHolder(view, mImageLoadManager, mResourceManager, mRentTermsDelegate,
                        mRentTermsDelegateFromAdvertisementV2, mImageLoadStatusListener, mFavoriteAnimationAnalytics);
                break;
            case 7:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_item_auto_car_advert_list, parent, false);
                holder = new AutoCarAdvertViewHolder(view, mImageLoadManager, mResourceManager, mRentTermsDelegate,
                        mRentTermsDelegateFromAdvertisementV2, mImageLoadStatusListener, mFavoriteAnimationAnalytics, mFetcher);
                break;
            case 11:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_search_results_news_block, parent, false);
                holder = new NewsBlockViewHolder(view);
                break;
            // Types 2 and 5 share one holder that is built from the context alone, with no layout
            // inflated here.
            case 2:
            case 5:
                holder = new BannerAdViewHolder(parent.getContext());
                break;
            case 8:
                view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_search_results_saved_search_banner, parent, false);
                holder = new SavedSearchBannerViewHolder(view, mResourceManager);
                break;
            case 9:
                view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_search_results_own_advert_promote_banner, parent, false);

                holder = new OwnAdvertPromoteViewHolder(view, mImageLoadManager, mImageLoadStatusListener,
                        mResourceManager);
                break;
            case 10:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_item_advert_list_half_empty_view, parent, false);
                holder = new AdvertListHalfEmptyViewHolder(view);
                break;
            // An id that maps to an unhandled type fails at creation instead of producing a blank
            // row.
            default:
                throw new IllegalArgumentException("ListItem type with id = " + type + " is not defined");
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseItemViewHolder viewHolder, int position) {
        IListItem listItem = mSourceManager.get(position);
        switch (listItem.getListItemType()) {
            case 6:
                AdvertListItemViewData advertViewData = (AdvertListItemViewData) listItem.getContent();
                AdvertViewHolder advertViewHolder = (AdvertViewHolder) viewHolder;
                advertViewHolder.setAdvertListType(mAdvertListType);
                if (mProlongViewVisibilityListener != null) {
                    advertViewHolder.setProlongViewVisibilityListener(mProlongViewVisibilityListener);
                }
                advertViewHolder.setOnAdvertItemClickListener(this);
                advertViewHolder.onBind(
                        advertViewData.getCopyWithTitleBlock(getAppropriateTitleBlock(position)));
                break;
            case 7:
                AdvertListItemViewData autoCarAdvertViewData = (AdvertListItemViewData) listItem.getContent();
                AutoCarAdvertViewHolder autoCarAdvertViewHolder = (AutoCarAdvertViewHolder) viewHolder;
                autoCarAdvertViewHolder.setAdvertListType(mAdvertListType);
                if (mProlongViewVisibilityListener != null) {
                    autoCarAdvertViewHolder.setProlongViewVisibilityListener(mProlongViewVisibilityListener);
                }
                autoCarAdvertViewHolder.setOnAdvertItemClickListener(this);
                autoCarAdvertViewHolder.onBind(
                        autoCarAdvertViewData.getCopyWithTitleBlock(getAppropriateTitleBlock(position)));

                break;
            case 11:
                NewsBlockViewHolder newsBlockViewHolder = (NewsBlockViewHolder) viewHolder;
                newsBlockViewHolder.setNewsBlockClickListener(mNewsBlockClickListener);
                newsBlockViewHolder.onBind((NewsBlockViewData) listItem.getContent());
                break;
            case 3:
                TitleData titleViewData = (TitleData) listItem.getContent();
                TitleViewHolder titleViewHolder = (TitleViewHolder) viewHolder;
                titleViewHolder.onBind(titleViewData);
                break;
            case 2:
            case 5:
                BannerAdViewHolder bannerAdViewHolder = (BannerAdViewHolder) viewHolder;
                BannerAd bannerAd = (BannerAd) listItem.getContent();
                bannerAdViewHolder.onBind(bannerAd.getYandexBannerAd());
                break;
            case 1:
                ((NativeAdViewHolder) viewHolder).onBind((NativeAdvert) listItem.getContent());
                if (mNativeAdBindListener != null) mNativeAdBindListener.onNativeAdBind();
                break;
            case 8:
                SaveSearchBannerViewData saveSearchBannerViewData = (SaveSearchBannerViewData) listItem.getContent();
                SavedSearchBannerViewHolder savedSearchBannerViewHolder = (SavedSearchBannerViewHolder) viewHolder;
                savedSearchBannerViewHolder.setAdvertListType(mAdvertListType);
                // The adapter itself is the banner's click listener, so its clicks arrive in this
                // class.
                savedSearchBannerViewHolder.setOnSaveSearchBannerClickListener(this);
                savedSearchBannerViewHolder.onBind(saveSearchBannerViewData);
                break;
            case 9:
                OwnAdvertPromote ownAdvertPromote = (OwnAdvertPromote) listItem.getContent();
                OwnAdvertPromoteViewHolder ownAdvertPromoteViewHolder = (OwnAdvertPromoteViewHolder) viewHolder;
                ownAdvertPromoteViewHolder.setAdvertListType(mAdvertListType);
                ownAdvertPromoteViewHolder.setOnOwnAdvertPromoteClickListener(this);
                ownAdvertPromoteViewHolder.onBind(ownAdvertPromote);
                break;
            case 10:
                AdvertListHalfEmptyViewHolder container = (AdvertListHalfEmptyViewHolder) viewHolder;
                // This holder takes no data, so a fresh placeholder object is passed.
                container.onBind(new Object());
                break;
            default:
                throw new IllegalArgumentException(
                        "ListItem type with id = " + listItem.getListItemType() + " is not defined");
        }
    }

    /**
     * Besides the base behaviour, this calls the holder's onRecycle hook each time a row leaves
     * the screen for reuse.
     */
    @Override
    public void onViewRecycled(@NonNull BaseItemViewHolder viewHolder) {
        super.onViewRecycled(viewHolder);
        viewHolder.onRecycle();
    }

    /**
     * Redraws only when the manager returns true from addNewsBlocks. On false the list is left
     * untouched.
     */
    public void setNewsViewData(List<NewsBlockViewData> newsBlocks) {
        if (mSourceManager.addNewsBlocks(newsBlocks)) {
            notifyDataSetChanged();
        }
    }

    /**
     * Counts all rows, so a list holding only banners or ads is not empty.
     */
    public boolean isEmpty() {
        return mSourceManager.getItemsCount() == 0;
    }

    @Override
    public void onAdvertItemClicked(int position, View sharedElement) {
        if (mAdvertSelectedListener == null || position >= mSourceManager.getItemsCount() || position < 0) {
            return;
        }

        IListItem listItem = mSourceManager.get(position);
        switch (listItem.getListItemType()) {
            case 6:
            case 7:
                AdvertListItemViewData advertViewData = (AdvertListItemViewData) listItem.getContent();
                mAdvertSelectedListener.onAdvertSelected(advertViewData.getAdvertisementBuilder().getAdvertisement(),
                        sharedElement);
                break;
            case 8:
                mSaveSearchBannerClickedListener.onSaveSearchBannerClicked();
                break;
            case 9:
                mOwnAdvertPromoteBannerClickedListener.onOwnAdvertPromoteBannerClicked(
                        ((OwnAdvertPromote) listItem.getContent()).getAdvertId(),
                        ((OwnAdvertPromote) listItem.getContent()).getCategoryId());
        }
    }

    /**
     * Updates favourite flags in the manager first, then notifies each advert row found by id.
     * That is one position lookup per AdvertListItem, so each such row rebinds in place rather
     * than the whole list redrawing.
     */
    public void updateDataFromList(List<Long> favIds) { // сменяет во вьюхах fav/non-fav
        mSourceManager.updateFavAdverts(favIds);

        for (IListItem item : mSourceManager.mItems) {  // todo возможно стоило бы делегировать это в SourceManager
            if (item instanceof AdvertListItem) {
                long advertId = ((AdvertListItem) item).mItem.getAdvertisementBuilder().getAdvertisement().getId();
                int position = mSourceManager.getAdvertPositionById(advertId);
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Does nothing when the id is not in the list (NO_POSITION). Otherwise it marks the row and
     * redraws everything.
     */
    public void invalidateFavoriteAdvert(long id, boolean isFavorite) {
        int position = mSourceManager.getAdvertPositionById(id);
        if (position != RecyclerView.NO_POSITION) {
            mSourceManager.markFavoriteAdvertisement(position, isFavorite);
            notifyDataSetChanged();
        }
    }

    /**
     * Clears favourite marks through the manager, then redraws the full list.
     */
    public void unfavoriteAllAdverts() {
        mSourceManager.unfavoriteAllAdverts();
        notifyDataSetChanged();
    }

    @Override
    public void onFavoriteIconClicked(int position) {
        if (mAdvertSelectedListener == null || position >= mSourceManager.getItemsCount() || position < 0) {
            return;
        }

        Advertisement advertisement = mSourceManager.getFavoriteAdvertisement(position);
        if (advertisement == null) return;

        mAdvertSelectedListener.onFavoriteIconClicked(advertisement);
    }

    /**
     * Empties the manager and redraws. The adapter then reports zero items and isEmpty returns
     * true.
     */
    public void clear() {
        mSourceManager.clear();
        notifyDataSetChanged();
    }

    public interface OnAdvertSelectedAdapterListener {
        void onAdvertSelected(Advertisement advertisement, View sharedElement);

        void onFavoriteIconClicked(Advertisement advertisement);
    }

    /**
     * Exposes the manager's native ads repository to callers.
     */
    public NativeAdsRepository getNativeCallback() {
        return mSourceManager.getNativeAdsRepository();
    }

    /**
     * Delegates the lookup from the given position to the manager.
     */
    public int getLastVisibleAdvertPosition(int position) {
        return mSourceManager.getLastVisibleAdvertPosition(position);
    }

    /**
     * Forwarded to the manager.
     */
    public void destroy() {
        mSourceManager.destroy();
    }

    /**
     * Removes while iterating and steps i back so the item that slides into slot i is checked too.
     * For example, with rows [A, S, S, B] both removals record index 1. Notifying removal at 1
     * twice, in that order, matches the sequence of removals.
     */
    public void removeSaveSearchBanners() {
        List<Integer> indexesToRemove = new ArrayList<>();
        for (int i = 0; i < mSourceManager.mItems.size(); i++) {
            IListItem item = mSourceManager.get(i);
            if (item.getListItemType() == 8) {
                indexesToRemove.add(i);
                mSourceManager.removeItem(i);
                i--;
            }
        }
        for (Integer integer : indexesToRemove) {
            notifyItemRemoved(integer);
        }
    }

    public boolean isOwnAdvertPromoteBannerAdded() {
        // Scans all rows for a promo banner (type 9). Callers can use this to avoid adding a
        // second one.
        return mSourceManager.mItems.stream().anyMatch(it -> it.getListItemType() == 9);
    }

    /**
     * A recommended advert starts a new titled section when it is at position 0, when no earlier
     * advert exists, or when the nearest earlier advert has a different source. For rows [advert
     * "search", banner, advert "recommend_by_region", advert "recommend_by_region", advert
     * "recommend_by_price"], positions 2 and 4 get a title and position 3 does not.
     */
    private boolean shouldAddTitleBlock(int position) {
        if (position < 0 || position >= mSourceManager.mItems.size()) {
            return false;
        }
        IListItem listItem = mSourceManager.mItems.get(position);
        if (!(listItem instanceof AdvertListItem)) {
            return false;
        }
        AdvertListItem advertListItem =  (AdvertListItem) listItem;
        String source = advertListItem.mItem.getAdvertisementBuilder().getAdvertisement().getSource();
        if (!(source.equals("recommend_by_region") || source.equals("recommend_by_price"))) {
            return false;
        }
        if (position == 0) {
            return true;
        } else {
            // Rows that are not adverts, such as banners or ads, are skipped by looking further
            // back. This way a banner inside a run does not restart the section.
            IListItem previousListItem = mSourceManager.mItems.get(position - 1);
            if (!(previousListItem instanceof AdvertListItem)) {
                previousListItem = getPreviousAdvertListItem(position);
            }
            // There is no advert before this one, so it is the first of its section.
            if (previousListItem == null) {
                return true;
            }
            AdvertListItem previousAdvertListItem = (AdvertListItem) previousListItem;
            String sourceOfPrevious = previousAdvertListItem.mItem.getAdvertisementBuilder().getAdvertisement().getSource();
            return !sourceOfPrevious.equals(source);
        }
    }

    /**
     * Walks backward from index - 1 down to 0 and returns the first AdvertListItem. It returns
     * null if none is found.
     */
    private AdvertListItem getPreviousAdvertListItem(int index) {
        int cursor = index - 1;
        while (cursor >= 0) {
            IListItem listItem = mSourceManager.mItems.get(cursor--);
            if (listItem instanceof AdvertListItem) {
                return (AdvertListItem) listItem;
            }
        }
        return null;
    }

    /**
     * Repeats the position, type and source checks, so it is safe to call on its own. The result
     * may still be null if the matching setter was never called.
     */
    private TitleBlock getTitleBlock(int position) {
        if (position < 0 || position >= mSourceManager.mItems.size()) {
            return null;
        }
        IListItem listItem = mSourceManager.mItems.get(position);
        if (!(listItem instanceof AdvertListItem)) {
            return null;
        }
        AdvertListItem advertListItem =  (AdvertListItem) listItem;
        String source = advertListItem.mItem.getAdvertisementBuilder().getAdvertisement().getSource();
        if (!(source.equals("recommend_by_region") || source.equals("recommend_by_price"))) {
            return null;
        }
        return source.equals("recommend_by_region") ? mRecommendedByRegionTitleBlock : mRecommendedByPriceTitleBlock;
    }

    /**
     * Holders receive the factory in their constructors, so only holders created after this call
     * use the new one.
     */
    public void setImageLoadManager(
            ImageLoaderRequestFactory imageLoadManager) {
        mImageLoadManager = imageLoadManager;
    }

    /**
     * Returns null for every row except the first advert of a recommended run.
     */
    private TitleBlock getAppropriateTitleBlock(int position) {
        TitleBlock titleBlock = null;
        if (shouldAddTitleBlock(position)) {
            titleBlock = getTitleBlock(position);
        }
        return titleBlock;
    }

    /**
     * Required for any click to be handled, including clicks on banners.
     */
    public void setAdvertSelectedListener(
            OnAdvertSelectedAdapterListener advertSelectedListener) {
        mAdvertSelectedListener = advertSelectedListener;
    }

    /**
     * Applies to news block rows the next time they are bound.
     */
    public void setOnNewsClickListener(NewsBlockClickListener newsBlockClickListener) {
        mNewsBlockClickListener = newsBlockClickListener;
    }

    public interface OnOwnAdvertPromoteBannerClickedListener {
        void onOwnAdvertPromoteBannerClicked(long advertId, long categoryId);
    }

    public void setOwnAdvertPromoteBannerClickedListener(
            OnOwnAdvertPromoteBannerClickedListener ownAdvertPromoteBannerClickedListener) {
        mOwnAdvertPromoteBannerClickedListener = ownAdvertPromoteBannerClickedListener;
    }

    /**
     * Takes effect when advert rows are next bound, since it is handed to the holders only during
     * binding.
     */
    public void setProlongAdvertListener(ProlongViewVisibilityListener prolongViewVisibilityListener) {
        mProlongViewVisibilityListener = prolongViewVisibilityListener;
    }

    /**
     * Title used above runs of "recommend_by_price" adverts.
     */
    public void setRecommendedByPriceTitleBlock(TitleBlock recommendedByPriceTitleBlock) {
        mRecommendedByPriceTitleBlock = recommendedByPriceTitleBlock;
    }

    /**
     * Title used above runs of "recommend_by_region" adverts.
     */
    public void setRecommendedByRegionTitleBlock(TitleBlock recommendedByRegionTitleBlock) {
        mRecommendedByRegionTitleBlock = recommendedByRegionTitleBlock;
    }

    public interface OnSaveSearchBannerClickedListener {
        void onSaveSearchBannerClicked();
    }

    /**
     * Needed before a saved-search banner can be clicked, since onAdvertItemClicked calls it for
     * type 8 rows.
     */
    public void setSaveSearchBannerClickedListener(
            OnSaveSearchBannerClickedListener saveSearchBannerClickedListener) {
        mSaveSearchBannerClickedListener = saveSearchBannerClickedListener;
    }
}
