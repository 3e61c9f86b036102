/*
 * Stores a saved search as a Serializable favorite: category ids, the "data" and "system_data"
 * parameter maps, sort orders, text, paging and notification settings. When built from a
 * SearchQueryBuilder, it also builds a display title and a comma-separated description from string
 * resources. The title comes from the car brand/model or from category labels, and the description
 * from a fixed list of parameter keys. Sort orders are held as inner FavoriteOrderBy objects and
 * turned back into SDK OrderBy values when convertToSearchQueryBuilder restores a live builder.
 * toRequestParams flattens the same state into a request map, stripping the "_sys." prefix from
 * keys and wrapping list values under "or".
 */
package uz.avtoelon.favorite.savedsearch.abtest.domain;

import android.content.Context;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kz.albevo.sdk.api.Storage;
import kz.albevo.sdk.api.favorite.FavoriteItem;
import kz.albevo.sdk.api.models.Category;
import kz.albevo.sdk.api.models.search.OrderBy;
import kz.albevo.sdk.api.models.search.SearchQueryBuilder;
import kz.albevo.sdk.util.LocaleHelper;
import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.Utils;
import kz.albevo.sdk.util.domain.global.application.ResourceManager;

import org.koin.java.KoinJavaComponent;

import uz.avtoelon.AppSettings;
import uz.avtoelon.R;
import uz.avtoelon.data.AdvertisementBuilder;
import uz.avtoelon.data.AvtoelonApiClient;
import uz.avtoelon.util.AppUtils;

public class FavoriteSearchQueryBuilder implements Serializable, FavoriteItem {

    /**
     * Wrapper key for list values. paramsCopy sends a list as {"or": [...]}, and getCarModel
     * unwraps a brand/model map that holds this key.
     */
    public static final String OR_KEY = "or";

    private static final long serialVersionUID = -4421071473373960175L;
    private static final String TAG = Logger.makeLogTag("FavoriteSearchQueryBuilder");
    private static final long NO_FAVORITE_ADDED_DATE = -1L;
    private static final boolean DEFAULT_IS_FAVORITE = true;
    private static final String EMPTY_STRING = "";
    private static final int DEFAULT_LIMIT = 20;
    private static final int DEFAULT_OFFSET = 0;
    private static final int DEFAULT_QUERY_ID = 0;
    private static final boolean DEFAULT_NOTIFICATION_ENABLED = false;

    // one day, in minutes
    private static final int DEFAULT_NOTIFICATION_FREQUENCY = 1440;
    private static final boolean DEFAULT_WITH_ADVERT_KEY = false;
    private static final int WITH_ADVERTS_DEFAULT_VALUE = 1;
    private static final int NOTIFICATION_ENABLED = 1;
    private static final int NOTIFICATION_DISABLED = 0;
    private static final String CAR_DWHEEL_KEY = "car.dwheel";
    private static final String AUTO_CUSTOM_KEY = "auto.custom";
    private static final String AUTO_SWEEL_KEY = "auto.sweel";
    private static final String AUTO_CONDITION_KEY = "auto.condition";
    private static final String AUTO_COLOR_KEY = "auto.color";
    private static final String AUTO_COLOR_M_KEY = "auto.color_m";
    private static final String CAR_EMERGENCY_KEY = "auto.emergency";
    private static final String SPACE = " ";
    private static final String REGION_LIST_KEY = "region.list";
    private static final String TEXT_KEY = "text";

    /**
     * Prefix on system-data keys. paramsCopy strips it before sending, so "_sys.torg" goes out as
     * "torg".
     */
    private static final String SYS_PREFIX = "_sys.";
    private static final String SYSTEM_HAS_PHOTO = SYS_PREFIX + "hasphoto";
    private static final String SYS_PRICE_1 = SYS_PREFIX + "price-1";
    private static final String SYS_PRICE_2 = SYS_PREFIX + "price-2";
    private static final String SYS_PRICE_3 = SYS_PREFIX + "price-3";
    private static final String SYS_PRICE_4 = SYS_PREFIX + "price-4";
    private static final String SYS_TORG = SYS_PREFIX + "torg";

    private static final String LIMIT_KEY = "limit";
    private static final String OFFSET_KEY = "offset";
    private static final String WITH_ADVERTS_KEY = "withAdverts";
    private static final String ORDER_BY_KEY = "orderBy";
    private static final String NOTIFICATIONS_ENABLED_KEY = "notificationsEnabled";
    private static final String CAT_ID_KEY = "catId";
    private static final String NOTIFICATIONS_FREQUENCY_KEY = "notificationsFrequency";
    private static final String SYSTEM_DATA = "system_data";
    private static final String DATA = "data";

