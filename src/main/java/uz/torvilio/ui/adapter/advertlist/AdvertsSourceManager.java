/*
 * Keeps the ordered item list behind an advert list adapter and mixes adverts with banner and
 * native ad items. Spacing and the ads switch come from Fetcher config read once in the
 * constructor. Ads are placed only while config enables them and setIsAdsShown(true) has been
 * called. After that, addItems places banners on the first batch and native ads after every batch,
 * and update places native ads once the repository's NativeAdvert notifies. Because ad items sit
 * among the adverts, list indices differ from advert indices, and getLastVisibleAdvertPosition
 * maps them back. Id lookups and favorite helpers read advert content from item types 0/1
 * (AdvertisementBuilder) and 9/10 (AdvertSearchListItemViewData).
 */
package uz.torvilio.ui.adapter.advertlist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import kz.albevo.fetcher.Fetcher;
import kz.albevo.sdk.api.models.Advertisement;

import org.koin.java.KoinJavaComponent;

import uz.torvilio.advertlist.presentation.AdvertSearchListItemViewData;
import uz.torvilio.data.AdvertisementBuilder;
import uz.torvilio.util.ArraySetList;

public class AdvertsSourceManager implements Observer {
    /**
     * Zero has two uses here: it triggers the interval fallback, and as mLastInsertedNativeAdIndex
     * it means no native ad has been placed yet.
     */
    private static final int NON_DIVISIBLE_VALUE = 0;
    private static final int INVALID_AD_INDEX = -1;
    private static final int NATIVE_AD_INTERVAL = 20;
    private boolean mIsAdsShown = false;
    private boolean mIsDemoPackageShown = false;
    private boolean mIsTitleShown = false;
    protected List<IListItem> mItems = new ArraySetList<>();
    /**
     * Position of the last native ad, counted in the same steps insertNativeAd uses, not
     * necessarily its list index; 0 makes the next step use the first position.
     */
    private int mLastInsertedNativeAdIndex = 0;
    private AdapterItemChangedListener mItemChangedListener;
    private Fetcher mFetcher;
    private List<BannerListItem> mBannerItems;
    private NativeAdsRepository mNativeAdsRepository;
    private boolean mAdsEnabled;
    private int mNativeAdInterval;
    private int mNativeAdFirstPosition;

    public AdvertsSourceManager(AdapterItemChangedListener itemChangedListener) {
        // The constructor subscribes this manager to the native ads repository, so
        // unsubscribeManager or destroy must be called to detach it.
        mFetcher = (Fetcher) KoinJavaComponent.get(Fetcher.class);
        mBannerItems = new ArrayList<>();
        mBannerItems.add(new BannerListItem(mFetcher, 3));
        mBannerItems.add(new BannerListItem(mFetcher, 6));
        mItemChangedListener = itemChangedListener;
        mNativeAdsRepository = (NativeAdsRepository) KoinJavaComponent.get(NativeAdsRepository.class);
        mNativeAdsRepository.subscribe(this);
        mAdsEnabled = mFetcher.getBoolean("avtoelon_ads_in_advert_list_enabled");
        mNativeAdInterval = (int) mFetcher.getLong("avtoelon_yandex_native_ad_repeat_interval");
        mNativeAdFirstPosition = (int) mFetcher.getLong("avtoelon_yandex_native_ad_first_position");
        // A zero interval would make countNativeAdsUpTo divide by zero and keep insertNativeAd's
        // position from advancing, so the interval falls back to 20.
        if (mNativeAdInterval == NON_DIVISIBLE_VALUE) {
            mNativeAdInterval = NATIVE_AD_INTERVAL;
        }
    }

    public void addItems(List<IListItem> items) {
        // This is read before addAll, so only the batch that fills an empty list counts as the
        // first and gets banners.
        boolean isFirstTime = mItems.isEmpty();
        mItems.addAll(items);
        if (!mIsAdsShown) {
            return;
        }
        addCommercial(isFirstTime);
    }

    public void removeItem(int index) {
        mItems.remove(index);
    }

    /**
     * Only AdvertSearchListItem instances are counted, so ad, title and demo items do not add to
     * the total.
     */
    public int getAdvertsCount() {
        int size = 0;
        for (int i = 0; i < mItems.size(); i++) {
            IListItem item = mItems.get(i);
            if (item instanceof AdvertSearchListItem) {
                size++;
            }
        }

        return size;
    }

