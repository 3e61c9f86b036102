/*
 * Keeps the ordered list of adapter items for an advert list and mixes banners, news blocks and
 * native ads in among the adverts. Adverts arrive through addItems. While ads are shown, banners
 * go in with the first page and native ads go in at a first position and then every interval.
 * Native ad insertion is retried whenever the repository's NativeAdvert notifies this observer.
 * Hiding ads strips those items again and reports each removed index to the listener. The position
 * helpers map adapter indices to advert counts, and the favourite helpers edit only items of type
 * 6 or 7, whose content is AdvertListItemViewData.
 */
package uz.avtoelon.ui.adapter.advertlist;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import kz.albevo.fetcher.Fetcher;
import kz.albevo.sdk.api.models.Advertisement;

import org.koin.java.KoinJavaComponent;

import uz.avtoelon.ads.banner.BannerTargetingParams;
import uz.avtoelon.advertlist.presentation.AdvertListItemViewData;
import uz.avtoelon.data.AdvertisementBuilder;
import uz.avtoelon.news.presentation.advertlist.model.NewsBlockViewData;
import uz.avtoelon.util.ArraySetList;

public class AdvertsSourceManager implements Observer {
    protected static final String ADVERT_LISTING_SCREEN_MAIN = "main";
    protected static final String ADVERT_LISTING_SCREEN_HOT_LISTING = "hot_listing";

    private static final int NATIVE_AD_INTERVAL = 20;
    private static final int INVALID_AD_INDEX = -1;
    private static final int NON_DIVISIBLE_VALUE = 0;

    /**
     * Runtime switch toggled by setIsAdsShown, while mAdsEnabled is the Fetcher flag read once in
     * the constructor; ads are inserted only when both are true.
     */
    private boolean mIsAdsShown = false;
    private boolean mAdsEnabled;
    private boolean mIsTitleShown = false;
    private int mNativeAdFirstPosition;
    private int mNativeAdInterval;
    private String mAdvertListScreenName;

    protected List<IListItem> mItems = new ArraySetList<>();

    /**
     * Index of the most recently inserted native ad, with 0 meaning none yet, so insertion
     * restarts at mNativeAdFirstPosition.
     */
    private int mLastInsertedNativeAdIndex = 0;

    private NativeAdsRepository mNativeAdsRepository;

    private BannerTargetingParams mBannerTargetingParams;
    private Fetcher mFetcher = KoinJavaComponent.get(Fetcher.class);

    private List<BannerListItem> mBannerItems = new ArrayList<>();

    private AdapterItemChangedListener mItemChangedListener;

    public interface AdapterItemChangedListener {
        void onRemovedItem(int position);
    }

    public AdvertsSourceManager(AdapterItemChangedListener itemChangedListener, String advertListScreenName) {
        mItemChangedListener = itemChangedListener;
        mNativeAdsRepository = KoinJavaComponent.get(NativeAdsRepository.class);
        // Registers this object as an observer of the shared NativeAdvert, so update runs when ad
        // content is set; destroy must undo this.
        mNativeAdsRepository.subscribe(this);

        mAdsEnabled = mFetcher.getBoolean("avtoelon_ads_in_advert_list_enabled");

        mAdvertListScreenName = advertListScreenName;
        mNativeAdInterval = getNativeAdInterval(advertListScreenName);
        mNativeAdFirstPosition = getNativeAdFirstPosition(advertListScreenName);
        // A zero interval is replaced by 20, because countNativeAdsUpTo divides by it and the
        // insert loop would otherwise never advance.
        if (mNativeAdInterval == NON_DIVISIBLE_VALUE) {
            mNativeAdInterval = NATIVE_AD_INTERVAL;
        }
    }

    public void addItems(List<IListItem> items) {
        // Emptiness is captured before appending, so banners are inserted only alongside the first
        // page of items.
        boolean wasListEmpty = mItems.isEmpty();
        mItems.addAll(items);
        if (!mIsAdsShown) {
            return;
        }
        addCommercial(wasListEmpty);
    }