    /**
     * Data keys that processSearchParam renders into the description, in this order. A key not
     * listed here never reaches the description; for example, "auto.car.mm" only feeds the title.
     */
    protected static List<String> sHardCodes = new ArrayList<>();
    /**
     * System-data keys, rendered after all data keys. The four price keys all go through the
     * "_sys.price" branch of processSearchParam.
     */
    protected static List<String> sSystemHardCodes = new ArrayList<>();

    static {
        sHardCodes.add("auto.car.body");
        sHardCodes.add("auto.car.volume");
        sHardCodes.add("auto.car.transm");
        sHardCodes.add("auto.fuel");
        sHardCodes.add("auto.run");
        sHardCodes.add(AUTO_SWEEL_KEY);
        sHardCodes.add(AUTO_COLOR_KEY);
        sHardCodes.add(AUTO_COLOR_M_KEY);
        sHardCodes.add("auto.car.order");
        sHardCodes.add(AUTO_CUSTOM_KEY);
        sHardCodes.add(AUTO_CONDITION_KEY);
        sHardCodes.add("auto.car.eq.outside");
        sHardCodes.add("auto.car.eq.optics");
        sHardCodes.add("auto.car.eq.salon");
        sHardCodes.add("auto.car.eq.media");
        sHardCodes.add("auto.car.eq");
        sHardCodes.add(CAR_DWHEEL_KEY);
        sHardCodes.add(REGION_LIST_KEY);
        sHardCodes.add("region");
        sHardCodes.add(TEXT_KEY);
        sHardCodes.add(CAR_EMERGENCY_KEY);
        sHardCodes.add("year");

        sSystemHardCodes.add(SYSTEM_HAS_PHOTO);
        sSystemHardCodes.add(SYS_PRICE_1);
        sSystemHardCodes.add(SYS_PRICE_2);
        sSystemHardCodes.add(SYS_PRICE_3);
        sSystemHardCodes.add(SYS_PRICE_4);
        sSystemHardCodes.add(SYS_TORG);
    }

    private String mTitle;
    private String mDescription;

    private List<Integer> catIds;
    /**
     * Maps the section names "data" and "system_data" to parameter maps. Values seen by this class
     * are scalars, lists, or maps carrying "from"/"to", "or" or "nonOrKey" entries.
     */
    private Map<String, Map<String, Object>> query;
    /**
     * Keyed by the same section names as query. It is null when it was converted from a null
     * order-by map, so every reader checks for null.
     */
    private Map<String, List<FavoriteOrderBy>> mOrderBy;
    private Storage storageId;
    private int limit;
    private int offset;
    private boolean withAdverts;
    private String text;
    /**
     * Creation time in milliseconds. It is also what getFavoriteAddedDate reports, so
     * setSearchDate changes both values.
     */
    private long mSearchDate;
    private boolean isFavorite;
    private boolean isNotificationEnabled = DEFAULT_NOTIFICATION_ENABLED;
    private int notificationFrequencyInMinutes = DEFAULT_NOTIFICATION_FREQUENCY;
    private int queryId;

    /**
     * Captures a live search. The ResourceManager is fetched through Koin and used only to build
     * the title and description once, here.
     */
    public FavoriteSearchQueryBuilder(SearchQueryBuilder searchQueryBuilder) {
        ResourceManager resourceManager = KoinJavaComponent.get(ResourceManager.class);
        catIds = searchQueryBuilder.getCatIds();
        query = searchQueryBuilder.getQuery();
        mOrderBy = transformFromOrderBy(searchQueryBuilder.getOrderBy());
        storageId = Storage.LIVE;
        // The literal string "null" from the source builder is stored as an empty text, so it is
        // never sent as a search phrase.
        text = "null".equals(searchQueryBuilder.getText()) ? "" : searchQueryBuilder.getText();
        limit = searchQueryBuilder.getLimit();
        offset = searchQueryBuilder.getOffset();
        withAdverts = searchQueryBuilder.isWithAdverts();
        mSearchDate = System.currentTimeMillis();
        isFavorite = true;
        // These two calls read catIds, query and the order-by data, so they must stay after the
        // assignments above.
        mTitle = getTitle(resourceManager);
        mDescription = generateDescription(resourceManager);
    }

