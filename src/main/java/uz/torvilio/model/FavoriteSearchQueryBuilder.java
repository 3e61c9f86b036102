/*
 * Stores a search as a serializable favorite item: category ids, a nested query map whose outer
 * keys "data" and "system_data" hold parameter maps, sort orders, text, paging and the advert
 * flag. Building from a SearchQueryBuilder rebuilds its OrderBy lists as the inner FavoriteOrderBy
 * type, then derives a display title (car model, category labels or a default string) and a
 * comma-separated description by walking fixed key lists. convertToSearchQueryBuilder rebuilds a
 * SearchQueryBuilder from the stored state. toRequestParams flattens it into a request map,
 * wrapping list values as {"or": list}. The favorite flag and search date also serve as the
 * FavoriteItem state; notes are not kept.
 */
package uz.torvilio.model;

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

import uz.torvilio.AppSettings;
import uz.torvilio.R;
import uz.torvilio.data.AdvertisementBuilder;
import uz.torvilio.data.TorvilioApiClient;
import uz.torvilio.util.AppUtils;

/**
 * Java serialization writes every non-transient field, so each value placed in query, catIds and
 * mOrderBy must itself be serializable when the object is written.
 */
public class FavoriteSearchQueryBuilder implements Serializable, FavoriteItem {

    /**
     * Changing this value makes instances serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -4421071473373960175L;

    private static final String TAG = Logger.makeLogTag("FavoriteSearchQueryBuilder");
    /**
     * paramsCopy uses this key to wrap list values, so ["red", "blue"] is sent as {"or": ["red",
     * "blue"]}.
     */
    public static final String OR_KEY = "or";
    private static final String SPACE = " ";
    /**
     * Parameter keys that processSearchParam handles by name; each of these is also listed in
     * sHardCodes.
     */
    private static final String REGION_LIST_KEY = "region.list";
    private static final String TEXT_KEY = "text";
    private static final String AUTO_CUSTOM_KEY = "auto.custom";
    private static final String AUTO_COLOR_KEY = "auto.color";

    private static final String AUTO_COLOR_M_KEY = "auto.color_m";
    private static final String AUTO_CONDITION_KEY = "auto.condition";
    private static final String CAR_DWHEEL_KEY = "car.dwheel";
    private static final String CAR_EMERGENCY_KEY = "auto.emergency";
    private static final String AUTO_SWEEL_KEY = "auto.sweel";
    /**
     * System-data keys; processSearchParam matches the four price keys by the "_sys.price" prefix,
     * not by these constants.
     */
    private static final String SYSTEM_HAS_PHOTO = "_sys.hasphoto";
    private static final String SYS_TORG = "_sys.torg";
    private static final String SYS_PRICE_1 = "_sys.price-1";
    private static final String SYS_PRICE_2 = "_sys.price-2";
    private static final String SYS_PRICE_3 = "_sys.price-3";
    private static final String SYS_PRICE_4 = "_sys.price-4";

    private static final long NO_FAVORITE_ADDED_DATE = -1;

    /**
     * The outer map's "data" and "system_data" entries hold parameter maps whose values may be a
     * List, a Map or a scalar; every method here branches on that type.
     */
    private Map<String, Map<String, Object>> query;
    /**
     * Keyed by "data" and "system_data" like query. It is null when the source builder had no
     * order map, and the copy constructor shares the same map instance.
     */
    private Map<String, List<FavoriteOrderBy>> mOrderBy;
    /**
     * getCategoryName iterates this without a null check, so it must be non-null whenever the
     * title falls back to category labels.
     */
    private List<Integer> catIds;
    /**
     * Both constructors set this to LIVE; toRequestParams sends it unless it is UNKNOWN.
     */
    private Storage storageId;
    private String text;
    /**
     * A zero limit or offset is left out of toRequestParams.
     */
    private int limit;
    private int offset;
    /**
     * Sent as the integer 1 when true and omitted when false.
     */
    private boolean withAdverts;

