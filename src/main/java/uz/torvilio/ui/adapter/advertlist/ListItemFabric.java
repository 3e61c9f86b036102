/*
 * Wraps adverts, search results, user adverts, a demo package and native ads in IListItem objects
 * for the advert list, choosing each item's layout type. The list or card mode maps to layout code
 * 0 or 1, and a demo package then becomes type 7 or 8 and is placed ahead of the adverts. Search
 * items also carry a category placeholder and two label sets from factories resolved through Koin,
 * plus a new-design flag read from the fetcher. The builders with similar adverts join the main
 * results, an optional title row and the similar results.
 */
package uz.torvilio.ui.adapter.advertlist;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;

import kz.albevo.fetcher.Fetcher;
import kz.albevo.sdk.api.models.Advertisement;

import org.koin.core.qualifier.QualifierKt;
import org.koin.java.KoinJavaComponent;

import uz.torvilio.advertlist.presentation.AdvertSearchListItemViewData;
import uz.torvilio.advertlist.widget.AdvertisementListView;
import uz.torvilio.aps.apsservicepack.DemoPackage;
import uz.torvilio.data.AdvertisementBuilder;
import uz.torvilio.searchresults.presentation.model.AdvertsSearchViewDataList;
import uz.torvilio.searchresults.presentation.model.TitleData;
import uz.torvilio.useradverts.UserAdvert;

public class ListItemFabric
{
    /**
     * Resolved from Koin when the object is built; the two label factories have the same type and
     * differ only by their named qualifier.
     */
    private AdvertPhotoPlaceholderFactory mAdvertPhotoPlaceHolderFactory = KoinJavaComponent.get(AdvertPhotoPlaceholderFactory.class);
    private AdditionalInfoLabelsFactory mAdditionalInfoLabelsFactory = KoinJavaComponent.get(AdditionalInfoLabelsFactory.class, QualifierKt.named("additional_info_label_factory"));
    private AdditionalInfoLabelsFactory mAdditionalInfoLabelsFactoryNewDesign = KoinJavaComponent.get(AdditionalInfoLabelsFactory.class, QualifierKt.named("additional_info_label_factory_new_design"));

    /**
     * May be null, in which case the new-design flag reads as false.
     */
    private Fetcher mFetcher;

    public ListItemFabric(Fetcher fetcher) {
        this.mFetcher = fetcher;
    }

    /**
     * Maps the view mode to a layout code: AS_LIST gives 0 and any other mode gives 1. An empty
     * input gives an empty result.
     */
    public @NonNull
    List<IListItem> createFromAdverts(@NonNull List<Advertisement> advertisementList, AdvertisementListView.ListType listType)
    {
        // 0 — список, 1 — карточки
        int layoutType = listType == AdvertisementListView.ListType.AS_LIST ?
                0 : 1;
        return createAdvertList(advertisementList, layoutType);
    }

    /**
     * Uses the same mode mapping, with the demo package first. For example, a package with 3
     * adverts in card mode gives 4 items: a DemoPackageItem of type 8, then three AdvertListItem
     * objects with layout 1. A null package is skipped; a null advert list throws in the loop.
     */
    public List<IListItem> createFromDemoPackageAndAdverts(DemoPackage demoPackage, List<Advertisement> advertisements, AdvertisementListView.ListType listType)
    {
        int layoutType = listType == AdvertisementListView.ListType.AS_LIST ?
                0 : 1;

        List<IListItem> list = new ArrayList<>();
        // демо-пакет идёт первым элементом, если он есть
        if (demoPackage != null)
        {
            list.add(createDemoPackage(demoPackage, layoutType));
        }
        // затем объявления
        for (Advertisement advertisement : advertisements)
        {
            list.add(createAdvert(AdvertisementBuilder.newInstance(advertisement), layoutType));
        }
        return list;
    }

    public @NonNull List<IListItem> createFromSearchAdverts(@NonNull List<Advertisement> advertisementList)
    {
        List<IListItem> list = new ArrayList<>();
        for (Advertisement advertisement : advertisementList)
        {
            // The placeholder resource is chosen from the advert's category.
            int placeholderResId = mAdvertPhotoPlaceHolderFactory.getPhotoPlaceHolderByCategory(advertisement.getCategory());

            AdvertisementBuilder advertisementBuilder = AdvertisementBuilder.newInstance(advertisement);

            // Both label sets are built for every advert, whichever design the flag selects.
            List<Integer> additionalInfoLabels = mAdditionalInfoLabelsFactory.getLabelResIds(advertisementBuilder);
            List<Integer> additionalInfoLabelsNewDesign = mAdditionalInfoLabelsFactoryNewDesign.getLabelResIds(advertisementBuilder);

            AdvertSearchListItemViewData viewData = new AdvertSearchListItemViewData(advertisementBuilder, placeholderResId, additionalInfoLabels, additionalInfoLabelsNewDesign);

            // The flag is read from the fetcher once per advert, not once per list.
            list.add(new AdvertSearchListItem(viewData, getIsNewDesignAutoCarsListEnabled()));
        }
        return list;
    }