    /**
     * Copies another favorite with a fresh timestamp and reuses its title and description without
     * regenerating them. Notification settings and queryId are not copied, so they keep their
     * field initial values (disabled, 1440 minutes, 0).
     */
    public FavoriteSearchQueryBuilder(FavoriteSearchQueryBuilder favoriteSearchQueryBuilder) {
        this.catIds = favoriteSearchQueryBuilder.getCatIds();
        // getQuery gives a new top-level map, but the inner section maps are still shared; catIds
        // and the order-by map on the next line are shared references as well.
        this.query = favoriteSearchQueryBuilder.getQuery();
        this.mOrderBy = favoriteSearchQueryBuilder.mOrderBy;
        this.storageId = Storage.LIVE;
        this.text = favoriteSearchQueryBuilder.text;
        this.limit = favoriteSearchQueryBuilder.limit;
        this.offset = favoriteSearchQueryBuilder.offset;
        this.withAdverts = favoriteSearchQueryBuilder.withAdverts;
        this.mSearchDate = System.currentTimeMillis();
        this.isFavorite = true;
        this.mTitle = favoriteSearchQueryBuilder.getTitle();
        this.mDescription = favoriteSearchQueryBuilder.getDescription();
    }

    /**
     * Rebuilds a favorite from stored values. SDK order-bys are converted to FavoriteOrderBy, and
     * the notification settings and queryId are taken from the arguments.
     */
    public FavoriteSearchQueryBuilder(List<Integer> catIds, Map<String, Map<String, Object>> query,
                                      Map<String, List<OrderBy>> orderBy, Storage storageId, String text, int limit,
                                      int offset, boolean withAdverts, boolean isFavorite, long searchDate, String title,
                                      String description, boolean isNotificationEnabled, int notificationFrequencyInMinutes,
                                      int queryId) {
        this.catIds = catIds;
        this.query = query;
        this.mOrderBy = transformFromOrderBy(orderBy);
        this.storageId = Storage.LIVE;
        this.text = text;
        this.limit = limit;
        this.offset = offset;
        this.withAdverts = withAdverts;
        this.mSearchDate = System.currentTimeMillis();
        this.isFavorite = true;
        this.mTitle = title;
        this.mDescription = description;
        this.isNotificationEnabled = isNotificationEnabled;
        this.notificationFrequencyInMinutes = notificationFrequencyInMinutes;
        this.queryId = queryId;
    }

    /**
     * Minimal form with defaults: limit 20, offset 0, no adverts, notifications off, an empty (not
     * null) order-by map.
     */
    public FavoriteSearchQueryBuilder(List<Integer> catIds, Map<String, Map<String, Object>> query) {
        this.catIds = catIds;
        this.query = query;
        this.mOrderBy = new HashMap<>();
        this.storageId = Storage.LIVE;
        this.text = EMPTY_STRING;
        this.limit = DEFAULT_LIMIT;
        this.offset = DEFAULT_OFFSET;
        this.withAdverts = DEFAULT_WITH_ADVERT_KEY;
        this.mSearchDate = System.currentTimeMillis();
        this.isFavorite = DEFAULT_IS_FAVORITE;
        // Title and description are left empty here; nothing calls getTitle(ResourceManager) or
        // generateDescription for this constructor.
        this.mTitle = EMPTY_STRING;
        this.mDescription = EMPTY_STRING;
        this.isNotificationEnabled = DEFAULT_NOTIFICATION_ENABLED;
        this.notificationFrequencyInMinutes = DEFAULT_NOTIFICATION_FREQUENCY;
        this.queryId = DEFAULT_QUERY_ID;
    }

    /**
     * The day and month are formatted in the app locale from LocaleHelper, the time in the device
     * default locale. Both go into a two-argument string resource.
     */
    public String generateDate(Context context) {
        Date date = new Date(mSearchDate);
        return context.getString(
                R.string.layout_item_favorite_search_date_in,
                AppUtils.formatDate(date, "d MMMM", LocaleHelper.getInstance().getLocale()),
                AppUtils.formatDate(date, "HH:mm", Locale.getDefault())
        );
    }

    /**
     * Title priority: a non-empty brand/model from "auto.car.mm", then the joined category labels.
     * The default title resource is used only when query has no non-null "data" section; a "data"
     * section without a usable model still falls back to the category names, even if those are
     * empty.
     */
    private String getTitle(ResourceManager resourceManager) {
        if (query.containsKey(DATA)) {
            Map<String, Object> data = query.get(DATA);
            if (data != null) {
                if (data.containsKey("auto.car.mm")) {
                    String carModel = getCarModel(data);
                    if (!TextUtils.isEmpty(carModel)) {
                        return carModel;
                    }
                    return getCategoryName();
                } else {
                    return getCategoryName();
                }
            }
        }
        return resourceManager.getString(R.string.layout_item_favorite_search_default_title);
    }

