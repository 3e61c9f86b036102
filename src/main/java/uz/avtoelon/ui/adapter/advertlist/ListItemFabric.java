/*
 * Builds adapter list items from advert search results, native ads and promote data. Each
 * advertisement becomes an AdvertListItem carrying its photo placeholder, two label sets and the
 * new-design Fetcher flag. For search-type lists of more than four auto-car adverts whose search
 * is explicitly not saved, save-search banners are spliced in at indices 3 and 20. Similar adverts
 * are appended after that, and the own-advert promote block goes in at index 2 last of all, so it
 * shifts everything after it.
 */
package uz.avtoelon.ui.adapter.advertlist;

import java.util.ArrayList;
import java.util.List;

import kz.albevo.fetcher.Fetcher;
import kz.albevo.sdk.api.models.Advertisement;

import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;

import uz.avtoelon.advertlist.presentation.AdvertListItemViewData;
import uz.avtoelon.advertlist.presentation.model.SaveSearchBannerViewData;
import uz.avtoelon.data.AdvertisementBuilder;
import uz.avtoelon.searchresults.domain.model.OwnAdvertPromote;
import uz.avtoelon.searchresults.presentation.model.AdvertsSearchViewDataList;

public class ListItemFabric {

    private static final boolean NOT_AUTO_CAR_CATEGORY = false;
    private static final int ADVERTS_COUNT_TO_INSERT_SECOND_BANNER = 19;
    private static final int FIRST_BANNER_INDEX = 3;
    private static final int SECOND_BANNER_INDEX = 20;
    private static final int FIRST_ITEM_INDEX = 0;
    private static final int OWN_ADVERT_PROMOTE_BANNER_INDEX = 2;
    private static final int MINIMUM_ADVERTS_COUNT_TO_ADD_BANNER = 4;
    private static final String SEARCH_LIST_TYPE = "search";

    private Fetcher mFetcher;
    private AdvertPhotoPlaceholderFactory mAdvertPhotoPlaceHolderFactory = KoinJavaComponent.get(AdvertPhotoPlaceholderFactory.class);
    private AdditionalInfoLabelsFactory mAdditionalInfoLabelsFactory = KoinJavaComponent.get(AdditionalInfoLabelsFactory.class, QualifierKt.named("additional_info_label_factory"));
    private AdditionalInfoLabelsFactory mAdditionalInfoLabelsFactoryNewDesign = KoinJavaComponent.get(AdditionalInfoLabelsFactory.class, QualifierKt.named("additional_info_label_factory_new_design"));

    public ListItemFabric(Fetcher fetcher) {
        this.mFetcher = fetcher;
    }

    public List<IListItem> createFromSearchAdverts(List<Advertisement> advertisements) {
        List<IListItem> advertsListItems = new ArrayList<>();
        for (Advertisement advertisement : advertisements) {
            // Both label factories are given the same builder; the second set feeds the new design
            // layout.
            int placeHolderResId = mAdvertPhotoPlaceHolderFactory.getPhotoPlaceHolderBySectionId(advertisement.getSectionId());
            AdvertisementBuilder builder = AdvertisementBuilder.newInstance(advertisement);
            List<Integer> additionalLabels = mAdditionalInfoLabelsFactory.getLabelResIds(builder);
            List<Integer> additionalLabelsNewDesigned = mAdditionalInfoLabelsFactoryNewDesign.getLabelResIds(builder);
            AdvertListItemViewData vd = new AdvertListItemViewData(builder, placeHolderResId, additionalLabels, additionalLabelsNewDesigned, null);
            advertsListItems.add(new AdvertListItem(vd, getIsNewDesignAutoCarsListEnabled()));
        }
        return advertsListItems;
    }

    public List<IListItem> createFromOwnAdvertPromoteBlock(OwnAdvertPromote ownAdvertPromote) {
        List<IListItem> ownAdvertPromoteBlockListItems = new ArrayList<>();
        if (ownAdvertPromote != null) {
            ownAdvertPromoteBlockListItems.add(new OwnAdvertPromoteListItem(ownAdvertPromote));
        }
        return ownAdvertPromoteBlockListItems;
    }