    /**
     * The order of this list sets the order of the description segments. A data key missing from
     * it never appears in the description, even when it is present in the query.
     */
    protected static List<String> sHardCodes = new ArrayList<>();
    /**
     * Same role as sHardCodes, but for the "system_data" part of the query.
     */
    protected static List<String> sSystemHardCodes = new ArrayList<>();
    /**
     * Set to the current time in both constructors, and also returned as the favorite added date.
     */
    private long mSearchDate;
    /**
     * Title and description are built once in the constructor from resource strings and then
     * stored and serialized. They are not rebuilt later, even if labels or the app language
     * change.
     */
    private String mTitle;
    private String mDescription;
    /**
     * Starts as true in both constructors; invertFavorite and setIsFavorite change it afterwards.
     */
    private boolean isFavorite;

    static {
        // With these in order, body comes before volume and transmission in the description, and
        // year comes last.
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

        // System segments follow every data segment, in this order: photo, the four prices, then
        // negotiable price.
        sSystemHardCodes.add("_sys.hasphoto");
        sSystemHardCodes.add("_sys.price-1");
        sSystemHardCodes.add("_sys.price-2");
        sSystemHardCodes.add("_sys.price-3");
        sSystemHardCodes.add("_sys.price-4");
        sSystemHardCodes.add("_sys.torg");
    }

    /**
     * This is a non-static inner class, so serializing an instance also writes its enclosing
     * FavoriteSearchQueryBuilder.
     */
    class FavoriteOrderBy  implements Serializable {

        /**
         * It reuses the outer value, but the serialization runtime checks it only against this
         * class's own stream descriptor.
         */
        private static final long serialVersionUID = -4421071473373960175L;

        private String mName;
        private boolean mIsAscending;
        /**
         * Passed back into OrderBy when converting back; toMap does not include it.
         */
        private boolean mIsSystem;

        public FavoriteOrderBy(String name, boolean isAscending, boolean isSystem) {

            mName = name;
            mIsAscending = isAscending;
            mIsSystem = isSystem;
        }

        public String getName() {
            return mName;
        }

        public void setName(String name) {
            mName = name;
        }

        public boolean isAscending() {
            return mIsAscending;
        }

        public boolean isSystem() {
            return mIsSystem;
        }

        /**
         * Convert this OrderBy object into map, so,
         * corresponding json representation can be generated out of it
         *
         * @return map describing given OrderBy
         */
        public Map<String, String> toMap() {
            // When the name is empty the map stays empty, yet copyOrderList still adds it to the
            // outgoing list.
            final Map<String, String> map = new HashMap<>(2);

            if (!Utils.isEmpty(mName)) {
                map.put("name", mName);
                map.put("sort", getOrder());
            }

            return map;
        }


        /**
         * Get order name, representing "asc" or "desc"
         */
        public String getOrder() {
            return isAscending() ? "asc" : "desc";
        }



    }

    /**
     * Public constructor for FavoriteSearchQueryBuilder
     * @param searchQueryBuilder SearchQueryBuilder object
     */
    public FavoriteSearchQueryBuilder(SearchQueryBuilder searchQueryBuilder) {
        // Used only to build the title and description strings. It is kept in a local variable
        // rather than a field, so it is not serialized.
        final ResourceManager resourceManager = (ResourceManager) KoinJavaComponent.get(ResourceManager.class);
        catIds = searchQueryBuilder.getCatIds();
        query = searchQueryBuilder.getQuery();
        // Each OrderBy is rebuilt as a FavoriteOrderBy, so the stored map holds only a type this
        // class declares Serializable.
        mOrderBy = transformFromOrderBy(searchQueryBuilder.getOrderBy());
        // The storage chosen on the source builder is ignored.
        storageId = Storage.LIVE;
        // A literal "null" string becomes empty, while an actual null reference is stored
        // unchanged.
        text = "null".equals(searchQueryBuilder.getText()) ? "" : searchQueryBuilder.getText();
        limit = searchQueryBuilder.getLimit();
        offset = searchQueryBuilder.getOffset();
        withAdverts = searchQueryBuilder.isWithAdverts();
        mSearchDate = System.currentTimeMillis();
        isFavorite = true;
        // The title is built before the description.
        mTitle = getTitle(resourceManager);
        // Both helpers read query, and the title also reads catIds, so they must run after those
        // fields are assigned above.
        mDescription = generateDescription(resourceManager);
    }