    /**
     * Renders the "auto.car.mm" value through AdvertisementBuilder with a space separator. It
     * accepts either a list or a map and returns "" when neither form yields text.
     */
    private String getCarModel(Map<String, Object> data) {
        if (data.containsKey("auto.car.mm")) {
            if (data.get("auto.car.mm") instanceof List) {
                List brandModelList = ((List) data.get("auto.car.mm"));
                // Works on a copy so that replacing the list with a joined string never changes
                // the stored query.
                Map<String, Object> brandModelData = new HashMap<>(data);
                if (brandModelList.size() > 0) {
                    String brandModel = "";
                    for (int i = 0; i < brandModelList.size(); i++) {
                        // Elements are joined with no separator, so ["a", "b"] becomes "ab". A
                        // non-String element would throw ClassCastException here.
                        brandModel += ((String) brandModelList.get(i));
                    }
                    brandModelData.put("auto.car.mm", brandModel);
                }
                // With an empty list, the copy still holds the original empty list and that is
                // what gets rendered.
                String carBrand = AdvertisementBuilder.getValuesForDataParamString("auto.car.mm", brandModelData, " ");
                if (!TextUtils.isEmpty(carBrand)) {
                    return carBrand;
                }
            } else if (data.get("auto.car.mm") instanceof Map) {
                // A map value is reduced to its "nonOrKey" entry first, otherwise to its "or"
                // entry, and the result is rendered under the key "auto.car.mm".
                Map carModel = new HashMap<String, Object>();
                if (((Map) data.get("auto.car.mm")).containsKey("nonOrKey")) {
                    carModel.put("auto.car.mm",
                            ((Map) data.get("auto.car.mm")).get("nonOrKey"));
                } else if (((Map) data.get("auto.car.mm")).containsKey(OR_KEY)) {
                    carModel.put("auto.car.mm",
                            ((Map) data.get("auto.car.mm")).get(OR_KEY));
                } else {
                    // With neither wrapper key, the inner map itself becomes the parameter map, so
                    // only an "auto.car.mm" entry inside it can produce text.
                    carModel = (Map) data.get("auto.car.mm");
                }
                String carBrand = AdvertisementBuilder.getValuesForDataParamString("auto.car.mm", carModel, " ");
                if (!TextUtils.isEmpty(carBrand)) {
                    return carBrand;
                }
            }
        }
        return "";
    }

    @SuppressWarnings("StringConcatenationInLoop")
    public String getCategoryName() {
        String name = "";
        for (Integer catId : catIds) {
            Category category = AvtoelonApiClient.getInstance().getCategory(catId);
            if (category == null || AppUtils.isEmpty(category.getLabel())) continue;
            name += category.getLabel();
        }
        return name;
    }

    /**
     * Renders the data keys first and then the system keys, threading one accumulator string
     * through both calls.
     */
    public String generateDescription(ResourceManager resourceManager) {
        String result = "";
        if (query.containsKey(DATA)) {
            result = processSearchParam(query.get(DATA), result, resourceManager, sHardCodes);
        }
        if (query.containsKey(SYSTEM_DATA)) {
            result = processSearchParam(query.get(SYSTEM_DATA), result, resourceManager, sSystemHardCodes);
        }

        // Every fragment appended by processSearchParam ends in ", ", so cutting two characters
        // drops only the final separator. For example, "A, B, " becomes "A, B".
        return !TextUtils.isEmpty(result) ? result.substring(0, result.length() - 2) : result;
    }