    public List<IListItem> createFromSearchAdvertsWithSimilar(AdvertsSearchViewDataList searchAdvertList,
                                                              int selectedPriceAdvertId, boolean isPromoteAdverts) {
        List<IListItem> advertListItems;
        advertListItems = new ArrayList<>(this.createFromSearchAdverts(searchAdvertList.getAdverts()));

        // The list-type check ignores case; any other type skips the banners but still gets
        // similar adverts and the promote block.
        if (SEARCH_LIST_TYPE.equalsIgnoreCase(searchAdvertList.getListType())) {
            if (advertListItems.size() > MINIMUM_ADVERTS_COUNT_TO_ADD_BANNER
                    && isAutoCarCategory(advertListItems) && isNotSavedSearch(searchAdvertList)) {

                SaveSearchBannerViewData saveSearchBannerViewData = new SaveSearchBannerViewData(searchAdvertList.getSearchBannerText());
                // The first banner goes in only when selectedPriceAdvertId is below 4, and the
                // second only when it is below 20.
                if (selectedPriceAdvertId < 4) {
                    advertListItems.add(FIRST_BANNER_INDEX, new SaveSearchBannerListItem(saveSearchBannerViewData));
                }
                // The size here already includes the first banner. Example: 25 adverts with
                // selectedPriceAdvertId 0 get a banner at 3 (size 26), and since 26 > 19 a second
                // banner goes in at 20, giving 27.
                if (advertListItems.size() > ADVERTS_COUNT_TO_INSERT_SECOND_BANNER) {
                    if (selectedPriceAdvertId < 20) {
                        advertListItems.add(SECOND_BANNER_INDEX, new SaveSearchBannerListItem(saveSearchBannerViewData));
                    }
                }
            }
        }

        advertListItems.addAll(this.createFromSearchAdverts(searchAdvertList.getSimilarAdverts()));
        // A null promote object yields an empty list, so addAll then inserts nothing.
        if (isPromoteAdverts && advertListItems.size() > OWN_ADVERT_PROMOTE_BANNER_INDEX) {
            advertListItems.addAll(OWN_ADVERT_PROMOTE_BANNER_INDEX, this.createFromOwnAdvertPromoteBlock(searchAdvertList.getOwnAdvertPromote()));
        }
        return advertListItems;
    }

    public IListItem create(NativeAdvert nativeAdvert) {
        return new NativeAdListItem(nativeAdvert);
    }

    private boolean getIsNewDesignAutoCarsListEnabled() {
        // A null fetcher counts as the flag being off.
        return mFetcher != null && mFetcher.getBoolean("new_design_auto_cars_in_list_enabled");

    }

    /**
     * Only the first item decides the category, and it must be an AdvertListItem with a non-null
     * advertisement in category 2.
     */
    private boolean isAutoCarCategory(List<IListItem> advertListItems) {
        if (advertListItems.isEmpty()) {
            return NOT_AUTO_CAR_CATEGORY;
        }

        IListItem firstItem = advertListItems.get(FIRST_ITEM_INDEX);
        if (firstItem == null) {
            return NOT_AUTO_CAR_CATEGORY;
        }

        if (!(firstItem instanceof AdvertListItem)) {
            return NOT_AUTO_CAR_CATEGORY;
        }

        AdvertListItemViewData advertListItemViewData = ((AdvertListItem) firstItem).mItem;
        if (advertListItemViewData.getAdvertisementBuilder().getAdvertisement() == null) {
            return NOT_AUTO_CAR_CATEGORY;
        }

        return advertListItemViewData.getAdvertisementBuilder().getAdvertisement().getCategory() == 2L;
    }

    private boolean isNotSavedSearch(AdvertsSearchViewDataList searchAdvertList) {
        Boolean isSavedSearch = searchAdvertList.isSavedSearch();
        // A null saved-search value is treated as saved, so no banner is added.
        return isSavedSearch != null && !isSavedSearch;
    }
}