    /**
     * Метод, создающий список элементов объявлений
     * с заданным типом layout.
     */
    @NonNull
    List<IListItem> createAdvertList(@NonNull List<Advertisement> advertisementList, int layoutType)
    {
        // Takes the raw layout code, so the caller passes 0 or 1 directly.
        List<IListItem> list = new ArrayList<>();
        for (Advertisement advertisement : advertisementList)
        {
            list.add(createAdvert(AdvertisementBuilder.newInstance(advertisement), layoutType));
        }
        return list;
    }

    public List<IListItem> createFromAdverts(List<Advertisement> advertisementList)
    {
        // Defaults to list mode, which is layout code 0.
        return createFromAdverts(advertisementList, AdvertisementListView.ListType.AS_LIST);
    }

    public List<IListItem> createFromSearchAdvertsWithSimilar(AdvertsSearchViewDataList advertsSearchViewDataList)
    {
        // Copied into a new list so the title and the similar items can be appended. For example,
        // 3 adverts, a title and 2 similar adverts give 6 items with the title at index 3; without
        // a title they give 5.
        List<IListItem> viewDataList = new ArrayList<>(createFromSearchAdverts(advertsSearchViewDataList.getAdverts()));

        TitleData title = advertsSearchViewDataList.getTitle();

        if(title != null)
        {
            viewDataList.add(new TitleListItem(title));
        }

        // Similar adverts follow the title, or directly follow the main results when the title is
        // null.
        viewDataList.addAll(createFromSearchAdverts(advertsSearchViewDataList.getSimilarAdverts()));

        return viewDataList;
    }

    public List<IListItem> createFromAdvertsWithSimilar(AdvertsSearchViewDataList advertsSearchViewDataList)
    {
        // Same order as the search variant, but the items are plain advert items in list mode,
        // layout 0, without placeholders or labels.
        List<IListItem> viewDataList = new ArrayList<>(createFromAdverts(advertsSearchViewDataList.getAdverts()));

        TitleData title = advertsSearchViewDataList.getTitle();

        if(title != null)
        {
            viewDataList.add(new TitleListItem(title));
        }

        viewDataList.addAll(createFromAdverts(advertsSearchViewDataList.getSimilarAdverts()));

        return viewDataList;
    }

    public List<IListItem> createFromDemoPackageAndAdverts(DemoPackage demoPackage, List<Advertisement> advertisements)
    {
        return createFromDemoPackageAndAdverts(demoPackage, advertisements, AdvertisementListView.ListType.AS_LIST);
    }

    public IListItem create(NativeAdvert object)
    {
        // Wraps the native ad holder itself; NativeAdListItem sets the item type.
        return new NativeAdListItem(object);
    }

    /**
     * Метод, создающий элемент объявления
     * с заданным типом layout.
     */
    private IListItem createAdvert(@NonNull AdvertisementBuilder builder, int layoutType)
    {
        return new AdvertListItem(builder, layoutType);
    }


    /**
     * Layout code 0 gives type 7 and any other code gives 8, so 1 gives 8.
     */
    private IListItem createDemoPackage(@NonNull DemoPackage demoPackage, int layoutType)
    {
        // 7 — демо-пакет в списке, 8 — демо-пакет карточкой
        int itemLayoutType = layoutType == 0 ? 7 : 8;
        return new DemoPackageItem(demoPackage, itemLayoutType);
    }

    /**
     * Creates one UserAdvertListItem per user advert, in input order; no layout is chosen here.
     */
    public List<IListItem> createFromUserAdverts(@NonNull List<UserAdvert> userAdvertList)
    {
        List<IListItem> items = new ArrayList<>();

        for (UserAdvert userAdvert : userAdvertList)
        {
            items.add(new UserAdvertListItem(userAdvert));
        }

        return items;
    }

    private boolean getIsNewDesignAutoCarsListEnabled() {
        // A missing fetcher turns the new design off instead of throwing.
        return mFetcher != null && mFetcher.getBoolean("new_design_auto_cars_in_list_enabled");
    }
}