    @SuppressWarnings("StringConcatenationInLoop")
    public String processSearchParam(Map<String, Object> data, String sb, ResourceManager resourceManager, List<String> hardCodes) {
        String param;
        for (String key : hardCodes) {
            if (data.get(key) != null) {
                //Transform value for key "auto.car.volume" from {from: "value1", to: "value2"} to "volume from value1 to value2" for user
                if ("auto.car.volume".equals(key)) {
                    // Expects a map with optional "from"/"to". {from: 1.6, to: 2.0} yields the
                    // volume label, then the "from" label with 1.6, then the "to" label with 2.0,
                    // then ", ".
                    Map<String, Object> volume = (Map<String, Object>) data.get(key);
                    String carVolumeFrom = resourceManager.getString(R.string.layout_item_favorite_search_engine_volume);
                    if (volume.containsKey("from")) {
                        carVolumeFrom += resourceManager.getString(R.string.layout_item_favorite_search_from) + volume.get("from");
                    }
                    if (volume.containsKey("to")) {
                        carVolumeFrom += resourceManager.getString(R.string.layout_item_favorite_search_to) + volume.get("to");
                    }

                    sb += carVolumeFrom + ", ";
                    continue;
                }

                if ("auto.run".equals(key)) {
                    Map<String, Object> run = (Map<String, Object>) data.get(key);
                    // Only "to" is shown. The fragment is built first but appended only when "to"
                    // is present, so a map holding only "from" adds nothing.
                    String carRun = resourceManager.getString(R.string.layout_item_favorite_search_autorun) + run.get("to") + resourceManager.getString(R.string.layout_item_favorite_search_km);
                    if (run.get("to") != null) {
                        sb += carRun + ", ";
                    }
                    continue;
                }

                //Transform value for key AUTO_CUSTOM_KEY
                if (AUTO_CUSTOM_KEY.equals(key)) {
                    // Shown only when the rendered value equals the localized "yes" string, and
                    // then as the fixed custom label rather than the value itself.
                    param = AdvertisementBuilder.getValuesForDataParamString(key, data, SPACE);
                    if (resourceManager.getString(R.string.layout_item_favorite_search_yes).equals(param)) {
                        sb += resourceManager.getString(R.string.layout_item_favorite_search_custom) + ", ";
                    }
                    continue;
                }

                //Transform value for key AUTO_SWEEL_KEY
                if (AUTO_SWEEL_KEY.equals(key)) {
                    // Always appended once the key has a value, as the label followed by the
                    // rendered value, even if that value is empty.
                    param = AdvertisementBuilder.getValuesForDataParamString(key, data, SPACE);
                    sb += resourceManager.getString(R.string.layout_item_favorite_search_swheel) + param + ", ";
                    continue;
                }

                if ("year".equals(key)) {
                    // {from: 2010, to: 2015} yields the from-year text, a space, the to-year text,
                    // then the year label and ", ". The label and separator are appended even when
                    // neither bound is present.
                    Map<String, Object> year = (Map<String, Object>) data.get(key);
                    if (year.containsKey("from")) {
                        sb += String.format(resourceManager.getString(R.string.layout_item_favorite_search_from_year),
                                year.get("from"));
                    }
                    if (year.containsKey("to")) {
                        if (year.containsKey("from")) {
                            sb += SPACE;
                        }
                        sb += String.format(resourceManager.getString(R.string.layout_item_favorite_search_to_year),
                                year.get("to"));
                    }
                    sb += resourceManager.getString(R.string.layout_item_favorite_search_year) + ", ";
                    continue;
                }

                if (SYSTEM_HAS_PHOTO.equals(key)) {
                    param = AdvertisementBuilder.getValuesForDataParamString(key, data, SPACE);
                    // Photo and bargaining flags appear only when their rendered value is exactly
                    // "1"; any other value adds nothing.
                    if (!TextUtils.isEmpty(param) && param.equals("1")) {
                        sb += resourceManager.getString(R.string.layout_item_favorite_search_photo) + ", ";
                    }
                    continue;
                }

                if (SYS_TORG.equals(key)) {
                    param = AdvertisementBuilder.getValuesForDataParamString(key, data, SPACE);
                    if (!TextUtils.isEmpty(param) && param.equals("1")) {
                        sb += resourceManager.getString(R.string.layout_item_favorite_search_torg) + ", ";
                    }
                    continue;
                }

                //Transform price values from {from: "value1", to: "value2"} to "price from value1 to value2" for user
                if (key.startsWith("_sys.price")) {
                    Object priceObject = data.get(key);
                    if (priceObject instanceof Map) {
                        Map<String, Object> price = (Map<String, Object>) data.get(key);
                        String carPrice = resourceManager.getString(R.string.layout_item_favorite_search_price_from);
                        if (price.containsKey("to") || price.containsKey("from")) {
                            sb += carPrice;
                        }

                        if (price.containsKey("from")) {
                            sb += resourceManager.getString(R.string.layout_item_favorite_search_from)
                                    + String.format(resourceManager.getString(R.string.layout_item_favorite_search_price),
                                    price.get("from"), AppUtils.getCurrencySymbol(AppSettings.getCurrency()));
                        }
                        if (price.containsKey("to")) {
                            if (price.containsKey("from")) {
                                sb += SPACE;
                            }
                            sb += resourceManager.getString(R.string.layout_item_favorite_search_to)
                                    + String.format(resourceManager.getString(R.string.layout_item_favorite_search_price),
                                    price.get("to"), AppUtils.getCurrencySymbol(AppSettings.getCurrency()));
                        }
                        sb += ", ";
                    }
                    continue;
                }

                //Return value for the left params
                param = AdvertisementBuilder.getValuesForDataParamString(key, data, SPACE);
                if (!TextUtils.isEmpty(param)) {
                    sb += param + ", ";
                }
            }
        }
        return sb;
    }