    /**
     * Public constructor for FavoriteSearchQueryBuilder copying
     * @param searchQueryBuilder FavoriteSearchQueryBuilder object
     */
    public FavoriteSearchQueryBuilder(FavoriteSearchQueryBuilder searchQueryBuilder) {
        // getQuery returns a shallow copy, so the outer map is new but the inner "data" and
        // "system_data" maps, catIds and mOrderBy are shared with the source. The date and
        // favorite flag are reset, while the title and description are reused as they are.
        catIds = searchQueryBuilder.getCatIds();
        query = searchQueryBuilder.getQuery();
        mOrderBy = searchQueryBuilder.mOrderBy;
        storageId = Storage.LIVE;
        text = searchQueryBuilder.text;
        limit = searchQueryBuilder.limit;
        offset = searchQueryBuilder.offset;
        withAdverts = searchQueryBuilder.withAdverts;
        mSearchDate = System.currentTimeMillis();
        isFavorite = true;
        mTitle = searchQueryBuilder.getTitle();
        mDescription = searchQueryBuilder.getDescription();
    }

    /**
     * Generate date to be shown on Favorite Search column:
     * day with month name, followed by the time.
     */
    public String generateDate(Context context) {
        // The day and month are formatted in the app locale from LocaleHelper, and the time in the
        // device default locale. Both are inserted into one string resource.
        final Date date = new Date(mSearchDate);
        return context.getString(R.string.layout_item_favorite_search_date_in,
                AppUtils.formatDate(date, "d MMMM", LocaleHelper.getInstance().getLocale()),
                AppUtils.formatDate(date, "HH:mm", Locale.getDefault()));
    }

    /**
     * Build the title from car model or category name, falling back to the default title
     */
    private String getTitle(ResourceManager resourceManager) {
        // Decision order: a model resolved from "auto.car.mm" wins, then the category labels. The
        // default string is used only when "data" is absent or null, so a data map with no model
        // and no labels gives an empty title.
        if (query.containsKey("data")) {
            final Map<String, Object> data = query.get("data");
            if (data != null) {
                if (data.containsKey("auto.car.mm")) {
                    final String model = getCarModel(data);
                    return !TextUtils.isEmpty(model) ? model : getCategoryName();
                } else {
                    return getCategoryName();
                }
            }
        }
        return resourceManager.getString(R.string.layout_item_favorite_search_default_title);
    }

    /**
     * Explicitly get the Title of FavoriteSearch item
     * Corresponds to first line, what is shown on favorite screen
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * Get the car model and maker from data part of query
     * @param data data part of query
     * @return Car model and maker string
     */
    private String getCarModel(final Map<String, Object> data) {
        // A list value is joined with no separator in a copy of data, e.g. ["ab", "cd"] becomes
        // "abcd"; the query data itself is left in place.
        if (data.containsKey("auto.car.mm")) {
            // Only List and Map values are handled. A plain String stored under "auto.car.mm"
            // matches neither branch and yields "", so the caller falls back to category labels.
            String model = "";
            if (data.get("auto.car.mm") instanceof List) {
                final List<String> mm = (List<String>) data.get("auto.car.mm");
                final Map<String, Object> mmData = new HashMap<>(data);
                // For an empty list the copy keeps the empty list, and the lookup below receives
                // it unchanged.
                if (mm.size() > 0) {
                    for (int i = 0; i < mm.size(); i++) {
                        model += mm.get(i);
                    }
                    mmData.put("auto.car.mm", model);
                }
                model = AdvertisementBuilder.getValuesForDataParamString("auto.car.mm", mmData, SPACE);
                if (!TextUtils.isEmpty(model)) {
                    return model;
                }
            } else if (data.get("auto.car.mm") instanceof Map) {
                Map<String, Object> mmModel = new HashMap<>();
                // An unwrapped "nonOrKey" value takes precedence over an "or" list. Otherwise the
                // nested map itself becomes the params map, so the "auto.car.mm" lookup happens
                // inside it.
                if (((Map) data.get("auto.car.mm")).containsKey("nonOrKey")) {
                    mmModel.put("auto.car.mm", ((Map) data.get("auto.car.mm")).get("nonOrKey"));
                } else if (((Map) data.get("auto.car.mm")).containsKey("or")) {
                    mmModel.put("auto.car.mm", ((Map) data.get("auto.car.mm")).get("or"));
                } else {
                    mmModel = (Map<String, Object>) data.get("auto.car.mm");
                }
                model = AdvertisementBuilder.getValuesForDataParamString("auto.car.mm", mmModel, SPACE);
                if (!TextUtils.isEmpty(model)) {
                    return model;
                }
            }
        }
        return "";
    }

