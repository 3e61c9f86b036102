/*
 * Feeds a RecyclerView a mixed list of adverts, demo packages, titles and ads that lives in an
 * AdvertsSourceManager. The adapter creates that manager itself, and the manager calls back
 * through onInsertedItem and onRemovedItem. The manager supplies each position's numeric type.
 * onCreateViewHolder inflates a layout and holder for that type, and onBindViewHolder casts both
 * the item's content and the holder by the same number, so the two switches must stay in step.
 * Holders report clicks by position back into this adapter, which bounds-checks the position,
 * reads the item and forwards the resolved advert or demo package to the listener set by the
 * screen. Archive prices, applied packages and the counter are kept here and read only while
 * binding.
 */
package uz.torvilio.ui.adapter.advertlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kz.albevo.fetcher.Fetcher;
import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.ApsPrice;
import kz.albevo.sdk.api.models.Counter;
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory;
import kz.albevo.sdk.imageload.listeners.ImageLoadStatusListener;
import kz.albevo.sdk.util.LocaleHelper;
import kz.albevo.sdk.util.domain.global.application.ResourceManager;

import uz.torvilio.R;
import uz.torvilio.advertlist.presentation.AdvertSearchListItemViewData;
import uz.torvilio.advertlist.presentation.ProlongViewVisibilityListener;
import uz.torvilio.advertlist.presentation.RentTermsDelegate;
import uz.torvilio.advertlist.widget.AdvertisementListView;
import uz.torvilio.aps.apsservicepack.ApsPackage;
import uz.torvilio.aps.apsservicepack.DemoDescription;
import uz.torvilio.aps.apsservicepack.DemoPackage;
import uz.torvilio.aps.apsservicepack.Description;
import uz.torvilio.base.BaseItemViewHolder;
import uz.torvilio.data.AdvertisementBuilder;
import uz.torvilio.model.BannerAd;
import uz.torvilio.searchresults.presentation.model.TitleData;

/**
 * Implements three callback interfaces so that view holders (handed this during bind) and the
 * source manager (handed this in the constructor) can report back to the adapter.
 */