    /**
     * Returns the index in mItems, counting any ad items before the advert, or -1 when no type 0,
     * 1, 9 or 10 item has that id; the first match wins.
     */
    public int getAdvertPositionById(long advertId) {
        for (int i = 0; i < mItems.size(); i++) {
            IListItem item = mItems.get(i);

            if ((item.getListItemType() == 1) || (item.getListItemType() == 0)) {
                if (((AdvertisementBuilder) (item.getContent())).getAdvertisement().getId() == advertId) {
                    return i;
                }
            } else if ((item.getListItemType() == 9) || (item.getListItemType() == 10)) {
                if (((AdvertSearchListItemViewData) (item.getContent())).getAdvertisementBuilder().getAdvertisement().getId() == advertId) {
                    return i;
                }
            }
        }
        return INVALID_AD_INDEX;
    }

    /**
     * The same scan as getAdvertPositionById, but it returns the item itself, or null.
     */
    public IListItem getAdvertById(long advertId) {
        for (int i = 0; i < mItems.size(); i++) {
            IListItem item = mItems.get(i);
            if ((item.getListItemType() == 1) || (item.getListItemType() == 0)) {
                if (((AdvertisementBuilder) (item.getContent())).getAdvertisement().getId() == advertId) {
                    return item;
                }
            } else if ((item.getListItemType() == 9) || (item.getListItemType() == 10)) {
                if (((AdvertSearchListItemViewData) (item.getContent())).getAdvertisementBuilder().getAdvertisement().getId() == advertId) {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * Removes every current advert mapped to false. That covers adverts absent from newDataList
     * and also adverts whose favorite status changed to false; items only in newDataList are never
     * added.
     */
    public void mergeList(List<IListItem> newDataList) {
        for (Map.Entry<Long, Boolean> entry : compareList(newDataList).entrySet()) {
            IListItem item = getAdvertById(entry.getKey());
            if (!entry.getValue()) {
                mItems.remove(item);
            }
        }
    }

    /**
     * Each current advert is marked with its mapped value. Unchanged adverts map to true and so
     * become favorites, and adverts missing from newDataList are unmarked.
     */
    public void updateFavStatus(List<IListItem> newDataList) {
        for (Map.Entry<Long, Boolean> entry : compareList(newDataList).entrySet()) {
            markFavoriteAdvertisement(getAdvertPositionById(entry.getKey()), entry.getValue());
        }
    }

    /**
     * Maps the id of each advert to its new favorite status if that changed, to true if it
     * is unchanged, or to false if the advert is missing from newDataList.
     */
    private Map<Long, Boolean> compareList(List<IListItem> newDataList) {
        Map<Long, Boolean> map = new HashMap<>();
        for (int i = 0; i < mItems.size(); i++) {
            IListItem item = mItems.get(i);

            if ((item.getListItemType() == 1) || (item.getListItemType() == 0)) {
                long id = ((AdvertisementBuilder) (item.getContent())).getAdvertisement().getId();
                boolean isFav = ((AdvertisementBuilder) (item.getContent())).getAdvertisement().isFavorite();
                boolean findFlag = false;
                // Each new item is cast the same way as the current item, so newDataList must hold
                // the same content kind; the nested scan costs one pass of newDataList per advert.
                for (int k = 0; k < newDataList.size(); k++) {
                    IListItem newItem = newDataList.get(k);
                    long newId = ((AdvertisementBuilder) (newItem.getContent())).getAdvertisement().getId();
                    boolean isNewFav = ((AdvertisementBuilder) (newItem.getContent())).getAdvertisement().isFavorite();
                    if (newId == id) {
                        findFlag = true;

                        if (isFav != isNewFav) {
                            map.put(id, isNewFav);
                        } else {
                            map.put(id, true);
                        }
                        break;
                    }
                }
                if (!findFlag) {
                    map.put(id, false);
                }

            } else if ((item.getListItemType() == 9) || (item.getListItemType() == 10)) {
                long id = ((AdvertSearchListItemViewData) (item.getContent())).getAdvertisementBuilder().getAdvertisement().getId();
                boolean isFav = ((AdvertSearchListItemViewData) (item.getContent())).getAdvertisementBuilder().getAdvertisement().isFavorite();
                boolean findFlag = false;
                for (int k = 0; k < newDataList.size(); k++) {
                    IListItem newItem = newDataList.get(k);
                    long newId = ((AdvertSearchListItemViewData) (newItem.getContent())).getAdvertisementBuilder().getAdvertisement().getId();
                    boolean isNewFav = ((AdvertSearchListItemViewData) (newItem.getContent())).getAdvertisementBuilder().getAdvertisement().isFavorite();
                    if (newId == id) {
                        findFlag = true;

                        if (isFav != isNewFav) {
                            map.put(id, isNewFav);
                        } else {
                            map.put(id, true);
                        }
                        break;
                    }
                }
                if (!findFlag) {
                    map.put(id, false);
                }
            }
        }

        return map;
    }

    public boolean isAdsShown() {
        return mIsAdsShown;
    }

    public void setIsAdsShown(boolean isAdsShown) {
        // When config disables ads, this does nothing and mIsAdsShown stays false, so addItems
        // never places ads.
        if (!mAdsEnabled) {
            return;
        }

        if (isAdsShown == mIsAdsShown) {
            return;
        }
        mIsAdsShown = isAdsShown;
        if (isAdsShown) {
            insertBannerAd();
            insertNativeAd();
        } else {
            // Resetting the counter makes the next native ad go to the first position again after
            // ads are shown once more.
            mLastInsertedNativeAdIndex = 0;
            // remove the ad items
            for (int i = mItems.size() - 1; i >= 0; i--) {
                int itemType = getItemType(i);
                if (itemType == 2 ||
                        itemType == 3 ||
                        itemType == 6) {
                    mItems.remove(i);
                    mItemChangedListener.onRemovedItem(i);
                }
            }
        }
    }

    public void setIsDemoPackageShown(boolean isDemoPackageShown) {
        mIsDemoPackageShown = isDemoPackageShown;
    }

    public void setIsTitleShown(boolean isTitleShown) {
        mIsTitleShown = isTitleShown;
    }

    /**
     * Each item decides for itself; a false return for an unsupported type is ignored here.
     */
    public void setListType(int listType) {
        for (IListItem item: mItems) {
            item.changeListItemType(listType);
        }
    }

    /**
     * An empty list also makes the next addItems count as the first batch, so banners are placed
     * again.
     */
    public void clear() {
        mItems.clear();
        mLastInsertedNativeAdIndex = 0;
    }

    public int getItemsCount() {
        return mItems.size();
    }

    public int getItemType(int position) {
        return mItems.get(position).getListItemType();
    }

    public IListItem get(int position) {
        return mItems.get(position);
    }

    /**
     * Flips the favorite flag in both the builder and its advertisement and returns that
     * advertisement, or null when the item is not an advert type.
     */
    public Advertisement getInvertedFavoriteAdvertisement(int position) {
        AdvertisementBuilder advertisementBuilder = getBuilderByPosition(position);
        if (advertisementBuilder == null) {
            return null;
        }

        changeFavoriteAdvertisement(advertisementBuilder, !advertisementBuilder.isFavorite());
        return advertisementBuilder.getAdvertisement();
    }

    public Advertisement getFavoriteAdvertisement(int position) {
        AdvertisementBuilder advertisementBuilder = getBuilderByPosition(position);
        if (advertisementBuilder == null) {
            return null;
        }
        return advertisementBuilder.getAdvertisement();
    }

    /**
     * Returns false, and changes nothing, when the item at position is not type 0, 1, 9 or 10.
     */
    public boolean markFavoriteAdvertisement(int position, boolean markFav) {
        AdvertisementBuilder advertisementBuilder = getBuilderByPosition(position);
        if (advertisementBuilder != null) {
            changeFavoriteAdvertisement(advertisementBuilder, markFav);
            return true;
        }
        return false;
    }

    /**
     * Non-advert items are skipped, because markFavoriteAdvertisement returns false for them.
     */
    public void unfavoriteAllAdverts() {
        for (int i = 0; i < getItemsCount(); i++) {
            markFavoriteAdvertisement(i, false);
        }
    }

    public int getLastVisibleAdvertPosition(int lastVisibleItemPosition) {
        // When the demo package is shown, any position above 0 is taken to sit after the demo item
        // and is moved down by one.
        boolean isDemoPack = lastVisibleItemPosition > 0;
        if (isDemoPack && mIsDemoPackageShown) {
            lastVisibleItemPosition -= 1;
        }
        if (!mIsAdsShown) {
            return lastVisibleItemPosition;
        }

        // Each banner whose position lies below the visible one removes one from the result. For
        // example, visible 10 with the demo shown gives 9, and banners at 3 and 6 bring it to 7.
        int offset = lastVisibleItemPosition;
        for (BannerListItem bannerListItem : mBannerItems) {
            int position = bannerListItem.getContent().getPosition();
            if (lastVisibleItemPosition > position) {
                offset -= 1;
            }
        }
        // Subtracts one per native ad inserted up to the last inserted ad or the visible
        // position, whichever is lower. For example, with first position 20, interval 20, last
        // inserted 40 and visible 50, this gives offset - 2.
        if (mLastInsertedNativeAdIndex <= lastVisibleItemPosition) {
            return offset - countNativeAdsUpTo(mLastInsertedNativeAdIndex);
        } else {
            return offset - countNativeAdsUpTo(lastVisibleItemPosition);
        }
    }

    /**
     * Returns 0 before the first native ad or the first position. For example, with first position
     * 20 and interval 20, position 45 gives (45-20)/20+1 = 2.
     */
    private int countNativeAdsUpTo(int position) {
        if (mLastInsertedNativeAdIndex == NON_DIVISIBLE_VALUE || position < mNativeAdFirstPosition) {
            return 0;
        }
        return (position - mNativeAdFirstPosition) / mNativeAdInterval + 1;
    }

    public NativeAdsRepository getNativeAdsRepository() {
        return mNativeAdsRepository;
    }

    public void unsubscribeManager() {
        mNativeAdsRepository.unsubscribe(this);
    }

    /**
     * This is called by the NativeAdvert this manager observes through the repository, so native
     * ads held back while the repository was empty get placed.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof NativeAdvert && mAdsEnabled) {
            insertNativeAd();
        }
    }

    public void destroy() {
        mNativeAdsRepository.unsubscribe(this);
    }

    /**
     * Banners go in only with the first batch, because later batches keep the banners already
     * placed; native ads continue from the last inserted one.
     */
    private void addCommercial(boolean isFirstTime) {
        if (!mAdsEnabled) {
            return;
        }

        if (isFirstTime) {
            insertBannerAd();
        }
        insertNativeAd();
    }

    /**
     * Banners are placed in list order, so the second banner's index already counts the first. A
     * banner beyond the list end stops the loop, and banners skipped here are only tried again
     * when this method runs from setIsAdsShown(true) or a first batch.
     */
    private void insertBannerAd() {
        for (BannerListItem item : mBannerItems) {
            int position = getAdInsertionIndex(item.getContent().getPosition());
            if (position == -1) {
                break;
            }
            mItems.add(position, item);
        }
    }

    private void insertNativeAd() {
        // With no loaded native ad this returns at once; update retries once the NativeAdvert
        // notifies.
        if (!mIsAdsShown || mNativeAdsRepository.isEmpty()) {
            return;
        }

        ListItemFabric listItemFabric = new ListItemFabric(mFetcher);

        // The first step is mNativeAdFirstPosition and every later step is the interval. For
        // example, with first 5, interval 20 and 30 items, ads go at 5 and 25, and 45 stops the
        // loop because the list now has 32 items.
        int position = mLastInsertedNativeAdIndex;
        int step = mLastInsertedNativeAdIndex == NON_DIVISIBLE_VALUE ? mNativeAdFirstPosition : mNativeAdInterval;
        while (true)  {
            position += step;
            if (position >= mItems.size()) {
                return;
            }
            int insertPosition = getAdInsertionIndex(position);
            if (insertPosition == -1) {
                return;
            }
            // Every native ad item is built from the one NativeAdvert the repository returns.
            mItems.add(insertPosition, listItemFabric.create(mNativeAdsRepository.getNativeAdvert()));
            mLastInsertedNativeAdIndex = position;
            step = mNativeAdInterval;
        }
    }

    /**
     * Returns -1 past the list end. Otherwise it uses indexOf of the item at adPosition, which is
     * its first occurrence, and adds one when the title rule applies, so the ad goes after that
     * item.
     */
    private int getAdInsertionIndex(int adPosition) {
        if (mItems.size() <= adPosition) {
            return -1;
        }
        IListItem insertionItem = mItems.get(adPosition);
        if (isAdInsertionIndexWithTitle(adPosition)) {
            return mItems.indexOf(insertionItem) + 1;
        } else {
            return mItems.indexOf(insertionItem);
        }
    }

    /**
     * True when titles are shown and no TitleListItem lies after adPosition, that is, when every
     * title is at or before the ad's position.
     */
    private boolean isAdInsertionIndexWithTitle(int adPosition) {
        if (!mIsTitleShown) {
            return false;
        }

        for (int i = 0; i < mItems.size(); i++) {
            IListItem currItem = mItems.get(i);
            if (currItem instanceof TitleListItem && adPosition < i) {
                return false;
            }
        }
        return true;
    }

    private AdvertisementBuilder getBuilderByPosition(int position) {
        IListItem item = get(position);
        int listItemType = item.getListItemType();

        // types 0 and 1 hold the builder itself, types 9 and 10 hold it inside view data
        if (listItemType == 0 ||
                listItemType == 1) {
            return (AdvertisementBuilder) item.getContent();
        } else if (listItemType == 9 ||
                listItemType == 10) {
            return ((AdvertSearchListItemViewData) item.getContent()).getAdvertisementBuilder();
        }

        // Any other type has no builder, which the favorite helpers turn into null or false.
        return null;
    }

    /**
     * Both flags are set so that the builder's isFavorite and the returned advertisement agree.
     */
    private void changeFavoriteAdvertisement(AdvertisementBuilder advertisementBuilder, boolean markFav) {
        advertisementBuilder.setIsFavorite(markFav);
        advertisementBuilder.getAdvertisement().setIsFavorite(markFav);
    }

    public interface AdapterItemChangedListener {
        void onInsertedItem(int index);

        /**
         * This class calls onRemovedItem once per ad item removed in setIsAdsShown(false).
         */
        void onRemovedItem(int index);
    }
}