    /**
     * Get name of the category, corresponding to given Search
     */
    public String getCategoryName() {
        String categoryName = "";
        // Labels are joined with no separator, so labels "Cars" and "Sedan" give "CarsSedan". Ids
        // without a category or with an empty label are skipped.
        for (Integer catId : catIds) {
            final Category category = TorvilioApiClient.getInstance().getCategory(catId.intValue());
            if (category != null && !AppUtils.isEmpty(category.getLabel())) {
                categoryName += category.getLabel();
            }
        }
        return categoryName;
    }

    /**
     * Generate description through all query params, without the trailing separator
     */
    public String generateDescription(ResourceManager resourceManager) {
        // Every segment that processSearchParam appends ends with ", ", so the final substring
        // removes exactly that separator, for example "Sedan, Black, " becomes "Sedan, Black".
        String description = "";
        if (query.containsKey("data")) {
            description = processSearchParam(query.get("data"), description, resourceManager, sHardCodes);
        }
        if (query.containsKey("system_data")) {
            description = processSearchParam(query.get("system_data"), description, resourceManager, sSystemHardCodes);
        }
        return !TextUtils.isEmpty(description) ? description.substring(0, description.length() - 2) : description;
    }

    /**
     * Process the string of search params, to transform each of them into human readable description
     * @param params map of pre-defined params
     */
    public String processSearchParam(final Map<String, Object> params, String description,
                                     ResourceManager resourceManager, List<String> list) {
        // The loop walks the fixed key list rather than params, so segment order follows the list
        // and null values are skipped. params must be non-null; generateDescription passes
        // whatever map is stored under a key it found.
        for (String string : list) {
            if (params.get(string) != null) {
                // This builds the label, then the "from" text and value, then the "to" text and
                // value. For example {from: 1.6, to: 2.0} gives label + from-text + "1.6" +
                // to-text + "2.0". The label is added even when neither bound is present.
                if ("auto.car.volume".equals(string)) {
                    final Map<String, Object> volume = (Map<String, Object>) params.get(string);
                    String volumeFrom = resourceManager.getString(R.string.layout_item_favorite_search_engine_volume);
                    if (volume.containsKey("from")) {
                        volumeFrom = volumeFrom + resourceManager.getString((R.string.layout_item_favorite_search_from))
                                + volume.get("from");
                    }
                    if (volume.containsKey("to")) {
                        volumeFrom = volumeFrom + resourceManager.getString((R.string.layout_item_favorite_search_to))
                                + volume.get("to");
                    }
                    description = description + volumeFrom + ", ";
                } else if ("auto.run".equals(string)) {
                    // The string is built before the check, but it is appended only when "to" is
                    // present; a "from" mileage is ignored.
                    final Map<String, Object> run = (Map<String, Object>) params.get(string);
                    String runTo = resourceManager.getString(R.string.layout_item_favorite_search_autorun)
                            + run.get("to")
                            + resourceManager.getString(R.string.layout_item_favorite_search_km);
                    if (run.get("to") != null) {
                        description = description + runTo + ", ";
                    }
                } else if (AUTO_CUSTOM_KEY.equals(string)) {
                    // The segment is added only when the resolved value equals the localized "yes"
                    // resource, so stored values must match the language of the current resources.
                    final String customString = AdvertisementBuilder
                            .getValuesForDataParamString(string, params, SPACE);
                    if (resourceManager.getString(R.string.layout_item_favorite_search_yes).equals(customString)) {
                        description = description + resourceManager
                                .getString(R.string.layout_item_favorite_search_custom) + ", ";
                    }
                } else if (AUTO_SWEEL_KEY.equals(string)) {
                    final String autoCustomString = AdvertisementBuilder
                            .getValuesForDataParamString(string, params, SPACE);
                    // The segment is appended unconditionally, so an empty resolved value still
                    // adds the steering-wheel label.
                    final String autoSwheelKey = resourceManager.getString(R.string.layout_item_favorite_search_swheel);
                    description = description + autoSwheelKey + autoCustomString + ", ";
                } else if ("year".equals(string)) {
                    final Map<String, Object> yearAuto = (Map<String, Object>) params.get(string);
                    // For {from: 2010, to: 2015} this gives the formatted from-text, a space, the
                    // formatted to-text, then the year suffix. With neither bound, only the suffix
                    // is added.
                    String yearAutoFrom = "";
                    if (yearAuto.containsKey("from")) {
                        yearAutoFrom = yearAutoFrom + String.format((resourceManager
                                        .getString(R.string.layout_item_favorite_search_from_year)),
                                yearAuto.get("from"));
                    }
                    if (yearAuto.containsKey("to")) {
                        if (yearAuto.containsKey("from")) {
                            yearAutoFrom = yearAutoFrom + " ";
                        }
                        yearAutoFrom = yearAutoFrom + String.format(resourceManager
                                        .getString(R.string.layout_item_favorite_search_to_year),
                                yearAuto.get("to"));
                    }
                    yearAutoFrom = yearAutoFrom + resourceManager.getString(R.string.layout_item_favorite_search_year) + ", ";
                    description = description + yearAutoFrom;
                } else if (SYSTEM_HAS_PHOTO.equals(string)) {
                    // The photo segment is added only when the resolved value is exactly "1".
                    final String hasPhoto = AdvertisementBuilder
                            .getValuesForDataParamString(string, params, SPACE);
                    if (!TextUtils.isEmpty(hasPhoto) && hasPhoto.equals("1")) {
                        description = description + resourceManager.getString(R.string.layout_item_favorite_search_photo) + ", ";
                    }
                } else if (SYS_TORG.equals(string)) {
                    // Same rule as the photo flag: only an exact "1" adds the negotiable-price
                    // text.
                    final String hasTorg = AdvertisementBuilder
                            .getValuesForDataParamString(string, params, SPACE);
                    if (!TextUtils.isEmpty(hasTorg) && hasTorg.equals("1")) {
                        description = description + resourceManager.getString(R.string.layout_item_favorite_search_torg) + ", ";
                    }
                } else if (string.startsWith("_sys.price")) {
                    final Object priceObject = params.get(string);
                    if (!(priceObject instanceof Map)) continue;
                    final Map<String, Object> price = (Map<String, Object>) priceObject;
                    String priceFrom = resourceManager.getString(R.string.layout_item_favorite_search_price_from);
                    if (price.containsKey("to") || price.containsKey("from")) {
                        description = description + priceFrom;
                    }
                    if (price.containsKey("from")) {
                        description = description + resourceManager.getString(R.string.layout_item_favorite_search_from)
                                + String.format(resourceManager.getString(R.string.layout_item_favorite_search_price),
                                price.get("from"), AppUtils.getCurrencySymbol(AppSettings.getCurrency()));
                    }
                    if (price.containsKey("to")) {
                        if (price.containsKey("from")) {
                            description = description + " ";
                        }
                        description = description + resourceManager.getString(R.string.layout_item_favorite_search_to)
                                + String.format(resourceManager.getString(R.string.layout_item_favorite_search_price),
                                price.get("to"), AppUtils.getCurrencySymbol(AppSettings.getCurrency()));
                    }
                    description = description + ", ";
                } else {
                    // Any other listed key is resolved through AdvertisementBuilder with a space
                    // separator and is added only if non-empty.
                    String values = AdvertisementBuilder
                            .getValuesForDataParamString(string, params, SPACE);
                    if (!TextUtils.isEmpty(values)) {
                        description = description + values + ", ";
                    }
                }
            }
        }
        return description;
    }