    public boolean addNewsBlocks(List<NewsBlockViewData> newsBlocks) {
        // Old news blocks are always removed first; if any new block has an empty news list, none
        // are added and false is returned.
        mItems.removeIf(it -> it instanceof NewsBlockListItem);
        boolean allBlocksDataIsCorrect = newsBlocks.stream().noneMatch(it -> it.getNewsList().isEmpty());
        if (allBlocksDataIsCorrect) {
            newsBlocks.forEach(it -> {
                // Blocks are inserted in the given order and the list grows with each one, so
                // later positions count the blocks already placed; a position at or beyond the
                // current size is dropped.
                if (it.getPositionInList() < mItems.size()) {
                    mItems.add(it.getPositionInList(), new NewsBlockListItem(it));
                }
            });
            return true;
        }
        return false;
    }

    public void removeItem(int position) {
        mItems.remove(position);
    }

    public int getAdvertsCount() {
        int advertCount = 0;
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i) instanceof AdvertListItem) {
                advertCount++;
            }
        }
        return advertCount;
    }

    /**
     * Scans only items of type 6 or 7 and returns the first index whose advertisement id matches,
     * or -1.
     */
    public int getAdvertPositionById(long advertId) {
        for (int i = 0; i < mItems.size(); i++) {
            IListItem listItem = mItems.get(i);
            int itemType = listItem.getListItemType();
            if ((itemType != 6
                    && itemType != 7)) {
                continue;
            }
            AdvertListItemViewData advertListViewData = (AdvertListItemViewData) listItem.getContent();
            if (advertListViewData.getAdvertisementBuilder().getAdvertisement().getId() == advertId) {
                return i;
            }
        }
        return INVALID_AD_INDEX;
    }

    public void updateFavAdverts(List<Long> favAdvertIds) {
        for (IListItem listItem : mItems) {
            int listItemtype = listItem.getListItemType();
            if (listItemtype != 6
                    && listItemtype != 7) {
                continue;
            }
            long advertisementId = ((AdvertListItemViewData) listItem.getContent()).getAdvertisementBuilder().getAdvertisement().getId();
            // The position is looked up again by id, so the first item carrying that id is the one
            // marked.
            int itemPosition = getAdvertPositionById(advertisementId);
            boolean isAdvertFavorite = (favAdvertIds.contains(advertisementId));
            if (isAdvertFavorite) {
                markFavoriteAdvertisement(itemPosition, true);
            } else {
                markFavoriteAdvertisement(itemPosition, false);
            }
        }

    }

    public void setIsAdsShown(boolean isAdShown) {
        // No-op when ads are disabled by the Fetcher flag or when the state does not change, so
        // repeated calls do not insert ads twice.
        if (!mAdsEnabled) return;
        if (isAdShown == mIsAdsShown) {
            return;
        }
        mIsAdsShown = isAdShown;
        if (mIsAdsShown) {
            insertBannerAd();
            insertNativeAd();
        } else {
            // Resetting the native index makes the next show start again at the first native
            // position.
            mLastInsertedNativeAdIndex = 0;
            // Walks backwards so that removing an item does not shift the indices still to be
            // checked; the listener receives each removed index as it happens.
            for (int i = mItems.size() - 1; i >= 0; i--) {
                int itemType = getItemType(i);
                if (isMyAds(itemType)) {
                    mItems.remove(i);
                    mItemChangedListener.onRemovedItem(i);
                }
            }
        }
    }

    public void setListType(int listType) {
        for (IListItem item : mItems) {
            item.changeListItemType(listType);
        }
    }

    /**
     * Clears adverts and ads together; banner objects in mBannerItems are kept and reinserted
     * later.
     */
    public void clear() {
        mItems.clear();
        mLastInsertedNativeAdIndex = 0;
    }

    public int getItemsCount() {
        return mItems.size();
    }

    public int getItemType(int index) {
        return mItems.get(index).getListItemType();
    }

    public IListItem get(int index) {
        return mItems.get(index);
    }

    /**
     * Returns null when the item at the position is not an advert of type 6 or 7.
     */
    public Advertisement getFavoriteAdvertisement(int position) {
        AdvertisementBuilder advertBuilder = getBuilderByPosition(position);
        if (advertBuilder == null) {
            return null;
        } else {
            return advertBuilder.getAdvertisement();
        }
    }

    public boolean markFavoriteAdvertisement(int position, boolean isFavorite) {
        AdvertisementBuilder advertBuilder = getBuilderByPosition(position);
        if (advertBuilder == null) {
            return false;
        } else {
            changeFavoriteAdvertisement(advertBuilder, isFavorite);
            return true;
        }
    }

    public void unfavoriteAllAdverts() {
        // Non-advert positions make markFavoriteAdvertisement return false and are simply skipped.
        for (int position = 0; position < getItemsCount(); position++) {
            markFavoriteAdvertisement(position, false);
        }
    }

    /**
     * Maps a count of visible adapter items to the index of the last visible advert by subtracting
     * banners and native ads. Example: count 50, first native ad position 5, interval 20, last
     * native ad index 25, both banner positions below 49. That gives 49 - 2 - 2 = 45.
     */
    public int getLastVisibleAdvertPosition(int completelyVisibleItemsCount) {
        // A positive count is turned into the last visible index by subtracting one; zero stays
        // zero.
        int offset = completelyVisibleItemsCount > 0 ? -1 : 0;
        int passedBanners = 0;
        int passedAds = 0;
        if (!mIsAdsShown) {
            return completelyVisibleItemsCount + offset;
        }

        if (mBannerItems.isEmpty()) {
            populateEmptyBannerItems();
        }

        for (BannerListItem bannerItem : mBannerItems) {
            if ((completelyVisibleItemsCount + offset) > bannerItem.getContent().getPosition()) {
                passedBanners++;
            }
        }

        // Native ads only exist up to the last inserted index, so the count is capped at that
        // index.
        if (mLastInsertedNativeAdIndex <= (completelyVisibleItemsCount + offset)) {
            passedAds -= countNativeAdsUpTo(mLastInsertedNativeAdIndex);
        } else {
            passedAds -= countNativeAdsUpTo(completelyVisibleItemsCount + offset);
        }
        return completelyVisibleItemsCount + offset - passedBanners + passedAds;
    }

    /**
     * Counts native ads at or before a position, assuming they sit at first, first+interval and so
     * on. Example: first 5, interval 20, position 30 gives (30 - 5) / 20 + 1 = 2. It returns 0
     * before any ad is inserted or before the first position.
     */
    private int countNativeAdsUpTo(int position) {
        if (mLastInsertedNativeAdIndex == 0 || position < mNativeAdFirstPosition) {
            return 0;
        }
        return (position - mNativeAdFirstPosition) / mNativeAdInterval + 1;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (!(o instanceof NativeAdvert) || !mAdsEnabled) {
            return;
        }
        insertNativeAd();
    }

    public void destroy() {
        // Without this call, the NativeAdvert held by the repository keeps a reference to this
        // manager and keeps calling update.
        mNativeAdsRepository.unsubscribe(this);
    }

    /**
     * Builds the two banners with positions 2 and 5, using whatever targeting params are set at
     * that moment, so setBannerTargetingParams must be called before banners are first needed.
     */
    private void populateEmptyBannerItems() {
        if (!mBannerItems.isEmpty()) {
            return;
        }
        mBannerItems.add(new BannerListItem(mFetcher, 2,
                mAdvertListScreenName, mBannerTargetingParams));

        mBannerItems.add(new BannerListItem(mFetcher, 5,
                mAdvertListScreenName, mBannerTargetingParams));
    }

    private int getNativeAdFirstPosition(String screenName) {
        // Main and hot listing screens read their own Fetcher keys; the long value is narrowed to
        // int.
        return (int) (isMainOrHotListingScreen(screenName) ? mFetcher.getLong("avtoelon_yandex_native_ad_hot_first_position")
                : mFetcher.getLong("avtoelon_yandex_native_ad_first_position"));
    }

    private int getNativeAdInterval(String screenName) {
        return (int) (isMainOrHotListingScreen(screenName) ? mFetcher.getLong("avtoelon_yandex_native_ad_hot_repeat_interval")
                : mFetcher.getLong("avtoelon_yandex_native_ad_repeat_interval"));
    }

    private boolean isMainOrHotListingScreen(String screenName) {
        return ADVERT_LISTING_SCREEN_MAIN.equals(screenName) || ADVERT_LISTING_SCREEN_HOT_LISTING.equals(screenName);
    }

    private void addCommercial(boolean wasListEmpty) {
        if (!mAdsEnabled) return;
        if (wasListEmpty) {
            insertBannerAd();
        }
        insertNativeAd();
    }

    private void insertBannerAd() {
        if (mBannerItems.isEmpty()) {
            populateEmptyBannerItems();
        }
        // Banners are inserted in list order, so the second banner's position already counts the
        // first; any banner whose position is past the current size is skipped.
        for (BannerListItem bannerItem : mBannerItems) {
            int position = bannerItem.getContent().getPosition();
            if (position >= mItems.size()) {
                continue;
            }
            mItems.add(position, bannerItem);
        }
    }

    private void insertNativeAd() {
        if (!mIsAdsShown) return;
        if (mNativeAdsRepository.isEmpty()) {
            return;
        }
        // Every native slot wraps the same NativeAdvert from the repository in a new
        // NativeAdListItem.
        final ListItemFabric listItemFabric = new ListItemFabric(mFetcher);
        int nextAdIndex;
        if (mLastInsertedNativeAdIndex == 0) {
            nextAdIndex = mNativeAdFirstPosition;
        } else {
            nextAdIndex = mLastInsertedNativeAdIndex + mNativeAdInterval;
        }

        // Positions are counted after earlier insertions. Example: first 5, interval 20, 30 items:
        // an ad goes in at 5 (size 31), then at 25 (size 32), then 45 is out of range, so the loop
        // returns with 25 recorded.
        do {
            if (nextAdIndex >= mItems.size()) {
                return;
            }
            mItems.add(nextAdIndex, listItemFabric.create(mNativeAdsRepository.getNativeAdvert()));
            mLastInsertedNativeAdIndex = nextAdIndex;
            nextAdIndex += mNativeAdInterval;
        } while (!mItems.isEmpty());
    }

    private AdvertisementBuilder getBuilderByPosition(int position) {
        IListItem listItem = get(position);
        int itemType = listItem.getListItemType();
        boolean isAdvertListItem = itemType == 6 ||
                itemType == 7;
        if (!isAdvertListItem) {
            return null;
        } else {
            AdvertListItemViewData advertListViewData = (AdvertListItemViewData) listItem.getContent();
            return advertListViewData.getAdvertisementBuilder();
        }
    }

    // Native ad, banner and similar-list banner item types
    private boolean isMyAds(int itemType) {
        return itemType == 1
                || itemType == 2
                || itemType == 5;
    }

    /**
     * The builder and the advertisement it wraps both get the flag, so either view of the advert
     * reads the same state.
     */
    private void changeFavoriteAdvertisement(AdvertisementBuilder advertBuilder, boolean isFavorite) {
        advertBuilder.setIsFavorite(isFavorite);
        advertBuilder.getAdvertisement().setIsFavorite(isFavorite);
    }

    public NativeAdsRepository getNativeAdsRepository() {
        return mNativeAdsRepository;
    }

    /**
     * Affects only banners built after this call, since each BannerListItem receives the params
     * when it is created.
     */
    public void setBannerTargetingParams(BannerTargetingParams bannerTargetingParams) {
        mBannerTargetingParams = bannerTargetingParams;
    }

    public void setIsTitleShown(boolean isTitleShown) {
        this.mIsTitleShown = isTitleShown;
    }
}