    /**
     * Rebuilds a live builder. Data and system entries are copied key by key into their matching
     * sections, so the stored maps are not handed over as whole objects.
     */
    public SearchQueryBuilder convertToSearchQueryBuilder() {
        SearchQueryBuilder builder = new SearchQueryBuilder();
        builder.setCatIds(catIds);

        if (query != null) {
            if (query.get(DATA) != null) {
                Map<String, Object> map = query.get(DATA);
                for (String key : map.keySet()) {
                    builder.putToData(key, map.get(key));
                }
            }
            if (query.get(SYSTEM_DATA) != null) {
                Map<String, Object> map = query.get(SYSTEM_DATA);
                for (String key : map.keySet()) {
                    builder.putToSystemData(key, map.get(key));
                }
            }
        }

        // Data sort orders are added before system ones, which keeps their relative order in the
        // builder.
        if (mOrderBy != null) {
            if (mOrderBy.containsKey(DATA)) {
                builder.addOrderBy(transformToOrderBy(mOrderBy.get(DATA)));
            }
            if (mOrderBy.containsKey(SYSTEM_DATA)) {
                builder.addOrderBy(transformToOrderBy(mOrderBy.get(SYSTEM_DATA)));
            }
        }

        // The storage id is always Storage.LIVE, because every constructor sets it that way.
        builder.setStorageId(storageId);
        builder.setText(text);
        builder.setLimit(limit);
        builder.setOffset(offset);
        builder.setWithAdverts(withAdverts);

        return builder;
    }

    /**
     * Copies each SDK OrderBy's name, direction and system flag into FavoriteOrderBy. Sections
     * other than "data" and "system_data" are dropped, and null input gives null.
     */
    private Map<String, List<FavoriteOrderBy>> transformFromOrderBy(Map<String, List<OrderBy>> orderBy) {
        if (orderBy != null) {
            Map<String, List<FavoriteOrderBy>> orderByFavorite = new HashMap<>();
            if (orderBy.containsKey(DATA)) {
                List<OrderBy> mainOrderList = orderBy.get(DATA);
                List<FavoriteOrderBy> mainOrderByFavorite = new ArrayList<>();
                for (OrderBy mainOrder : mainOrderList) {
                    FavoriteOrderBy mainOrderBy = new FavoriteOrderBy(mainOrder.getName(), mainOrder.isAscending(),
                                    mainOrder.isSystem());
                    mainOrderByFavorite.add(mainOrderBy);
                }
                orderByFavorite.put(DATA, mainOrderByFavorite);
            }
            if (orderBy.containsKey(SYSTEM_DATA)) {
                List<OrderBy> systemOrderList = orderBy.get(SYSTEM_DATA);
                List<FavoriteOrderBy> systemOrderByFavorite = new ArrayList<>();
                for (OrderBy systemOrder : systemOrderList) {
                    FavoriteOrderBy systemOrderBy = new FavoriteOrderBy(systemOrder.getName(), systemOrder.isAscending(),
                                    systemOrder.isSystem());
                    systemOrderByFavorite.add(systemOrderBy);
                }
                orderByFavorite.put(SYSTEM_DATA, systemOrderByFavorite);
            }

            return orderByFavorite;
        }
        return null;
    }

    /**
     * Inverse of transformFromOrderBy. A null list gives null, and entry order is kept.
     */
    private List<OrderBy> transformToOrderBy(List<FavoriteOrderBy> favoriteOrderByList) {
        if (favoriteOrderByList != null) {
            List<OrderBy> orderByList = new ArrayList<>();
            for (FavoriteOrderBy favoriteOrderBy : favoriteOrderByList) {
                OrderBy orderBy = new OrderBy(favoriteOrderBy.getName(), favoriteOrderBy.isAscending(),
                        favoriteOrderBy.isSystem());
                orderByList.add(orderBy);
            }

            return orderByList;
        }
        return null;
    }