    /**
     * Convert this FavoriteSearchQueryBuilder object back to SearchQueryBuilder
     */
    public SearchQueryBuilder convertToSearchQueryBuilder() {
        // catIds is passed as the same list, and data entries are copied key by key into the
        // builder. "data" orders are added before "system_data" orders.
        final SearchQueryBuilder searchQueryBuilder = new SearchQueryBuilder();
        searchQueryBuilder.setCatIds(catIds);
        if (query != null) {
            if (query.get("data") != null) {
                final Map<String, Object> data = query.get("data");
                for (String key : data.keySet()) {
                    searchQueryBuilder.putToData(key, data.get(key));
                }
            }
            if (query.get("system_data") != null) {
                final Map<String, Object> systemData = query.get("system_data");
                for (String key : systemData.keySet()) {
                    searchQueryBuilder.putToSystemData(key, systemData.get(key));
                }
            }
        }

        // Null when the original builder had no order map.
        if (mOrderBy != null) {

            if (mOrderBy.containsKey("data")) {
                searchQueryBuilder.addOrderBy(
                        transformToOrderBy( mOrderBy.get("data")));
            }

            if (mOrderBy.containsKey("system_data")) {
                searchQueryBuilder.addOrderBy(
                        transformToOrderBy(mOrderBy.get("system_data")));            }
        }

        searchQueryBuilder.setStorageId(storageId);
        searchQueryBuilder.setText(text);
        searchQueryBuilder.setLimit(limit);
        searchQueryBuilder.setOffset(offset);
        searchQueryBuilder.setWithAdverts(withAdverts);
        return searchQueryBuilder;
    }