public class AdvertListAdapter extends RecyclerView.Adapter<BaseItemViewHolder>
        implements AdvertViewHolder.OnAdvertItemClickListener, DemoPackageViewHolder.DemoPackageItemClickListener, AdvertsSourceManager.AdapterItemChangedListener {


    private static final int DEFAULT_COLUMNS_NUMBER = 1;

    /**
     * Compared with the long read in getYandexNativeAdViewType; only this value picks the native
     * layout without constraints, and any other value picks the regular one.
     */
    private static final int YANDEX_VIEW_TYPE_WITHOUT_CONSTRAINTS = 1;
    /**
     * Placed between localized benefit labels in getBenefitsDescription.
     */
    private static final String BENEFITS_SEPARATOR = ", ";

    /**
     * Owns the rows; every count, view type and item lookup in this adapter goes through it, so
     * positions here are always the manager's positions.
     */
    protected AdvertsSourceManager mSourceManager;
    protected ImageLoaderRequestFactory mImageLoadManager;
    protected RentTermsDelegate mRentTermsDelegate;

    private Fetcher mFetcher;
    private ProlongViewVisibilityListener mProlongViewVisibilityListener;
    protected OnAdvertSelectedAdapterListener mAdvertSelectedListener;
    protected OnDemoPackageSelectedListener mDemoPackageSelectedListener;
    private NativeAdBindListener mNativeAdBindListener;
    private ImageLoadStatusListener mImageLoadStatusListener;
    private AdvertListType mAdvertListType;

    /**
     * Only its status matters: REJECTED turns on applied-pack binding for list-type advert rows,
     * and a null counter turns it off.
     */
    private Counter mCounter;

    /**
     * Maps an advert id to the packages applied to it; it is read only for list-type rows, and an
     * id that is absent yields a null package list for bindPacks.
     */
    private Map<Long, List<ApsPackage>> mAppliedPackagesMap = new HashMap<>();
    /**
     * Maps an advert id to its archive price; while it is empty, getApsPrice returns null without
     * a lookup.
     */
    private Map<Long, ApsPrice> mApsPricesArchiveAdverts = new HashMap<>();
    protected ResourceManager mResourceManager;

    /**
     * The source manager is built here with this adapter as its change listener, so the manager
     * cannot exist before the adapter does.
     */
    public AdvertListAdapter(ImageLoaderRequestFactory imageLoadManager,
                             ResourceManager resourceManager,
                             RentTermsDelegate rentTermsDelegate,
                             Fetcher fetcher,
                             ImageLoadStatusListener imageLoadStatusListener,
                             NativeAdBindListener nativeAdBindListener,
                             AdvertListType advertListType) {
        mAdvertListType = advertListType;
        mImageLoadManager = imageLoadManager;
        mResourceManager = resourceManager;
        mRentTermsDelegate = rentTermsDelegate;
        mSourceManager = new AdvertsSourceManager(this);
        mFetcher = fetcher;
        mImageLoadStatusListener = imageLoadStatusListener;
        mNativeAdBindListener = nativeAdBindListener;
    }

    /**
     * Takes the same arguments as the constructor above with the last two swapped, delegates to
     * it, and then assigns the resource manager a second time.
     */
    public AdvertListAdapter(ImageLoaderRequestFactory imageLoadManager,
                             ResourceManager resourceManager,
                             RentTermsDelegate rentTermsDelegate,
                             Fetcher fetcher,
                             ImageLoadStatusListener imageLoadStatusListener,
                             AdvertListType advertListType,
                             NativeAdBindListener nativeAdBindListener) {
        this(imageLoadManager, resourceManager, rentTermsDelegate, fetcher, imageLoadStatusListener, nativeAdBindListener, advertListType);
        mResourceManager = resourceManager;
    }

    @Override
    public void onInsertedItem(int position) {
        notifyDataSetChanged();
    }

    @Override
    public void onRemovedItem(int position) {
        notifyDataSetChanged();
    }

    public void setImageLoadManager(ImageLoaderRequestFactory imageLoadManager) {
        mImageLoadManager = imageLoadManager;
    }

    /**
     * These three flags go straight to the source manager, which decides which extra rows exist;
     * none of them refreshes the view, so a change shows only after the next notify.
     */
    public void setIsAdsShown(boolean isAdsShown){
        mSourceManager.setIsAdsShown(isAdsShown);
    }
    public void setIsDemoPackageShown(boolean isDemoPackageShown){
        mSourceManager.setIsDemoPackageShown(isDemoPackageShown);
    }

    public void setIsTitleShown(boolean isTitleShown){
        mSourceManager.setIsTitleShown(isTitleShown);
    }

    /**
     * Adds through the manager and then redraws every row, because positions after the insert
     * point can shift.
     */
    public void addItems(List<IListItem> newItems) {
        mSourceManager.addItems(newItems);
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's map reference instead of copying it, so later changes to that map show up
     * on the next bind; the redraw applies the new prices at once.
     */
    public void setArchiveAdvertApsPrices(Map<Long, ApsPrice> prices) {
        mApsPricesArchiveAdverts = prices;
        notifyDataSetChanged();
    }

    /**
     * Unlike the price setter, this does not notify, so packs appear only as rows are next bound;
     * setCounter behaves the same way.
     */
    public void setAdvertPacks(Map<Long, List<ApsPackage>> appliedPackageMap) {
        mAppliedPackagesMap = appliedPackageMap;
    }

    public void setCounter(Counter counter) {
        mCounter = counter;
    }

    @Override
    public int getItemViewType(int position) {
        // This id is what onCreateViewHolder later receives as its id argument.
        int id = mSourceManager.getItemType(position);
        return id;
    }

    @Override
    public int getItemCount() {
        return mSourceManager.getItemsCount();
    }

    public int getAdvertsCount() {
        return mSourceManager.getAdvertsCount();
    }

    public IListItem getItem(int position) {
        return mSourceManager.get(position);
    }

    @Override
    public BaseItemViewHolder onCreateViewHolder(ViewGroup parent, int id) {
        int viewType = ListItem.getTypeById(id);

        BaseItemViewHolder holder;

        View itemView;
        // Type numbers: 0 list advert, 1 card advert, 8 and 7 demo package card and list, 4 title,
        // 2 native ad, 3 and 6 banner, 9 and 10 the two search result layouts.
        switch (viewType) {
            case 0:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_item_advert_list, parent, false);
                holder = new AdvertViewHolder(itemView, mImageLoadManager, mResourceManager, mRentTermsDelegate, mImageLoadStatusListener);
                break;
            case 1:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_item_advert_card, parent, false);
                holder = new AdvertViewHolderCard(itemView, mImageLoadManager, mResourceManager, mRentTermsDelegate, mImageLoadStatusListener);
                break;
            case 8:
                itemView = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.layout_item_advert_card_demo_package_decorator, parent, false);
                holder = new DemoPackageViewHolderCard(itemView, mImageLoadManager);
                break;
            case 7:
                itemView = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.layout_item_advert_list_demo_package_decorator, parent, false);
                holder = new DemoPackageViewHolder(itemView, mImageLoadManager);
                break;
            case 4:
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_item_advert_list_title, parent, false);
                holder = new TitleViewHolder(itemView);
                break;
            case 2:
                // The native layout is chosen when the holder is created, so a changed Fetcher
                // value affects only holders built after the change.
                int layoutResId = getNativeLayoutResId();
                itemView = LayoutInflater
                        .from(parent.getContext())
                        .inflate(layoutResId, parent, false);
                holder = new NativeAdViewHolder(itemView);
                break;
            // Both banner types share one layout and one holder class.
            case 3:
            case 6:
                itemView = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.layout_item_advert_banner_ad_yandex, parent, false);
                holder = new BannerAdViewHolder(itemView);
                break;

            case 9:
                itemView = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_search_results_advert, parent, false);
                holder = new AdvertSearchViewHolder(itemView, mImageLoadManager, mResourceManager, mRentTermsDelegate, mImageLoadStatusListener);
                break;
            case 10:
                itemView = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_search_results_advert_new_design, parent, false);
                holder = new AdvertSearchViewHolderNewDesign(itemView, mImageLoadManager, mResourceManager, mRentTermsDelegate, mImageLoadStatusListener);
                break;
            default:
                throw new IllegalArgumentException("ListItem type with id = " + viewType + " is not defined");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseItemViewHolder viewHolder, int position) {
        // The switch uses the item's own type while the holder came from getItemViewType; the
        // casts below rely on the two agreeing for the same position, otherwise they throw
        // ClassCastException.
        IListItem item = mSourceManager.get(position);
        int listItemType = item.getListItemType();

        // Only the favorites list passes true, which lets list and card advert rows bind as
        // restorable.
        boolean isRestorable = mAdvertListType == AdvertListType.FavoriteAdvertListType.INSTANCE;

        switch (listItemType) {
            case 0:
                AdvertisementBuilder containerData = (AdvertisementBuilder) item.getContent();
                long advertisementId = containerData
                        .getAdvertisement()
                        .getId();
                // Null when no archive prices are set or when this advert id has no entry.
                ApsPrice apsPrice = getApsPrice(mApsPricesArchiveAdverts, advertisementId);

                AdvertViewHolder holder = (AdvertViewHolder) viewHolder;

                holder.bindAdvertisement(containerData, this, isRestorable, apsPrice);

                // Packs are bound only for list-type rows, and only while the counter status is
                // REJECTED; card rows never receive packs.
                if (shouldShowAppliedPacks()) {
                    Advertisement advertisement = containerData.getAdvertisement();
                    String storageId = advertisement.getStorageId();
                    List<ApsPackage> apsPackages = mAppliedPackagesMap.get(advertisement.getId());

                    holder.bindPacks(storageId, apsPackages);
                }

                break;
            case 1:
                containerData = (AdvertisementBuilder) item.getContent();
                advertisementId = containerData
                        .getAdvertisement()
                        .getId();
                apsPrice = getApsPrice(mApsPricesArchiveAdverts, advertisementId);

                ((AdvertViewHolderCard) viewHolder).bindAdvertisement(containerData, this, isRestorable, apsPrice);
                break;
            case 2:
                NativeAdvert nativeAdvert = (NativeAdvert) item.getContent();
                ((NativeAdViewHolder) viewHolder).onBind(nativeAdvert);
                // The listener is optional and fires on every bind of a native ad, including a
                // rebind after a holder is recycled.
                if (mNativeAdBindListener != null) {
                    mNativeAdBindListener.onNativeAdBind();
                }
                break;
            case 4:
                TitleData titleData = (TitleData) item.getContent();
                ((TitleViewHolder) viewHolder).onBind(titleData);
                break;
            case 3:
            case 6:
                BannerAd bannerAd = (BannerAd) item.getContent();
                ((BannerAdViewHolder) viewHolder).onBind(bannerAd.getYandexBannerAd());
                break;
            case 8:
            case 7:
                DemoPackage demoPackage = (DemoPackage) item.getContent();
                Advertisement firstAdvert = demoPackage.getFirstAdvert();
                // A package without a first advert leaves the holder unbound for this position.
                if (firstAdvert == null) {
                    break;
                }
                // Both demo holders take the package plus a builder created from its first advert;
                // the type only decides which holder class the cast targets.
                AdvertisementBuilder advertBuilder = AdvertisementBuilder.newInstance(firstAdvert);
                if (listItemType == 8) {
                    ((DemoPackageViewHolderCard) viewHolder).bindDemoPackage(demoPackage, advertBuilder, this);
                } else {
                    ((DemoPackageViewHolder) viewHolder).bindDemoPackage(demoPackage, advertBuilder, this);
                }
                break;
            case 9:
                AdvertSearchListItemViewData advertSearchItem = (AdvertSearchListItemViewData) item.getContent();
                AdvertSearchViewHolder searchHolder = (AdvertSearchViewHolder) viewHolder;
                // List type and listeners are pushed on every bind before onBind, so a recycled
                // holder carries this adapter's current values; a null prolong listener leaves the
                // holder's existing one untouched.
                searchHolder.setAdvertListType(mAdvertListType);
                if (mProlongViewVisibilityListener != null) {
                    searchHolder.setProlongViewVisibilityListener(mProlongViewVisibilityListener);
                }
                searchHolder.setOnAdvertItemClickListener(this);
                searchHolder.onBind(advertSearchItem);
                break;
            case 10:
                advertSearchItem = (AdvertSearchListItemViewData) item.getContent();
                AdvertSearchViewHolderNewDesign searchHolderNewDesign = (AdvertSearchViewHolderNewDesign) viewHolder;
                searchHolderNewDesign.setAdvertListType(mAdvertListType);
                if (mProlongViewVisibilityListener != null) {
                    searchHolderNewDesign.setProlongViewVisibilityListener(mProlongViewVisibilityListener);
                }
                searchHolderNewDesign.setOnAdvertItemClickListener(this);
                searchHolderNewDesign.onBind(advertSearchItem);
                break;
            default:
                // Reached only if the manager holds an item whose type has no case here.
                throw new IllegalArgumentException("ListItem type with id = " + item.getListItemType() + " is not defined");
        }
    }

    @Override
    public void onViewRecycled(BaseItemViewHolder holder) {
        super.onViewRecycled(holder);
        // Runs the base recycling first and then lets the holder do its own cleanup in onRecycle.
        holder.onRecycle();
    }

    public void setListType(final AdvertisementListView.ListType listType) {
        // AS_LIST maps to 0 and any other list type to 1, the only two values that
        // AdvertListItem.changeListItemType accepts; other item kinds keep their type.
        final int listTypeId = listType == AdvertisementListView.ListType.AS_LIST ? 0 : 1;
        mSourceManager.setListType(listTypeId);
        notifyDataSetChanged();

    }

    public void setAdvertSelectedListener(OnAdvertSelectedAdapterListener advertSelectedListener) {
        mAdvertSelectedListener = advertSelectedListener;
    }

    public void setProlongAdvertListener(ProlongViewVisibilityListener prolongAdvertListener) {
        mProlongViewVisibilityListener = prolongAdvertListener;
    }

    public void setDemoPackageSelectedListener(OnDemoPackageSelectedListener listener) {
        mDemoPackageSelectedListener = listener;
    }

    public boolean isEmpty() {
        // True when the manager holds no rows at all, ads and titles included, not only when it
        // holds no adverts.
        return mSourceManager.getItemsCount() == 0;
    }

    @Override
    public void onAdvertItemClicked(int position, View view) {
        // Ignored when no listener is set or when the position falls outside 0 to count minus 1,
        // for example a click that arrives after the list has shrunk.
        if (null != mAdvertSelectedListener) {
            if (position < mSourceManager.getItemsCount() && position >= 0) {
                IListItem item = mSourceManager.get(position);
                int listItemType = item.getListItemType();
                switch (listItemType) {
                    case 0:
                    case 1:
                        AdvertisementBuilder containerData = (AdvertisementBuilder) item.getContent();
                        // A tap on the restore button routes to restore; any other view in a list
                        // or card row counts as selecting the advert, and the view is passed on
                        // with it.
                        if (view.getId() == R.id.layout_item_advert_list_button_restore_advert) {
                            mAdvertSelectedListener.onRestoreAdvertClicked(containerData.getAdvertisement());
                        } else {
                            mAdvertSelectedListener.onAdvertSelected(containerData.getAdvertisement(), view);
                        }
                        break;

                    // Search rows wrap the builder in view data, so the advert is read one level
                    // deeper; clicks on any other type are ignored.
                    case 9:
                    case 10:
                        AdvertSearchListItemViewData advertSearchLiItem = (AdvertSearchListItemViewData) item.getContent();
                        mAdvertSelectedListener.onAdvertSelected(advertSearchLiItem.getAdvertisementBuilder().getAdvertisement(), view);
                        break;
                }
            }
        }
    }

    @Override
    public void onHideRecommendationClicked(int position) {
        if (null != mDemoPackageSelectedListener) {
            if (position < mSourceManager.getItemsCount() && position >= 0) {
                IListItem item = mSourceManager.get(position);
                // The cast assumes that the row at this position holds a DemoPackage.
                DemoPackage demoPackage = (DemoPackage) item.getContent();
                // The package is read first, then the row is removed from the manager and its
                // removal is animated, and only then is the listener told; so the listener sees a
                // list that no longer contains the row.
                mSourceManager.removeItem(position);
                notifyItemRemoved(position);
                mDemoPackageSelectedListener.onHideRecommendationClicked(demoPackage);
            }
        }
    }

    @Override
    public void onDemoPackageClicked(int position, View view) {
        if (null != mDemoPackageSelectedListener) {
            if (position < mSourceManager.getItemsCount() && position >= 0) {
                IListItem item = mSourceManager.get(position);
                DemoPackage demoPackage = (DemoPackage) item.getContent();
                DemoDescription demoDescription = demoPackage.getDemoPackageData().getDemoDescription();
                int viewId = view.getId();
                // The footer button activates the package, and the note button builds a benefits
                // message from the tab label and every benefit label; taps on other views do
                // nothing.
                if (viewId == R.id.layout_advert_demo_package_footer_button) {
                    mDemoPackageSelectedListener.onActivatePackageClicked(demoPackage);
                } else if (viewId == R.id.layout_advert_demo_package_footer_note_button) {
                    String benefitsTitle = LocaleHelper.getLabel(demoDescription.getTab());
                    String benefitsDescription = getBenefitsDescription(demoDescription.getBenefits());
                    mDemoPackageSelectedListener.onBenefitsMessageClicked(benefitsTitle, benefitsDescription);
                }
            }
        }
    }

    public void updateDataFromList(List<IListItem> advertisements, boolean isEdited) {
        // When isEdited is true the new list is merged and every row is redrawn. Otherwise only
        // favourite status is copied, and each search row is refreshed at the position the manager
        // finds for its advert id.
        if (isEdited) {
            mSourceManager.mergeList(advertisements);
            notifyDataSetChanged();
        } else {
            mSourceManager.updateFavStatus(advertisements);
            // Iterates the manager's own item list; rows of any other kind are not refreshed on
            // this path.
            for (IListItem item : mSourceManager.mItems) {
                if (item instanceof AdvertSearchListItem) {
                    AdvertSearchListItem advertSearchListItem = (AdvertSearchListItem) item;
                    long id = advertSearchListItem.mItem.getAdvertisementBuilder().getAdvertisement().getId();
                    notifyItemChanged(mSourceManager.getAdvertPositionById(id));
                }
            }
        }
    }

    public void invalidateFavoriteAdvert(long advertisementId, boolean isFavorite) {
        int position = mSourceManager.getAdvertPositionById(advertisementId);
        // A result of -1 means the advert is not in the list, and then nothing is marked or
        // redrawn.
        if (position != -1) {
            mSourceManager.markFavoriteAdvertisement(position, isFavorite);
            notifyDataSetChanged();
        }
    }

    public void unfavoriteAllAdverts() {
        mSourceManager.unfavoriteAllAdverts();
        notifyDataSetChanged();
    }

    @Override
    public void onFavoriteIconClicked(int position) {
        if (null != mAdvertSelectedListener) {
            if (position < mSourceManager.getItemsCount() && position >= 0) {
                // A null result from the manager drops the click without calling the listener.
                Advertisement clickedAdvert = mSourceManager.getFavoriteAdvertisement(position);
                if (clickedAdvert == null) {
                    return;
                }
                mAdvertSelectedListener.onFavoriteIconClicked(clickedAdvert);
            }
        }
    }

    public void clear() {
        mSourceManager.clear();
        notifyDataSetChanged();
    }

    public NativeAdsRepository getNativeCallback() {
        return mSourceManager.getNativeAdsRepository();
    }

    public int getLastVisibleAdvertPosition(int position) {
        return mSourceManager.getLastVisibleAdvertPosition(position);
    }

    public void destroy() {
        mSourceManager.destroy();
    }

    public void onCurrencyUpdated() {
        // Redraws every row so that holders bind again after the currency changes.
        notifyDataSetChanged();
    }

    public void unsubscribeManager() {
        mSourceManager.unsubscribeManager();
    }

    private boolean shouldShowAppliedPacks() {
        // Calling equals on the constant means a null status gives false instead of throwing.
        return mCounter != null && Counter.Status.REJECTED.equals(mCounter.getStatus());
    }

    /**
     * An empty map returns null early; otherwise the lookup reads the price field directly, and an
     * id that is absent yields null.
     */
    private ApsPrice getApsPrice(Map<Long, ApsPrice> map, long advertisementId) {
        if (map.isEmpty()) {
            return null;
        }
        return mApsPricesArchiveAdverts.get(advertisementId);
    }

    /**
     * Example: labels Parking, Wi-Fi and Pool give "Parking, Wi-Fi, Pool"; the separator is added
     * only once something has been written, and an empty list gives an empty string.
     */
    private String getBenefitsDescription(List<Description> benefits) {
        StringBuilder builder = new StringBuilder();
        for (Description benefit : benefits) {
            if (builder.length() != 0) {
                builder.append(BENEFITS_SEPARATOR);
            }

            builder.append(LocaleHelper.getLabel(benefit));
        }

        return builder.toString();
    }

    private int getNativeLayoutResId() {
        long viewType = getYandexNativeAdViewType();
        int layoutResId;
        if (viewType == YANDEX_VIEW_TYPE_WITHOUT_CONSTRAINTS) {
            layoutResId = R.layout.layout_item_advert_native_ad_yandex_without_constraints;
        } else {
            layoutResId = R.layout.layout_item_advert_native_ad_yandex;
        }
        return layoutResId;
    }

    private long getYandexNativeAdViewType() {
        // Read from the Fetcher each time a native holder is created, not cached.
        return mFetcher.getLong("avtoelon_yandex_native_ad_view_type");
    }

    /**
     * Implemented by the screen; it receives adverts already resolved from list positions, never
     * the positions themselves.
     */
    public static interface OnAdvertSelectedAdapterListener {
        public void onAdvertSelected(Advertisement advertisement, View view);

        public void onFavoriteIconClicked(Advertisement advertisement);

        public void onRestoreAdvertClicked(Advertisement advertisement);
    }

    /**
     * Receives demo package events; hide arrives after the row has already been removed from the
     * adapter.
     */
    public static interface OnDemoPackageSelectedListener {
        public void onActivatePackageClicked(DemoPackage demoPackage);

        public void onHideRecommendationClicked(DemoPackage demoPackage);

        public void onBenefitsMessageClicked(String benefitsTitle, String benefitsDescription);
    }

}