    public List<Integer> getCatIds() {
        return catIds;
    }

    public long getSearchDate() {
        return mSearchDate;
    }

    public void setSearchDate(long searchDate) {
        mSearchDate = searchDate;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    @Override
    public boolean isFavorite() {
        return isFavorite;
    }

    @Override
    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public boolean getIsNotificationEnabled() {
        return isNotificationEnabled;
    }

    public void setIsNotificationEnabled(boolean isNotificationEnabled) {
        this.isNotificationEnabled = isNotificationEnabled;
    }

    @Override
    public long getFavoriteAddedDate() {
        return mSearchDate;
    }

    public Map<String, Map<String, Object>> getQuery() {
        // Copies only the top-level map; the section maps inside are the same objects, so changing
        // them changes this favorite.
        return new HashMap<>(query);
    }

    public int getSearchQueryId() {
        return queryId;
    }

    /**
     * Wraps all search parameters from this class to the Map of request parameters
     *
     * @return map of search parameters of current saved advert search
     */
    public Map<String, Object> toRequestParams() {
        Map<String, Object> params = new HashMap<>();
        // Only the first category id is sent.
        if (catIds != null && catIds.size() > 0) {
            params.put(CAT_ID_KEY, catIds.get(0));
        }

        if (!Utils.isEmpty(text)) {
            params.put(TEXT_KEY, text);
        }

        // A limit of 0 is left out, and the offset is sent only when it differs from 0.
        if (limit != 0) {
            params.put(LIMIT_KEY, limit);
        }
        if (DEFAULT_OFFSET != offset) {
            params.put(OFFSET_KEY, offset);
        }
        // Adverts are sent as the integer 1 only when enabled and omitted otherwise.
        if (DEFAULT_WITH_ADVERT_KEY != withAdverts) {
            params.put(WITH_ADVERTS_KEY, WITH_ADVERTS_DEFAULT_VALUE);
        }
        // Notification fields are always sent, as 1 or 0 plus the frequency in minutes.
        params.put(NOTIFICATIONS_ENABLED_KEY, getNotificationEnabledFieldAsInt());
        params.put(NOTIFICATIONS_FREQUENCY_KEY, notificationFrequencyInMinutes);

        Map<String, Map<String, Object>> queryParamForRequest = new HashMap<>();
        // A missing section is treated as empty, so paramsCopy never receives null.
        Map<String, Object> data = query.get(DATA);
        if (data == null) {
            data = new HashMap<>();
        }
        Map<String, Object> mainSearchParamList = paramsCopy(data);

        Map<String, Object> systemParamData = query.get(SYSTEM_DATA);
        if (systemParamData == null) {
            systemParamData = new HashMap<>();
        }
        Map<String, Object> systemSearchParamList = paramsCopy(systemParamData);

        // Empty sections are left out, and the whole "query" entry is omitted when both sections
        // are empty.
        if (!mainSearchParamList.isEmpty()) {
            queryParamForRequest.put(DATA, mainSearchParamList);
        }
        if (!systemSearchParamList.isEmpty()) {
            queryParamForRequest.put(SYSTEM_DATA, systemSearchParamList);
        }

        if (!queryParamForRequest.isEmpty()) {
            params.put("query", queryParamForRequest);
        }

        // Order-bys are sent as lists of {name, sort} maps per section. Empty lists and an empty
        // result are omitted.
        if (mOrderBy != null) {
            Map<String, List<Map<String, String>>> orderByForRequest = new HashMap<>();
            List<FavoriteOrderBy> mainOrderList = mOrderBy.get(DATA);
            List<Map<String, String>> mainOrderByList;
            if (mainOrderList != null) {
                mainOrderByList = copyOrderList(mainOrderList);
            } else {
                mainOrderByList = new ArrayList<>();
            }

            List<FavoriteOrderBy> systemOrderList = mOrderBy.get(SYSTEM_DATA);
            List<Map<String, String>> systemOrderByList;
            if (systemOrderList != null) {
                systemOrderByList = copyOrderList(systemOrderList);
            } else {
                systemOrderByList = new ArrayList<>();
            }
            if (!mainOrderByList.isEmpty()) {
                orderByForRequest.put(DATA, mainOrderByList);
            }
            if (!systemOrderByList.isEmpty()) {
                orderByForRequest.put(SYSTEM_DATA, systemOrderByList);
            }
            if (!orderByForRequest.isEmpty()) {
                params.put(ORDER_BY_KEY, orderByForRequest);
            }
        }

        return params;
    }

    /**
     * Same two notification fields that toRequestParams sends, for requests that only change
     * notifications.
     */
    public Map<String, Object> getNotificationFields() {
        Map<String, Object> notificationFields = new HashMap<>();
        notificationFields.put(NOTIFICATIONS_ENABLED_KEY, getNotificationEnabledFieldAsInt());
        notificationFields.put(NOTIFICATIONS_FREQUENCY_KEY, notificationFrequencyInMinutes);
        return notificationFields;
    }

    /**
     * FavoriteOrderBy entries with an empty name produce empty maps, which are still added, so the
     * list length matches the input.
     */
    private List<Map<String, String>> copyOrderList(List<FavoriteOrderBy> orderList) {
        List<Map<String, String>> orderByList = new ArrayList<>();
        for (FavoriteOrderBy favoriteOrderBy: orderList) {
            Map<String, String> mapParam = favoriteOrderBy.toMap();
            orderByList.add(mapParam);
        }
        return orderByList;
    }

    /**
     * Builds the request form of one section. Keys lose the "_sys." prefix, lists become {"or":
     * list}, and maps holding "nonOrKey" are replaced by that entry's value.
     */
    private Map<String, Object> paramsCopy(Map<String, Object> parameters) {
        Map<String, Object> searchParams = new HashMap<>();
        for (Map.Entry<String, Object> entry : parameters.entrySet()) {
            if (entry == null) continue;

            String keyName = removeLeadingSysPrefixFromKeyName(entry.getKey());
            if (entry.getValue() instanceof List) {
                HashMap<String, List<String>> previosValuesToAdd = new HashMap<>();
                // The clone of the wrapper map is shallow, so the list inside is the same object
                // as in the stored query.
                previosValuesToAdd.put(OR_KEY, (List<String>) entry.getValue());
                searchParams.put(keyName, previosValuesToAdd.clone());
            } else if (entry.getValue() instanceof Map) {
                if (((Map) entry.getValue()).containsKey("nonOrKey")) {
                    searchParams.put(keyName, ((Map) entry.getValue()).get("nonOrKey"));
                } else {
                    searchParams.put(keyName, entry.getValue());
                }
            } else {
                searchParams.put(keyName, entry.getValue());
            }
        }
        return searchParams;
    }

    /**
     * Removes the _sys. prefix from parameter keyName, if the key starts with it.
     *
     * @param keyName the name of the key (profile search field), which may contain leading _sys. prefix
     * @return key without the _sys. prefix, if so
     */
    private String removeLeadingSysPrefixFromKeyName(String keyName) {
        // For example, "_sys.price-1" becomes "price-1", and "auto.fuel" is returned unchanged.
        if (keyName.startsWith(SYS_PREFIX)) {
            return keyName.replace(SYS_PREFIX, "");
        }
        return keyName;
    }

    private int getNotificationEnabledFieldAsInt() {
        return this.isNotificationEnabled ? NOTIFICATION_ENABLED : NOTIFICATION_DISABLED;
    }

    public void setQueryId(int queryId) {
        this.queryId = queryId;
    }

    /**
     * Serializable copy of an SDK sort order. It keeps the field name, direction and system flag
     * so the order survives with the saved search.
     */
    class FavoriteOrderBy implements Serializable {

        private static final long serialVersionUID = -4421071473373960175L;

        private String mName;
        private boolean mIsAscending;
        private boolean mIsSystem;

        public FavoriteOrderBy(String name, boolean isAscending, boolean isSystem) {
            mName = name;
            mIsAscending = isAscending;
            mIsSystem = isSystem;
        }

        /**
         * Produces {"name": ..., "sort": "asc" or "desc"}. If the name is empty, it returns an
         * empty map instead.
         */
        public Map<String, String> toMap() {
            Map<String, String> map = new HashMap<>(2);
            if (!Utils.isEmpty(mName)) {
                map.put("name", mName);
                map.put("sort", getOrder());
            }
            return map;
        }

        public String getName() {
            return mName;
        }

        public String getOrder() {
            return mIsAscending ? "asc" : "desc";
        }

        public boolean isAscending() {
            return mIsAscending;
        }

        public boolean isSystem() {
            return mIsSystem;
        }

        public void setName(String mName) {
            this.mName = mName;
        }
    }

}