    /**
     * Only the "data" and "system_data" keys are carried over, and any other key is dropped. A
     * list stored under either key must be non-null, since it is iterated without a check.
     */
    private Map<String, List<FavoriteOrderBy>> transformFromOrderBy(Map<String, List<OrderBy>> map) {
        if (map != null) {
            final Map<String, List<FavoriteOrderBy>> result = new HashMap<>();
            if (map.containsKey("data")) {
                final List<OrderBy> orderByList = map.get("data");
                final List<FavoriteOrderBy> favoriteOrderBy = new ArrayList<>();
                for (OrderBy orderedBy : orderByList) {
                    favoriteOrderBy.add(new FavoriteOrderBy(orderedBy.getName(), orderedBy.isAscending(), orderedBy.isSystem()));
                }
                result.put("data", favoriteOrderBy);
            }

            if (map.containsKey("system_data")) {
                final List<OrderBy> orderByList = map.get("system_data");
                final List<FavoriteOrderBy> favoriteOrderBy = new ArrayList<>();
                for (OrderBy orderedBy : orderByList) {
                    favoriteOrderBy.add(new FavoriteOrderBy(orderedBy.getName(), orderedBy.isAscending(), orderedBy.isSystem()));
                }
                result.put("system_data", favoriteOrderBy);
            }
            return  result;
        }
        return null;
    }

    /**
     * Reverses transformFromOrderBy field for field; a null list is returned as null.
     */
    private List<OrderBy> transformToOrderBy(List<FavoriteOrderBy> favoriteOrderBy) {
        if (favoriteOrderBy != null) {
            final List<OrderBy> orderByList = new ArrayList<>();
            for (FavoriteOrderBy favoriteOrder : favoriteOrderBy) {
                orderByList.add(new OrderBy(favoriteOrder.getName(), favoriteOrder.isAscending(), favoriteOrder.isSystem()));
            }
            return orderByList;
        }
        return null;
    }

    /**
     * Get the timestamp of current favorite search
     * @return Timestamp of current favorite search
     */
    public long getSearchDate() {
        return mSearchDate;
    }

    /**
     * Set search date
     */
    public void setSearchDate(long searchDate) {
        mSearchDate = searchDate;
    }

    /**
     * Indicates whether current search is marked as favorite
     */
    @Override
    public boolean isFavorite() {
        return isFavorite;
    }

    /**
     * Get timestamp of date, when current FavoriteSearch was created
     */
    @Override
    public long getFavoriteAddedDate() {
       // Same field as getSearchDate, so setSearchDate also changes the added date.
       return mSearchDate;
    }

    /**
     * Invert the favorite status
     */
    @Override
    public void invertFavorite() {
        // Goes through setIsFavorite, so an override of that setter also governs toggling.
        setIsFavorite(!isFavorite);
    }

    /**
     * Set is favorite status of current FavoriteSearchQueryBuilder
     */
    @Override
    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    /**
     * Notes are not stored for searches, so a set value is dropped and getNote always returns
     * null.
     */
    @Override
    public void setNote(String note) {
        //do nothing here
    }

    @Override
    public String getNote() {
        //do nothing here
        return null;
    }


    /**
     * Get description of favorite search
     * @return description of favorite search
     */
    public String getDescription() {
        return mDescription;
    }

    /**
     * A shallow copy: replacing outer keys does not affect this object, but edits to the inner
     * maps do.
     */
    public Map<String, Map<String, Object>> getQuery() {
        return new HashMap<>(query);
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<Integer> getCatIds() {
        return catIds;
    }

    /**
     * Optional values are added only when they differ from their empty or default state, so a
     * search with no text, a zero limit and no orders produces no keys for them.
     */
    public Map<String, Object> toRequestParams() {

        final Map<String, Object> map = new HashMap<>();

        if (catIds != null && catIds.size() > 0) {
            map.put("catId", catIds);
        }

        if (!storageId.equals(Storage.UNKNOWN)) {
            map.put("storageId", storageId.nameLowerCased());
        }

        if (!Utils.isEmpty(text)) {
            map.put("text", text);
        }

        if (limit != 0) {
            map.put("limit", limit);
        }

        if (offset != 0) {
            map.put("offset", offset);
        }

        if (withAdverts) {
            map.put("withAdverts", 1);
        }

        // paramsCopy iterates its argument without a null check, so both "data" and "system_data"
        // must map to non-null maps here.
        final Map<String, Object> data = paramsCopy(query.get("data"));
        final Map<String, Object> systemData = paramsCopy(query.get("system_data"));

        // The "query" key is sent only when at least one part has entries after copying.
        Map<String, Object> dataMapCopy = new HashMap<>();
        if (!data.isEmpty()) {
            dataMapCopy.put("data", data);
        }
        if (!systemData.isEmpty()) {
            dataMapCopy.put("system_data", systemData);
        }
        if (!dataMapCopy.isEmpty()) {
            map.put("query", dataMapCopy);
        }

        // copyOrderList iterates its argument, so when mOrderBy is set both "data" and
        // "system_data" must hold lists.
        if (mOrderBy != null) {

            final Map<String, Object> orderedMapCopy = new HashMap<>();

            final List<Map<String, String>> orderedData = copyOrderList(mOrderBy.get("data"));

            final List<Map<String, String>> orderedSystemData = copyOrderList(
                    mOrderBy.get("system_data"));

            if (!orderedData.isEmpty()) {
                orderedMapCopy.put("data", orderedData);
            }
            if (!orderedSystemData.isEmpty()) {
                orderedMapCopy.put("system_data", orderedSystemData);
            }

            if (!orderedMapCopy.isEmpty()) {
                map.put("orderBy", orderedMapCopy);
            }

        }

        return map;
    }

    /**
     * Each entry becomes {"name", "sort"}. Entries with an empty name still add an empty map, so
     * the list is non-empty whenever the input is.
     */
    private List<Map<String, String>> copyOrderList(List<FavoriteOrderBy> mOrderBy) {
        final List<Map<String, String>> result = new ArrayList<>();
        for (FavoriteOrderBy orderedBy : mOrderBy) {
            result.add(orderedBy.toMap());
        }
        return result;
    }


    /**
     * Function to copy nested parameters map for generating of hashmap
     */
    private Map<String, Object> paramsCopy(final Map<String, Object> sourceMap) {

        // Lists become {"or": list}, for example ["red", "blue"] becomes {"or": ["red", "blue"]}.
        // A map with "nonOrKey" is unwrapped to that value, so {"nonOrKey": 5} becomes 5. Other
        // maps and scalars pass through as they are.
        final Map<String, Object> params = new HashMap<>();

        for (Map.Entry<String, Object> entry : sourceMap.entrySet()) {
            if (entry != null) {
                if (entry.getValue() instanceof List) {
                    HashMap<String, Object> mapOr = new HashMap<>();
                    mapOr.put(OR_KEY, (List) entry.getValue());
                    // HashMap.clone is shallow, so the list inside the wrapper is still the
                    // query's own list.
                    params.put(entry.getKey(), mapOr.clone());
                } else if (entry.getValue() instanceof Map) {
                    if (((Map) entry.getValue()).containsKey("nonOrKey")) {
                        params.put(entry.getKey(), ((Map) entry.getValue()).get("nonOrKey"));
                    } else {
                        params.put(entry.getKey(), entry.getValue());
                    }
                } else {
                    params.put(entry.getKey(), entry.getValue());
                }

            }
        }
        return params;
    }

}
