/*
 * Turns one advertisement's raw data map, system data and extra data into text and flags that are
 * ready to display: titles, years, dates, expiry notices, package and badge flags, and the compact
 * description shown in lists. newInstance picks a subclass by category, and the subclass supplies
 * the abstract parts such as build, title, region and add date. Parameter values are read by name
 * and pass through getValuesForDataParam, then getKeysList, then decodeValues and
 * decodeDependentValues, which map stored keys to labels using parameter definitions from
 * TorvilioApiClient. Several results are cached in instance fields on first use: text, year,
 * region with add date, and the in-list description. The lookup tables sHardCodes, sTitles and
 * sInListParams are static and shared by every builder.
 */
package uz.torvilio.data;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;

import androidx.collection.LongSparseArray;
import androidx.core.content.ContextCompat;

import java.text.ParseException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kz.albevo.sdk.api.Storage;
import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.Category;
import kz.albevo.sdk.api.models.HtmlValue;
import kz.albevo.sdk.api.models.Parameter;
import kz.albevo.sdk.api.models.User;
import kz.albevo.sdk.api.models.exceptions.HtmlValueNotFoundException;
import kz.albevo.sdk.util.LocaleHelper;
import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.Utils;
import kz.albevo.sdk.util.domain.global.application.ResourceManager;

import uz.torvilio.R;
import uz.torvilio.advert.details.presentation.model.AdvertDetailsParameterIconData;
import uz.torvilio.database.TorvilioFavoriteManager;
import uz.torvilio.model.WorkingHour;
import uz.torvilio.util.AppUtils;
import uz.torvilio.util.ParameterUtils;

/**
 * Base class for per-advertisement view builders; an instance wraps one Advertisement, and its
 * lazily cached fields tie it to that advertisement for its whole life.
 */
public abstract class AdvertisementBuilder {
    /**
     * Keys inside the "packages" map of system data; each maps to a list of package maps whose
     * "name" entry identifies the package.
     */
    public static final String PACKAGES_NOT_ACTIVATED = "not_activated";
    public static final String PACKAGES_ACTIVATED = "activated";

    /**
     * Names used both as keys into the advertisement's data map and as parameter names passed to
     * TorvilioApiClient.getParameter.
     */
    public static final String TITLE_KEY = "title";
    public static final String PRICE_KEY = "price";
    public static final String TEXT_KEY = "text";
    public static final String YEAR_KEY = "year";
    public static final String PHONE_KEY = "phone";
    public static final String DESCRIPTION = "description";
    public static final String SITE_KEY = "site";
    public static final String PRICE_USER_KEY = "price-user";
    public static final String DELIVERY_KEY = "delivery";

    public static final String ADD_DATE_KEY = "add_date";
    public static final String AUTO_CAT_MM_KEY = "auto.cat.mm";
    public static final String AUTO_MISC_KEY = "auto.misc";
    public static final String AUTO_CAR_EQ_MEDIA_KEY = "auto.car.eq.media";
    public static final String AUTO_CAR_EQ_SALON_KEY = "auto.car.eq.salon";
    public static final String AUTO_CAR_EQ_OPTICS_KEY = "auto.car.eq.optics";
    public static final String AUTO_CAR_EQ_OUTSIDE_KEY = "auto.car.eq.outside";
    public static final String AUTO_SPEC_MAKE = "auto.spec.make";
    public static final String AUTO_SPEC_MODEL = "auto.spec.model";
    public static final String AUTO_SPEC_BODY = "auto.spec.body";
    public static final String AUTO_BUS_MAKE = "auto.bus.make";
    public static final String AUTO_BUS_MODEL = "auto.bus.model";
    public static final String AUTO_BUS_BODY = "auto.bus.body";
    public static final String AUTO_MOTO_MAKE = "auto.moto.make";
    public static final String AUTO_MOTO_MODEL = "auto.moto.model";
    public static final String AUTO_MOTO_BODY = "auto.moto.body";
    public static final String AUTO_TRUCK_MAKE = "auto.truck.make";
    public static final String AUTO_TRUCK_MODEL = "auto.truck.model";
    public static final String AUTO_TRUCK_BODY = "auto.truck.body";
    public static final String AUTO_CAR_BODY = "auto.car.body";
    public static final String AUTO_WATER_TYPE = "auto.water.type";
    public static final String SPARE_PARTS_KEY = "spare.name";
    public static final String SPARE_YEAR_KEY = "spare.year";
    public static final String COLOR_METAL = "auto.color_m";
    public static final String AUTO_FUEL_KEY = "auto.fuel";
    public static final String AUTO_RUN_KEY = "auto.run";
    public static final String AGENT_KEY = "Agent";
    public static final String SKYPE_KEY = "Skype";
    public static final String ICQ_KEY = "Icq";
    public static final String REGION_KEY = "region";
    public static final String MAP_LAT_KEY = "map.lat";
    public static final String MAP_LON_KEY = "map.lon";
    public static final String MAP_ZOOM_KEY = "map.zoom";
    public static final String MAP_NAME_KEY = "map.name";
    public static final String MAP_TYPE_KEY = "map.type";
    public static final String REGION_LIST_KEY = "region.list";
    public static final String PRICE_FROM_KEY = "price.from";
    public static final String PRICE_TILL_KEY = "price.till";
    public static final String PRICE_CURRENCY_KEY = "price.currency";
    /**
     * Private because it is referenced only by the in-list tables for categories 3, 4 and 5.
     */
    private static final String AUTO_VOLUME = "auto.volume";
    public static final String AUTO_CAR_VOLUME_KEY = "auto.car.volume";
    public static final String NAME_PACKAGE_KEY = "name";
    public static final String SHOP_NAME_KEY = "shop.name";
    public static final String SHOP_ADDRESS_KEY = "shop.adress";
    public static final String SPARE_CONDITION = "spare.condition";
    public static final String AUTO_CONDITION = "auto.condition";
    public static final String AUTO_EMERGENCY = "auto.emergency";
    public static final String COLOR = "auto.color";
    public static final String SHOP_EMAIL_KEY = "shop.email";
    public static final String AUTO_CAR_ORDER_KEY = "auto.car.order";
    public static final String AUTO_CAR_COMPLECTATION = "auto.car.complectation";
    public static final String SEND_TO_MARKET = "send_to_market";
    public static final String FAST_SALE = "fast-sale";
    public static final String AUTO_CAR_DWHEEL_KEY = "car.dwheel";
    public static final String AUTO_CAR_MM_KEY = "auto.car.mm";
    public static final String AUTO_CAR_MM_MULTIPLE_KEY = "auto.car.mm.multiple";
    public static final String TURBO_SALE = "turbo-sale";
    public static final String COMMENT_ALLOWED_FOR_KEY = "comments_allowed_for";
    public static final String AUTO_CAR_TRANSMISSION_KEY = "auto.car.transm";
    public static final String HAS_COMMENT_KEY = "has_comment";
    public static final String AUTO_CAR_CHECKED_STATE_KEY = "auto-car-checked_state";
    public static final String AUTO_CAR_CHECKED_STATE_BODY_FLOAT_KEY = "auto-car-checked_state_body_float";
    public static final String AUTO_CAR_CHECKED_STATE_BODY_KEY = "auto-car-checked_state_body";
    public static final String AUTO_CAR_CHECKED_STATE_FLOAT_KEY = "auto-car-checked_state_float";
    public static final String AUTO_CAR_CHECKED_STATE_WHEEL_FLOAT_KEY = "auto-car-checked_state_wheel_float";
    public static final String AUTO_CAR_CHECKED_STATE_WHEEL_KEY = "auto-car-checked_state_wheel";
    public static final String AUTO_CAR_CHECKED_STATE_ENGINE_FLOAT_KEY = "auto-car-checked_state_engine_float";
    public static final String AUTO_CAR_CHECKED_STATE_ENGINE_KEY = "auto-car-checked_state_engine";
    public static final String AUTO_CAR_CHECKED_STATE_BREAKS_FLOAT_KEY = "auto-car-checked_state_breaks_float";
    public static final String AUTO_CAR_CHECKED_STATE_INTERIOR_FLOAT_KEY = "auto-car-checked_state_interior_float";
    public static final String AUTO_CAR_CHECKED_STATE_INTERIOR_KEY = "auto-car-checked_state_interior";
    public static final String AUTO_CAR_CHECKED_STATE_GEAR_FLOAT_KEY = "auto-car-checked_state_gear_float";
    public static final String AUTO_CAR_CHECKED_STATE_ELECTRONICS_KEY = "auto-car-checked_state_electronics";
    public static final String HAS_DELIVERY_KEY = "has-delivery";
    public static final String AUTO_CAR_KASPI_STATE_KEY = "auto.car.kaspi_state";
    public static final String AUTO_CAR_CHECKED_DATE_KEY = "auto-car-checked_date";
    public static final String HAS_CHANGE = "has_change";
    public static final String SEND_TO_CHECKED_KEY = "send_to_checked";
    public static final String AUTO_CAR_EQ_KEY = "auto.car.eq";

    /**
     * hasTorvilioCheck counts this entry as set only when its value converts to the integer 1.
     */
    public static final String ACR_TORVILIO_CHECK = "acr-torvilio-check";

    /**
     * Appended in the same colour after the delivery text, so the coloured run ends with its own
     * separator.
     */
    private static final String COMMA_PARAMETER_SEPARATOR = ", ";
    /**
     * Expected raw values; getInListDescription compares them with String.valueOf of the stored
     * data entry, so an Integer 2 and a String "2" both match.
     */
    private static final String AUTO_CAR_ORDER_VALUE = "2";
    private static final String AUTO_EMERGENCY_VALUE = "2";
    private static final String AUTO_CONDITION_VALUE = "5";
    private static final String AUTO_BUS_PLACENUM = "auto.bus.placenum";
    private static final String AUTO_SPEC_COUNTRY = "auto.spec.country";
    private static final String SPARE_WHEEL_TIRE_TYPE = "spare.wheel.tire.type";
    private static final String WHEEL_WIDTH = "wheel-width";
    private static final String WHEEL_HEIGHT = "wheel-height";
    private static final String WHEEL_SIZE = "wheel-size";
    private static final String WHEEL_PCD = "wheel-pcd";
    private static final String WHEEL_DISC_TYPE = "wheel-disc-type";
    private static final String SERVICE_REPAIR_TYPE = "service-repairs-type";
    private static final String SERVICE_SERVICES_TYPE = "service-services-type";
    private static final String SERVICE_TUNING_TYPE = "service-tunings-type";
    private static final String SPECIAL_RENT_TYPE = "special.rent.type";
    private static final String USER_ID = "user_id";
    private static final String ADVERT_PACKAGES = "packages";
    /**
     * Upper bound, in whole days until expiry, for a live advert to qualify for the expiry notice
     * in isValidForLiveStorage.
     */
    private static final int MAX_DAY_IN_ARCHIVE = 14;
    /**
     * isExpiryDateCritical is true when fewer than this many whole days remain; for example, 47
     * hours truncates to 1 day and is critical, while 48 hours gives 2 days and is not.
     */
    private static final int CRITICAL_DAYS_LIMIT = 2;
    private static final String UZ_KEY = "uz";
    private static final String ADVERT_BADGES = "badges";
    private static final String ALIAS_KEY = "alias";
    private static final String IN_LIST = "in_list";


    private static final String TAG = Logger
            .makeLogTag("AdvBuilder", "kt_");

    /**
     * Maps a parameter name to the group that handles it outside the generic parameter list;
     * shouldShowParameter(Parameter) hides every name found here. It is filled once in the static
     * block below, and getHardCodes hands the same map to subclasses.
     */
    private static Map<String, HardCodedType> sHardCodes = new LinkedHashMap<>();
    /**
     * Ordered map from a title parameter to the extra parameters that go with it, where null means
     * none; the double-brace initializer creates an anonymous LinkedHashMap subclass so insertion
     * order is kept.
     */
    protected static Map<String, String[]> sTitles = new LinkedHashMap<String, String[]>() {
        {
            put(TITLE_KEY, null);
            put(SHOP_NAME_KEY, null);
            put(AUTO_BUS_MAKE, new String[]{AUTO_BUS_MODEL});
            put(AUTO_SPEC_MAKE, new String[]{AUTO_SPEC_MODEL});
            put(AUTO_MOTO_MAKE, new String[]{AUTO_MOTO_MODEL});
            put(AUTO_TRUCK_MAKE, new String[]{AUTO_TRUCK_MODEL});
            put(AUTO_WATER_TYPE, null);
            put(SPARE_PARTS_KEY, null);
            put(AUTO_CAR_MM_KEY, null);
        }
    };

    static {
        // Model keys are registered as Title too, so they are also hidden from the generic list
        // even though sTitles only lists them as companions of a make.
        sHardCodes.put(TITLE_KEY, HardCodedType.Title);
        sHardCodes.put(SHOP_NAME_KEY, HardCodedType.Title);
        sHardCodes.put(AUTO_BUS_MAKE, HardCodedType.Title);
        sHardCodes.put(AUTO_SPEC_MAKE, HardCodedType.Title);
        sHardCodes.put(AUTO_BUS_MODEL, HardCodedType.Title);
        sHardCodes.put(AUTO_WATER_TYPE, HardCodedType.Title);
        sHardCodes.put(SPARE_PARTS_KEY, HardCodedType.Title);
        sHardCodes.put(AUTO_CAR_MM_KEY, HardCodedType.Title);
        sHardCodes.put(AUTO_SPEC_MODEL, HardCodedType.Title);
        sHardCodes.put(AUTO_MOTO_MAKE, HardCodedType.Title);
        sHardCodes.put(AUTO_MOTO_MODEL, HardCodedType.Title);
        sHardCodes.put(AUTO_TRUCK_MAKE, HardCodedType.Title);
        sHardCodes.put(AUTO_TRUCK_MODEL, HardCodedType.Title);

        // Equipment lists grouped as specifications; shouldShowParameter(parameter, Specification)
        // selects exactly these six names.
        sHardCodes.put(AUTO_MISC_KEY, HardCodedType.Specification);
        sHardCodes.put(AUTO_CAR_EQ_KEY, HardCodedType.Specification);
        sHardCodes.put(AUTO_CAR_EQ_OPTICS_KEY, HardCodedType.Specification);
        sHardCodes.put(AUTO_CAR_EQ_SALON_KEY, HardCodedType.Specification);
        sHardCodes.put(AUTO_CAR_EQ_MEDIA_KEY, HardCodedType.Specification);
        sHardCodes.put(AUTO_CAR_EQ_OUTSIDE_KEY, HardCodedType.Specification);

        // Keys shown in dedicated places or not at all; registering them here keeps them out of
        // the generic parameter list.
        sHardCodes.put(COLOR, HardCodedType.Other);
        sHardCodes.put(COLOR_METAL, HardCodedType.Other);
        sHardCodes.put(ICQ_KEY, HardCodedType.Other);
        sHardCodes.put(YEAR_KEY, HardCodedType.Other);
        sHardCodes.put(TEXT_KEY, HardCodedType.Other);
        sHardCodes.put(SITE_KEY, HardCodedType.Other);
        sHardCodes.put(PHONE_KEY, HardCodedType.Other);
        sHardCodes.put(PRICE_KEY, HardCodedType.Other);
        sHardCodes.put(AGENT_KEY, HardCodedType.Other);
        sHardCodes.put(SKYPE_KEY, HardCodedType.Other);
        sHardCodes.put(HAS_CHANGE, HardCodedType.Other);
        sHardCodes.put(REGION_KEY, HardCodedType.Other);
        sHardCodes.put(MAP_LAT_KEY, HardCodedType.Other);
        sHardCodes.put(MAP_LON_KEY, HardCodedType.Other);
        sHardCodes.put(ADD_DATE_KEY, HardCodedType.Other);
        sHardCodes.put(AUTO_RUN_KEY, HardCodedType.Other);
        sHardCodes.put(MAP_ZOOM_KEY, HardCodedType.Other);
        sHardCodes.put(MAP_NAME_KEY, HardCodedType.Other);
        sHardCodes.put(MAP_TYPE_KEY, HardCodedType.Other);
        sHardCodes.put(AUTO_FUEL_KEY, HardCodedType.Other);
        sHardCodes.put(SHOP_EMAIL_KEY, HardCodedType.Other);
        sHardCodes.put(PRICE_USER_KEY, HardCodedType.Other);
        sHardCodes.put(PRICE_FROM_KEY, HardCodedType.Other);
        sHardCodes.put(PRICE_TILL_KEY, HardCodedType.Other);
        sHardCodes.put(AUTO_EMERGENCY, HardCodedType.Other);
        sHardCodes.put(REGION_LIST_KEY, HardCodedType.Other);
        sHardCodes.put(HAS_COMMENT_KEY, HardCodedType.Other);
        sHardCodes.put(SHOP_ADDRESS_KEY, HardCodedType.Other);
        sHardCodes.put(PRICE_CURRENCY_KEY, HardCodedType.Other);
        sHardCodes.put(AUTO_CAR_ORDER_KEY, HardCodedType.Other);
        sHardCodes.put(AUTO_CAR_VOLUME_KEY, HardCodedType.Other);
        sHardCodes.put(AUTO_CAR_COMPLECTATION, HardCodedType.Other);
        sHardCodes.put(AUTO_CAR_MM_MULTIPLE_KEY, HardCodedType.Other);
        sHardCodes.put(COMMENT_ALLOWED_FOR_KEY, HardCodedType.Other);
        sHardCodes.put(AUTO_CAR_CHECKED_STATE_KEY, HardCodedType.Other);
        sHardCodes.put(AUTO_CAR_CHECKED_STATE_BODY_KEY, HardCodedType.Other);
        sHardCodes.put(AUTO_CAR_CHECKED_STATE_WHEEL_KEY, HardCodedType.Other);
        sHardCodes.put(AUTO_CAR_CHECKED_STATE_ENGINE_KEY, HardCodedType.Other);
        sHardCodes.put(AUTO_CAR_CHECKED_STATE_INTERIOR_KEY, HardCodedType.Other);
        sHardCodes.put(AUTO_CAR_CHECKED_STATE_ELECTRONICS_KEY, HardCodedType.Other);
        sHardCodes.put(AUTO_CAR_KASPI_STATE_KEY, HardCodedType.Other);
        sHardCodes.put(DELIVERY_KEY, HardCodedType.Other);
    }

    /**
     * Must stay sorted in ascending order, because newInstance looks ids up with
     * Arrays.binarySearch, and on an unsorted array that search can miss an id that is present.
     */
    private static final long[] HARDCODED_CAR_CATEGORIES = new long[]{2L, 82L};

    // Per category: parameters shown in the list description and the string resource
    // appended after each value (0 means nothing is appended)
    @SuppressWarnings("unchecked")
    private static final LongSparseArray<Map.Entry<String, Integer>[]> sInListParams =
            new LongSparseArray<Map.Entry<String, Integer>[]>() {
        {
            // getInListDescription walks each array in order and appends the value followed by the
            // text of the resource id; a LongSparseArray get on a category not listed here returns
            // null, which produces an empty description.
            put(2L, new Map.Entry[]{
                    new AbstractMap.SimpleEntry<>(AUTO_EMERGENCY, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry<>(YEAR_KEY, R.string.hardcoded_year_comma),
                    new AbstractMap.SimpleEntry<>(AUTO_CAR_VOLUME_KEY, R.string.hardcoded_litre_comma),
                    new AbstractMap.SimpleEntry<>(AUTO_FUEL_KEY, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry<>(AUTO_RUN_KEY, R.string.hardcoded_km_comma),
                    new AbstractMap.SimpleEntry<>(AUTO_CAR_BODY, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry<>(COLOR, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry<>(AUTO_CAR_TRANSMISSION_KEY, 0)});
            put(82L, new Map.Entry[]{
                    new AbstractMap.SimpleEntry<>(AUTO_EMERGENCY, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry<>(AUTO_CAR_ORDER_KEY, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry<>(AUTO_CAR_COMPLECTATION, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry<>(YEAR_KEY, R.string.hardcoded_year_comma),
                    new AbstractMap.SimpleEntry<>(AUTO_CAR_BODY, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry<>(AUTO_CAR_VOLUME_KEY, R.string.hardcoded_litre_comma),
                    new AbstractMap.SimpleEntry<>(AUTO_CAR_TRANSMISSION_KEY, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry<>(AUTO_RUN_KEY, R.string.hardcoded_km_comma),
                    new AbstractMap.SimpleEntry<>(AUTO_FUEL_KEY, 0)});
            put(3L, new Map.Entry[]{
                    new AbstractMap.SimpleEntry<>(YEAR_KEY, R.string.hardcoded_year_comma),
                    new AbstractMap.SimpleEntry<>(AUTO_TRUCK_BODY, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry<>(AUTO_VOLUME, R.string.hardcoded_litre),
                    new AbstractMap.SimpleEntry<>(AUTO_FUEL_KEY, R.string.hardcoded_space),
                    new AbstractMap.SimpleEntry<>(AUTO_CONDITION, 0)});
            put(4L, new Map.Entry[]{
                    new AbstractMap.SimpleEntry<>(YEAR_KEY, R.string.hardcoded_year_comma),
                    new AbstractMap.SimpleEntry<>(AUTO_BUS_BODY, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry<>(AUTO_VOLUME, R.string.hardcoded_litre),
                    new AbstractMap.SimpleEntry<>(AUTO_FUEL_KEY, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry<>(AUTO_CONDITION, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry<>(AUTO_BUS_PLACENUM, 0)});
            put(5L, new Map.Entry[]{
                    new AbstractMap.SimpleEntry<>(YEAR_KEY, R.string.hardcoded_year_comma),
                    new AbstractMap.SimpleEntry<>(AUTO_SPEC_BODY, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry<>(AUTO_VOLUME, R.string.hardcoded_litre),
                    new AbstractMap.SimpleEntry<>(AUTO_FUEL_KEY, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry<>(AUTO_CONDITION, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry<>(AUTO_SPEC_COUNTRY, 0)});
            put(6L, new Map.Entry[]{
                    new AbstractMap.SimpleEntry<>(YEAR_KEY, R.string.hardcoded_year_comma),
                    new AbstractMap.SimpleEntry<>(AUTO_MOTO_BODY, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry<>(AUTO_CONDITION, 0)});
            put(7L, new Map.Entry[]{
                    new AbstractMap.SimpleEntry<>(SPARE_CONDITION, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry<>(WHEEL_WIDTH, R.string.hardcoded_slash),
                    new AbstractMap.SimpleEntry<>(WHEEL_HEIGHT, R.string.hardcoded_slash),
                    new AbstractMap.SimpleEntry<>(WHEEL_SIZE, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry<>(SPARE_WHEEL_TIRE_TYPE, 0)});
            put(8L, new Map.Entry[]{
                    new AbstractMap.SimpleEntry<>(SPARE_CONDITION, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry<>(WHEEL_SIZE, R.string.hardcoded_slash),
                    new AbstractMap.SimpleEntry<>(WHEEL_PCD, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry<>(WHEEL_DISC_TYPE, 0)});
            put(33L, new Map.Entry[]{new AbstractMap.SimpleEntry<>(SPARE_CONDITION, 0)});
            put(47L, new Map.Entry[]{new AbstractMap.SimpleEntry<>(AUTO_WATER_TYPE, 0)});
            put(55L, new Map.Entry[]{new AbstractMap.SimpleEntry<>(SHOP_ADDRESS_KEY, 0)});
            put(56L, new Map.Entry[]{new AbstractMap.SimpleEntry<>(SHOP_ADDRESS_KEY, 0)});
            put(58L, new Map.Entry[]{new AbstractMap.SimpleEntry<>(SHOP_ADDRESS_KEY, 0)});
            put(59L, new Map.Entry[]{new AbstractMap.SimpleEntry<>(SHOP_ADDRESS_KEY, 0)});
            put(60L, new Map.Entry[]{
                    new AbstractMap.SimpleEntry<>(SPARE_CONDITION, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry<>(AUTO_CAR_MM_KEY, R.string.hardcoded_space)});
            put(62L, new Map.Entry[]{new AbstractMap.SimpleEntry<>(SHOP_ADDRESS_KEY, 0)});
            put(63L, new Map.Entry[]{new AbstractMap.SimpleEntry<>(SPECIAL_RENT_TYPE, 0)});
            put(83L, new Map.Entry[]{new AbstractMap.SimpleEntry<>(YEAR_KEY, R.string.hardcoded_year)});
            put(84L, new Map.Entry[]{new AbstractMap.SimpleEntry<>(SPARE_CONDITION, 0)});
            put(86L, new Map.Entry[]{new AbstractMap.SimpleEntry<>(SERVICE_REPAIR_TYPE, 0)});
            put(88L, new Map.Entry[]{new AbstractMap.SimpleEntry<>(SERVICE_SERVICES_TYPE, 0)});
            put(90L, new Map.Entry[]{new AbstractMap.SimpleEntry<>(SERVICE_TUNING_TYPE, 0)});
        }
    };

    /**
     * The wrapped advertisement; every getter reads its data, system data and extra data maps
     * through this reference.
     */
    protected Advertisement mAdvertisement;

    /**
     * -1 means the favourite flag has not been looked up yet, and 1 means it has. setIsFavorite
     * does not touch this flag, so a value set before the first isFavorite call is replaced by the
     * TorvilioFavoriteManager lookup.
     */
    private int mIsFavoriteSet = -1;
    private boolean mIsFavorite;

    /**
     * Set through setParameters; while it is null, hasParameterName is false and
     * shouldAppendParameter therefore always returns false.
     */
    protected List<Parameter> mParameters;

    /**
     * Cached results; null means not computed yet, so every getter that fills one computes it at
     * most once per instance.
     */
    protected String mTitle;
    protected String mText;

    protected String mOnScreenDescription;

    protected String mRegionAndAddDate;
    protected Spannable mInListDescription;
    protected List<Pair<String, String>> mAdvertMainDescription;
    protected List<Pair<String, String>> mSocialNetworkLinks;

    protected String mAddDate;
    protected String mRegion;
    /**
     * Shared by getYear and getYearNewDesign, so whichever runs first fixes the text that both
     * return from then on.
     */
    protected String mYear;

    /**
     * Example: category 82 is found at index 1 and gives a CarAdvertisementBuilder; category 3
     * makes binarySearch return a negative insertion point and gives a CommonAdvertisementBuilder.
     */
    public static AdvertisementBuilder newInstance(Advertisement advertisement) {
        final long catId = advertisement.getCategory();
        return (Arrays.binarySearch(HARDCODED_CAR_CATEGORIES, catId) >= 0)
                ? new CarAdvertisementBuilder(advertisement)
                : new CommonAdvertisementBuilder(advertisement);
    }

    public AdvertisementBuilder(Advertisement advertisement) {
        mAdvertisement = advertisement;
    }

    public Advertisement getAdvertisement() {
        return mAdvertisement;
    }

    public abstract void build(Context context);

    /**
     * Returns null when getShowTill throws ParseException, and that null is then passed on to
     * AppUtils.getDateDifferenceInMinutes by every expiry calculation below.
     */
    public Date getExpiryDate() {
        Date expiryDate = null;
        try {
            expiryDate = mAdvertisement.getShowTill();
        } catch (ParseException e) {
            //nothing to do
        }
        return expiryDate;
    }

    /**
     * Raw value of the packages entry, of any type; getPackagesByStatus and hasActivatedPackage
     * check that it is a Map before reading it.
     */
    public Object getPackages() {
        return mAdvertisement.getSystemData().get(ADVERT_PACKAGES);
    }

    /**
     * True when expiry is still in the future and the truncated number of days left is at most 14;
     * for example, 14 days 23 hours gives 14 and passes, while exactly 15 days fails.
     */
    private boolean isValidForLiveStorage() {
        long dateDifferenceInMinutes = AppUtils.getDateDifferenceInMinutes(AppUtils.getCurrentTime(), getExpiryDate());
        return dateDifferenceInMinutes > 0
                && TimeUnit.MINUTES.toDays(dateDifferenceInMinutes) <= MAX_DAY_IN_ARCHIVE;
    }

    /**
     * The notice is shown only to the owner and only before expiry: archived adverts always
     * qualify, live ones only within MAX_DAY_IN_ARCHIVE days, and any other storage never does.
     */
    public boolean shouldShowExpiryNotice() {
        //user is not owner of the advert
        if (!mAdvertisement.isOwnAdvert(User.getCurrentUser())) return false;

        long dateDifferenceInMinutes = AppUtils.getDateDifferenceInMinutes(AppUtils.getCurrentTime(), getExpiryDate());
        //advert is expired
        if (dateDifferenceInMinutes <= 0) {
            return false;
        }

        if (mAdvertisement.getStorageId() == Storage.ARCHIVE) {
            return true;
        } else {
            boolean containsLive = mAdvertisement.getStorageId() == Storage.LIVE;
            return containsLive && isValidForLiveStorage();
        }
    }

    /**
     * Returns the shared static map itself, so a change made through it affects every builder.
     */
    protected Map<String, HardCodedType> getHardCodes() {
        return sHardCodes;
    }

    /**
     * Base versions return null; callers must handle null unless a subclass overrides the method.
     */
    public String getOnScreenDescription(Resources resources) {
        return null;
    }

    public String getOnScreenDescriptionNewDesign(ResourceManager resourceManager) {
        return null;
    }

    public void setParameters(List<Parameter> parameters) {
        mParameters = parameters;
    }

    public List<Pair<String, String>> getAdvertMainDescription(Resources resources) {
        return null;
    }

    /**
     * Built once from the abstract getRegion and getAddDate, then cached; trim removes only outer
     * whitespace.
     */
    public String getRegionAndAddDate() {
        if (mRegionAndAddDate == null) {
            mRegionAndAddDate = (getRegion() + ", " + getAddDate()).trim();
        }

        return mRegionAndAddDate;
    }

    /**
     * A missing or null entry becomes an empty string, and any other value is converted through
     * string concatenation; the result is cached.
     */
    public String getText() {
        if (mText == null) {
            Object text = mAdvertisement.getData().get(TEXT_KEY);
            mText = "" + (text != null ? text : "");
        }
        return mText;
    }

    /**
     * Reads the current flag from TorvilioFavoriteManager, stores it and marks the lookup as done;
     * calling it again queries the manager again.
     */
    public boolean setUpFavorite() {
        mIsFavorite = TorvilioFavoriteManager.getInstance().isAdvertFavorite(mAdvertisement.getId());
        mIsFavoriteSet = 1;
        return mIsFavorite;
    }

    public boolean isFavorite() {
        // The first call reads from TorvilioFavoriteManager, and later calls return the stored flag.
        return mIsFavoriteSet != -1 ? mIsFavorite : setUpFavorite();
    }

    public void setIsFavorite(boolean isFavorite) {
        mIsFavorite = isFavorite;
    }

    /**
     * True only when a package named fast-sale is in the activated list; isTurbo checks turbo-sale
     * the same way.
     */
    public boolean isFast() {
        return hasActivatedPackage(FAST_SALE);
    }

    public boolean isTurbo() {
        return hasActivatedPackage(TURBO_SALE);
    }

    /**
     * Both bounds must be present; each is converted with -1 passed to Utils.convertToLong as the
     * default, so from "100" and till "500" give "100 - 500 $", and null is returned when either
     * bound is missing.
     */
    public String getPriceFromTo() {
        Object valueFrom = mAdvertisement.getData().get(PRICE_FROM_KEY);
        Object valueTill = mAdvertisement.getData().get(PRICE_TILL_KEY);

        if (valueFrom != null && valueTill != null) {
            long partValueFrom = Utils.convertToLong(valueFrom, -1L);
            long partValueTill = Utils.convertToLong(valueTill, -1L);

            return partValueFrom + " - " + partValueTill + " $";
        }

        return null;
    }

    /**
     * Only an Integer owner id is compared; an owner id stored as a Long, a String or anything
     * else makes this false.
     */
    public boolean isAdvertOwner(int userId) {
        final Object objOwnerId = mAdvertisement.getSystemData().get(USER_ID);
        if (!(objOwnerId instanceof Integer)) {
            return false;
        }

        final int ownerId = (int) objOwnerId;
        return (ownerId == userId);
    }

    protected Pair<String, String> createLabelAndValue(String paramName) {
        return createLabelAndValue(paramName, null);
    }

    /**
     * Returns null when the parameter is unknown or has no value; otherwise fmt receives the
     * decoded value as its single argument, so "%s km" with "120000" gives "120000 km".
     */
    protected Pair<String, String> createLabelAndValue(String paramName, String fmt) {
        final Parameter param = TorvilioApiClient.getInstance().getParameter(paramName);
        Pair<String, String> result = null;
        if (param != null) {
            final String value = getValuesForDataParamString(param, mAdvertisement, null);
            if (!TextUtils.isEmpty(value)) {
                if (fmt == null) {
                    result = new Pair<>(param.getFormLabel(), value);
                } else {
                    result = new Pair<>(param.getFormLabel(), String.format(fmt, value));
                }
            }
        }
        return result;
    }

    protected void appendLabelAndValue(List<Pair<String, String>> params, String paramName) {
        appendLabelAndValue(params, paramName, null);
    }

    /**
     * Resolves the name through TorvilioApiClient and delegates; an unknown name adds nothing.
     */
    protected void appendLabelAndValue(List<Pair<String, String>> params, String paramName, String sep) {
        appendLabelAndValue(params, TorvilioApiClient.getInstance().getParameter(paramName), sep);
    }

    /**
     * The value is looked up again by name, and sep joins multiple decoded values; nothing is
     * added when the joined text is empty.
     */
    protected void appendLabelAndValue(List<Pair<String, String>> params, Parameter param, String sep) {
        if (param != null) {
            final String value = getValuesForDataParamString(param.getName(), mAdvertisement, sep);
            if (!TextUtils.isEmpty(value)) {
                params.add(new Pair<>(param.getFormLabel(), value));
            }
        }
    }

    /**
     * Each decoded value is added through toString, so a nested list value becomes one item
     * holding the list's string form.
     */
    protected void appendListItems(List<String> items, Parameter checkboxGroup) {
        final List<Object> values = getValuesForDataParam(checkboxGroup, mAdvertisement);
        for (Object value : values) {
            items.add(value.toString());
        }
    }

    /**
     * Parses the stored add date as ISO 8601 and reformats it in the current locale; spaces become
     * no-break spaces so the date stays on one line. On ParseException the raw value is logged and
     * an empty string is returned.
     */
    public String createAddDate(String format) {
        String result;
        String addDate = getValuesForDataParamString(ADD_DATE_KEY, mAdvertisement, null);
        try {
            addDate = AppUtils.formatDate(Utils.formatDate(addDate, "iso_8601"), format, LocaleHelper.getInstance().getLocale());
            result = addDate.replace(" ", "\u00A0");
        } catch (ParseException e) {
            Logger.w(TAG, "Cannot parse date: " + addDate, e);
            result = "";
        }
        return result;
    }

    /**
     * Starts from a label followed by the advert id, and uses the category label instead when the
     * category is known and its label is not empty.
     */
    protected String createTitleFromCategory(Context context) {
        String result = context.getString(R.string.activity_advert_details_advertisement_colon) + mAdvertisement.getId();
        Category category = TorvilioApiClient.getInstance().getCategory(mAdvertisement.getCategory());
        if (category == null) {
            return result;
        }
        String categoryName = category.getLabel();

        if (!AppUtils.isEmpty(categoryName)) {
            result = categoryName;
        }

        return result;
    }

    /**
     * Uses the year entry, falls back to the spare-part year when the year is empty and that key
     * exists, and adds the short year suffix only when a value was found. An empty result is
     * cached as "" rather than null, so it is not looked up again.
     */
    public String getYear(Resources resources) {
        if (mYear == null) {
            mYear = getValuesForDataParamString(YEAR_KEY, mAdvertisement, null);

            if (TextUtils.isEmpty(mYear)) {
                if (mAdvertisement.getData().containsKey(SPARE_YEAR_KEY)) {
                    mYear = getValuesForDataParamString(SPARE_YEAR_KEY, mAdvertisement, null);
                }
            }

            if (!AppUtils.isEmpty(mYear)) {
                mYear = mYear + resources.getString(R.string.activity_advert_details_year_short);
            }
        }

        return mYear;
    }

    /**
     * Same steps as getYear with the suffix taken from ResourceManager; it shares the mYear cache
     * with getYear.
     */
    public String getYearNewDesign(ResourceManager resourceManager) {
        if (mYear == null) {
            mYear = getValuesForDataParamString(YEAR_KEY, mAdvertisement, null);

            if (TextUtils.isEmpty(mYear)) {
                if (mAdvertisement.getData().containsKey(SPARE_YEAR_KEY)) {
                    mYear = getValuesForDataParamString(SPARE_YEAR_KEY, mAdvertisement, null);
                }
            }

            if (!AppUtils.isEmpty(mYear)) {
                mYear = mYear + resourceManager.getString(R.string.activity_advert_details_year_short);
            }
        }

        return mYear;
    }

    /**
     * True for any name that is not registered in sHardCodes.
     */
    protected boolean shouldShowParameter(Parameter parameter) {
        return !sHardCodes.containsKey(parameter.getName());
    }

    /**
     * True only when the name is registered under exactly this group; an unregistered name yields
     * null, which matches no group.
     */
    protected boolean shouldShowParameter(Parameter parameter, HardCodedType hardCodedType) {
        return sHardCodes.get(parameter.getName()) == hardCodedType;
    }

    /**
     * All three must hold: the name is among mParameters, the key exists in data, and the raw
     * value's String.valueOf equals parameterValue, which must not be null; for example, a stored
     * Integer 2 matches "2".
     */
    protected boolean shouldAppendParameter(String parameterName, String parameterValue) {
        return hasParameterName(parameterName)
                && mAdvertisement.getData().containsKey(parameterName)
                && parameterValue.equals(String.valueOf(mAdvertisement.getData().get(parameterName)));
    }

    /**
     * Linear scan over mParameters that stops at the first parameter with this name.
     */
    private boolean hasParameterName(String parameterName) {
        boolean result = false;
        if (mParameters != null) {
            for (Parameter param : mParameters) {
                if (parameterName.equals(param.getName())) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public abstract List<AdvertDetailsParameterIconData> getStaticHeaderData();

    /**
     * The parameter must not be null here, because its name is read before the null check in the
     * overload it calls.
     */
    public static List<Object> getValuesForDataParam(Parameter parameter, Advertisement advertisement) {
        return getValuesForDataParam(parameter, parameter.getName(), advertisement);
    }

    /**
     * @param parameter     model
     * @param parameterName of model
     * @param advertisement to get model value
     * @return list of values for selected parameter (multivalue parameters may contain more then one element)
     */
    public static List<Object> getValuesForDataParam(Parameter parameter, String parameterName, Advertisement advertisement) {
        // Returns an empty list and logs a warning on null input. A missing key produces an empty
        // key list, which decodeValues turns into an empty result.
        final List<Object> result = new ArrayList<>();

        if (advertisement == null) {
            Logger.w(TAG, "Advertisement argument is null");
            return result;
        }

        if (parameter == null) {
            Logger.w(TAG, "Parameter argument is null");
            return result;
        }

        return decodeValues(parameter, advertisement.getData().containsKey(parameterName) ?
                getKeysList(advertisement.getData().get(parameterName)) : new ArrayList<>());
    }

    /**
     * Same as the Advertisement overload but reads from the given map, which must not be null.
     */
    public static List<Object> getValuesForDataParam(Parameter parameter, String parameterName, Map<String, Object> data) {
        final List<Object> result = new ArrayList<>();

        if (parameter == null) {
            Logger.w(TAG, "Parameter argument is null");
            return result;
        }

        return decodeValues(parameter, data.containsKey(parameterName) ?
                getKeysList(data.get(parameterName)) : new ArrayList<>());
    }

    /**
     * Resolves the parameter by name; an unknown name gives "" because the Parameter overload
     * checks for null.
     */
    public static String getValuesForDataParamString(String parameterName, Advertisement advertisement, String separator) {
        return getValuesForDataParamString(TorvilioApiClient.getInstance().getParameter(parameterName), advertisement, separator);
    }

    /**
     * The name must resolve to a parameter, because the Map overload it calls reads getName from
     * it without a null check.
     */
    public static String getValuesForDataParamString(String parameterName, Map<String, Object> data, String separator) {
        return getValuesForDataParamString(TorvilioApiClient.getInstance().getParameter(parameterName), data, separator);
    }

    public static String getValuesForDataParamString(Parameter parameter, Advertisement advertisement, String separator) {
        return parameter != null ? getValuesForDataParamString(parameter, advertisement, separator, parameter.getName()) : "";
    }

    /**
     * A null separator joins values with nothing in between: ["Toyota", "Camry"] gives "Toyota
     * Camry" with " " and "ToyotaCamry" with null. parameterName lets a different data key be
     * decoded with this parameter's value table, and the result is trimmed.
     */
    public static String getValuesForDataParamString(Parameter parameter, Advertisement advertisement, String separator, String parameterName) {
        if (separator == null) {
            separator = "";
        }
        if ((parameterName == null) && (parameter != null)) {
            parameterName = parameter.getName();
        }
        return TextUtils.join(separator, getValuesForDataParam(parameter, parameterName, advertisement)).trim();
    }

    public static String getValuesForDataParamString(Parameter parameter, Map<String, Object> data, String separator) {
        if (separator == null) {
            separator = "";
        }
        return TextUtils.join(separator, getValuesForDataParam(parameter, parameter.getName(), data)).trim();
    }

    /**
     * A List is used as it is, a Map contributes its keys in the map's iteration order, and any
     * other value, including null, is wrapped as a single key.
     */
    @SuppressWarnings("unchecked")
    private static List<Object> getKeysList(Object objectData) {
        final List<Object> list;
        if (objectData instanceof List) {
            list = (List) objectData;
        } else if (objectData instanceof Map) {
            Map map = (Map) objectData;
            list = new ArrayList<>(map.keySet());
        } else {
            list = new ArrayList<>();
            list.add(objectData);
        }
        return list;
    }

    /**
     * Values are decoded through the parameter's html values when it has any, or when there are no
     * keys. An empty key list therefore yields an empty result. For a parameter without html
     * values, every raw key is returned as a string.
     */
    private static List<Object> decodeValues(Parameter parameter, List<Object> keys) {
        final List<Object> result = new ArrayList<>();

        if (parameter.getHtmlValuesDescriptor().hasHtmlValues() || keys.isEmpty()) {

            // Special three-key case: the first key is decoded on the parameter itself, the second
            // against the dependent chosen by the first, and the third through a second-level
            // dependent that ParameterUtils.getGenerationHtmlValue resolves and that is added in
            // parentheses.
            if ("auto.car.mm".equals(parameter.getName()) && keys.size() == 3) {
                result.add(decodeDependentValues(parameter, null, keys.get(0)));
                result.add(decodeDependentValues(parameter, keys.get(0), keys.get(1)));

                Parameter dependentParameter = TorvilioApiClient
                        .getInstance()
                        .getDependentParameter(parameter.getId(), String.valueOf(keys.get(0)));

                if (dependentParameter != null) {
                    dependentParameter = TorvilioApiClient
                            .getInstance()
                            .getDependentParameter(dependentParameter.getId(), String.valueOf(keys.get(1)));

                    // If the third key has no value, HtmlValueNotFoundException is swallowed and
                    // only the first two decoded entries are returned.
                    if (dependentParameter != null) {
                        try {
                            final HtmlValue value = ParameterUtils.getGenerationHtmlValue(
                                    dependentParameter.getHtmlValuesDescriptor().getHtmlValueForKey(
                                            String.valueOf(keys.get(2))));

                            if (value != null) {
                                result.add("(" + value.getValue() + ")");
                            }


                        } catch (HtmlValueNotFoundException e) {
                            // skip
                        }
                    }
                } else {
                    // When the first key selects no dependent parameter, the two entries decoded
                    // so far are logged and returned without the third.
                    Logger.w(TAG, result.toString());
                }
            } else {
                // A nested list is decoded recursively and added as a single List element. For a
                // parameter with dependents, each key is decoded against the dependent that the
                // previous key selects on the level above it. The first key has no previous
                // key and is decoded against the parameter itself.
                Object dependentKey = null;
                Parameter level = parameter;
                for (Object key : keys) {
                    if (key instanceof List) {
                        // A nested list is always decoded against the top-level parameter and
                        // leaves level and dependentKey unchanged.
                        result.add(decodeValues(parameter, (List<Object>) key));
                    } else {
                        if (parameter.hasDependents()) {
                            // Trace for keys [a, b, c]: a is decoded on the parameter; b is
                            // decoded against the parameter's dependent for a, and level then
                            // moves to that dependent; c is decoded against level's dependent for
                            // b.
                            result.add(level == null ? "" : decodeDependentValues(level, dependentKey, key));
                            if (dependentKey != null && level != null) {
                                // When no dependent exists for a key, level becomes null and every
                                // later key contributes an empty string.
                                level = TorvilioApiClient.getInstance().getDependentParameter(level.getId(), String.valueOf(dependentKey));
                            }
                            dependentKey = key;
                        } else {
                            result.add(decodeDependentValues(parameter, null, key));
                        }
                    }
                }
            }
        } else {
            for (Object key : keys) {
                result.add(String.valueOf(key));
            }
        }

        return result;
    }

    /**
     * Without a dependent key, an unknown value falls back to the raw key text; on a dependent
     * level, an unknown value or a missing dependent parameter gives an empty string, and the
     * missing dependent is also logged.
     */
    private static String decodeDependentValues(Parameter parameter, Object dependentKey, Object key) {
        String result;
        if (dependentKey == null) {
            try {
                result = parameter.getHtmlValuesDescriptor().getValueForKey(String.valueOf(key));
            } catch (HtmlValueNotFoundException e) {
                result = String.valueOf(key);
            }
        } else {
            Parameter dependentParameter = TorvilioApiClient.getInstance().getDependentParameter(parameter.getId(), String.valueOf(dependentKey));

            if (dependentParameter != null) {
                try {
                    result = dependentParameter.getHtmlValuesDescriptor().getValueForKey(String.valueOf(key));
                } catch (HtmlValueNotFoundException e) {
                    result = "";
                }
            } else {
                Logger.w(TAG, "There is no dependent parameter with key:" + dependentKey);
                result = "";
            }
        }

        return result;
    }

    public abstract String getComplectation();

    public abstract String getTitle(Context context);

    /**
     * True for any non-null packages entry, whatever its type or content, including an empty map.
     */
    public boolean hasPaidPackages() {
        final Map<String, Object> systemData = mAdvertisement.getSystemData();
        Object data = systemData.get(ADVERT_PACKAGES);
        return data != null;
    }

    /**
     * Requires a value that Utils.convertToInt turns into 1; -1 is passed as its default.
     */
    public boolean hasTorvilioCheck() {
        Object isItTorvilioCheck = mAdvertisement.getData().get(ACR_TORVILIO_CHECK);
        return isItTorvilioCheck != null
                && Utils.convertToInt(isItTorvilioCheck, Integer.valueOf(-1)) == 1;
    }

    public abstract String getAddDate();

    public abstract String getRegion();

    public abstract String getAddedDate(String dateFormatKey);

    /**
     * REGION_LIST_KEY must resolve to a parameter, since its descriptor is read without a null
     * check; null is returned when it has no values or the stored region key matches none of them.
     */
    public String getRegionAlias() {
        final Parameter param = TorvilioApiClient.getInstance().getParameter(REGION_LIST_KEY);
        if (!param.getHtmlValuesDescriptor().hasHtmlValues()) {
            return null;
        }

        final HtmlValue region = getRegionHtmlValue(param.getHtmlValues());
        if (region == null) {
            return null;
        }

        return buildRegionAliasString(region);
    }

    /**
     * The stored value must be an ArrayList or absent because of the cast; the first element
     * converts to an id with -1 as the default, and an empty list gives -1.
     */
    public int getAutoMarkId() {
        final List<Object> values = (ArrayList) mAdvertisement.getData().get(AUTO_CAR_MM_KEY);
        if (values != null && values.size() > 0) {
            return Utils.convertToInt(values.get(0), -1);
        }
        return -1;
    }

    /**
     * Reads the second element; a NumberFormatException is logged with the advert id and -1 is
     * returned.
     */
    public int getAutoModelId() {
        final List<Object> values = (ArrayList) mAdvertisement.getData().get(AUTO_CAR_MM_KEY);
        if (values != null && values.size() > 1) {
            try {
                return Utils.convertToInt(values.get(1), -1);
            } catch (NumberFormatException e) {
                Logger.e(TAG, e.getLocalizedMessage() + "; advertId=" + mAdvertisement.getId(), e);
            }
        }
        return -1;
    }

    /**
     * -1 when the year entry is absent; otherwise the value converts with -1 as the default.
     */
    public int getYearAsInt() {
        Object value = mAdvertisement.getData().get(YEAR_KEY);
        if (value != null) {
            return Utils.convertToInt(value, -1);
        }
        return -1;
    }

    /**
     * True when the activated entry is non-null, even if it is an empty list.
     */
    public boolean hasActivatedPackage() {
        return getPackagesByStatus(PACKAGES_ACTIVATED) != null;
    }

    /**
     * Only a not-activated package named turbo-sale or fast-sale counts; other names, or a value
     * that is not a List, give false.
     */
    public boolean hasNotActivatedPackage() {
        Object notActivatedPackages;
        notActivatedPackages = getPackagesByStatus(PACKAGES_NOT_ACTIVATED);
        if (!(notActivatedPackages instanceof List)) return false;

        List<Map<String, String>> packages = (List<Map<String, String>>) notActivatedPackages;
        for (Map<String, String> singlePackage : packages) {
            final String name = singlePackage.get(NAME_PACKAGE_KEY);
            if (TURBO_SALE.equals(name) || FAST_SALE.equals(name)) return true;
        }
        return false;
    }

    /**
     * Compares each value key with String.valueOf of the stored region entry, so an Integer 7
     * matches the key "7"; the first match is returned.
     */
    private HtmlValue getRegionHtmlValue(List<HtmlValue> htmls) {
        final Object cityValue = mAdvertisement.getData().get(REGION_LIST_KEY);
        if (cityValue == null) {
            return null;
        }

        final String cityKey = String.valueOf(cityValue);

        for (HtmlValue html : htmls) {
            if (html.getKey().equals(cityKey)) {
                return html;
            }
        }
        return null;
    }

    /**
     * The extra map must not be null and its alias entry, when present, must be a String; segments
     * are joined in the order uz, alias, region, so uz equal to 1 with alias "city" and region
     * "Center" gives "uz/city/Center".
     */
    private String buildRegionAliasString(HtmlValue htmlValue) {

        String aliasString;
        final Map extra = htmlValue.getExtra();

        StringBuilder buffer = new StringBuilder();
        //noinspection unchecked
        final int uz = Utils.convertToInt(extra.get(UZ_KEY), Integer.valueOf(-1));
        if (uz == 1) {
            buffer.append(UZ_KEY).append("/");
        }

        //noinspection unchecked
        final String alias = (String) extra.get(ALIAS_KEY);
        if (!Utils.isEmpty(alias)) {
            buffer.append(alias).append("/");
        }

        buffer.append(getRegion());
        aliasString = buffer.toString();

        return aliasString;
    }

    /**
     * Returns null when packages are absent or not a Map; otherwise returns the raw entry for the
     * status, which callers type-check themselves.
     */
    private Object getPackagesByStatus(String status) {
        Object packages = getPackages();
        if (packages == null) {
            return null;
        }

        if (!(packages instanceof Map)) return null;
        return ((Map) packages).get(status);
    }

    /**
     * Each guard returns false: packages absent or not a Map, activated entry absent or not a
     * List, or no package with this name.
     */
    private boolean hasActivatedPackage(String packageName) {
        final Map<String, Object> systemData = mAdvertisement.getSystemData();
        Object packages = systemData.get(ADVERT_PACKAGES);

        if (packages == null) return false;
        if (!(packages instanceof Map)) return false;

        packages = ((Map) packages).get(PACKAGES_ACTIVATED);
        if (packages == null) return false;

        if (!(packages instanceof List)) return false;
        List<Map<String, String>> activatedPackages = (List<Map<String, String>>) packages;
        for (Map<String, String> singlePackage : activatedPackages) {
            if (packageName.equals(singlePackage.get(NAME_PACKAGE_KEY))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the presence of the key matters; its value, even null, is not inspected.
     */
    public boolean hasDelivery() {
        final Map<String, Object> data = mAdvertisement.getData();
        return data.containsKey(HAS_DELIVERY_KEY);
    }

    /**
     * The key must exist and its String.valueOf must equal AUTO_CAR_ORDER_VALUE.
     */
    public boolean isForOrder() {
        final Map<String, Object> data = mAdvertisement.getData();
        return data.containsKey(AUTO_CAR_ORDER_KEY)
                && String.valueOf(data.get(AUTO_CAR_ORDER_KEY)).equals(AUTO_CAR_ORDER_VALUE);
    }

    /**
     * Returns sb unchanged when there is no delivery; otherwise appends the delivery text and the
     * comma separator, both in blue.
     */
    private SpannableStringBuilder appendDeliveryColoredDescription(SpannableStringBuilder sb, Context context) {
        return !hasDelivery() ? sb : appendColoredDescription(
                sb,
                context.getString(R.string.fragment_list_advert_delivery),
                ContextCompat.getColor(context, R.color.fragment_advert_details_emergency_blue)
        );
    }

    private SpannableStringBuilder appendColoredDescription(SpannableStringBuilder sb, String description, int color) {
        sb.append(getColoredSpannableText(description, color));
        sb.append(getColoredSpannableText(COMMA_PARAMETER_SEPARATOR, color));
        return sb;
    }

    /**
     * The span covers the whole text with flags 0.
     */
    private Spannable getColoredSpannableText(String text, int color) {
        Spannable spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(color), 0, text.length(), 0);
        return spannable;
    }

    /**
     * Base versions of these contact, rating and specification getters return null; callers must
     * handle null unless a subclass overrides them.
     */
    public String getEmail() {
        return null;
    }

    public String getWebsite() {
        return null;
    }

    public String getAddress() {
        return null;
    }

    public List<String> getSpecifications() {
        return null;
    }

    public List<WorkingHour> getWorkingHours() {
        return null;
    }

    public List<Pair<String, String>> getSocialNetworkLinks() {
        return null;
    }

    /**
     * returns list of parameters which is described by subclasses behaviour
     *
     * @param param parameter which should be returned
     * @return list of parameters
     */
    public abstract List<String> getParamData(String param);

    /**
     * Only live adverts can be critical; expired ones are not, and the difference in minutes is
     * cast to int before it is truncated to whole days.
     */
    public boolean isExpiryDateCritical() {
        if (mAdvertisement.getStorageId() != Storage.LIVE) {
            return false;
        }

        final int dateDifferenceInMinutes = (int) AppUtils.getDateDifferenceInMinutes(AppUtils.getCurrentTime(), getExpiryDate());
        // advert expired
        if (dateDifferenceInMinutes <= 0) {
            return false;
        }

        long expiryInDays = TimeUnit.MINUTES.toDays(dateDifferenceInMinutes);
        return expiryInDays < CRITICAL_DAYS_LIMIT;
    }

    /**
     * For live adverts the largest whole unit is chosen: 1500 minutes gives 1 day, 90 minutes
     * gives 0 days and 1 hour, and 45 minutes stays as 45 minutes. Archived adverts show the
     * expiry date formatted as "d MMMM yyyy".
     */
    public String getExpirationNoticeText(Context context) {
        if (!shouldShowExpiryNotice()) {
            return null;
        }

        String expirationNoticeText;
        if (mAdvertisement.getStorageId() == Storage.LIVE) {
            int dateDifferenceInMinutes = (int) AppUtils.getDateDifferenceInMinutes(AppUtils.getCurrentTime(), getExpiryDate());
            int differenceInDays = (int) TimeUnit.MINUTES.toDays(dateDifferenceInMinutes);
            if (differenceInDays > 0) {
                expirationNoticeText = context.getResources().getQuantityString(
                        R.plurals.fragment_advert_statistics_archive_day_fmt,
                        differenceInDays,
                        differenceInDays
                );
            } else {
                int differenceInHours = (int) TimeUnit.MINUTES.toHours(dateDifferenceInMinutes);
                if (differenceInHours > 0) {
                    expirationNoticeText = context.getResources().getQuantityString(
                            R.plurals.fragment_advert_statistics_archive_hour_fmt,
                            differenceInHours,
                            differenceInHours
                    );
                } else {
                    expirationNoticeText = context.getResources().getQuantityString(
                            R.plurals.fragment_advert_statistics_archive_minute_fmt,
                            dateDifferenceInMinutes,
                            dateDifferenceInMinutes
                    );
                }
            }
        } else if (mAdvertisement.getStorageId() == Storage.ARCHIVE) {
            expirationNoticeText = context.getString(
                    R.string.fragment_advert_statistics_delete_date,
                    Utils.formatDate(getExpiryDate(), "d MMMM yyyy", LocaleHelper.getInstance().getLocale()));
        } else {
            expirationNoticeText = null;
        }

        return expirationNoticeText;
    }

    /**
     * Uses the same unit choice as getExpirationNoticeText with plural ids supplied by the caller,
     * and prefixes the payment-left text; it does not check storage or ownership, so a past expiry
     * falls through to the minutes branch.
     */
    public String getExpirationText(Context context, int daysFormatId, int hoursFormatId, int minutesFormatId) {
        int dateDifferenceInMinutes = (int) AppUtils.getDateDifferenceInMinutes(AppUtils.getCurrentTime(), getExpiryDate());
        int differenceInDays = (int) TimeUnit.MINUTES.toDays(dateDifferenceInMinutes);
        String expirationText;
        Resources resources = context.getResources();
        String activityPaymentLeft = context.getString(R.string.activity_payment_left);
        if (differenceInDays > 0) {
            expirationText = activityPaymentLeft + resources.getQuantityString(
                    daysFormatId,
                    differenceInDays,
                    differenceInDays
            );
        } else {
            int differenceInHours = (int) TimeUnit.MINUTES.toHours(dateDifferenceInMinutes);
            if (differenceInHours > 0) {
                expirationText = activityPaymentLeft + resources.getQuantityString(
                        hoursFormatId,
                        differenceInHours,
                        differenceInHours
                );
            } else {
                expirationText = activityPaymentLeft + resources.getQuantityString(
                        minutesFormatId,
                        dateDifferenceInMinutes,
                        dateDifferenceInMinutes
                );
            }
        }

        return expirationText;
    }

    public String getRatedDate() {
        return null;
    }

    public List<Pair<String, Double>> getRatings() {
        return null;
    }

    /**
     * @return year, run (or transmission when there is no run), fuel and region values with their emoji icons
     */
    public List<ParameterIconData> getInListDescriptionNewDesign(Context context) {
        String transmission = "", run, year, fuel;

        year = getValuesForDataParamString(YEAR_KEY, mAdvertisement, null);
        run = getValuesForDataParamString(AUTO_RUN_KEY, mAdvertisement, null);
        fuel = getValuesForDataParamString(AUTO_FUEL_KEY, mAdvertisement, null);

        List<ParameterIconData> parameterIconData = new ArrayList<>();

        // Year gets the short year suffix; run is formatted by AppUtils.getFormattedText and gets
        // the km suffix.
        if (!year.isEmpty()) {
            String fullYearParameter =  year + context.getString(R.string.activity_advert_details_year_short);
            parameterIconData.add(new ParameterIconData(R.string.emoji_parameter_year,fullYearParameter));
        }

        if (!run.isEmpty()) {
            String fullKmParameter =  AppUtils.getFormattedText(run) + context.getString(R.string.hardcoded_km);
            parameterIconData.add(new ParameterIconData(R.string.emoji_parameter_run,fullKmParameter));
        } else {
            transmission = getValuesForDataParamString(AUTO_CAR_TRANSMISSION_KEY, mAdvertisement, null);
            if (!transmission.isEmpty()) {
                parameterIconData.add(new ParameterIconData(R.string.emoji_parameter_transmission,transmission));
            }
        }

        if (!fuel.isEmpty()) {
            parameterIconData.add(new ParameterIconData(R.string.emoji_parameter_fuel,fuel));
        }

        // Relies on getRegion assigning mRegion; it must be non-null after this call, because
        // isEmpty is called on it directly.
        if (mRegion == null) getRegion();

        if (!mRegion.isEmpty()) {
            parameterIconData.add(new ParameterIconData(R.string.emoji_parameter_region,mRegion));
        }

        return parameterIconData;
    }

    /**
     * Cached after the first call; a category not in sInListParams caches an empty
     * SpannableString.
     */
    public Spannable getInListDescription(Context context) {
        if (mInListDescription == null) {
            long catId = mAdvertisement.getCategory();
            final Map.Entry<String, Integer>[] list = sInListParams.get(catId);
            if (list != null) {

                SpannableStringBuilder result = new SpannableStringBuilder();
                boolean isMain = true;
                for (int i = 0; i < list.length; ++i) {
                    String paramName = list[i].getKey();
                    String valueToAppend = null;
                    int commaResId = list[i].getValue();
                    // A non-empty complectation clears isMain, and the loop then stops right after
                    // this entry. In category 82 that means emergency, order
                    // and complectation are the only entries shown, and year, body, volume and the
                    // rest are left out.
                    if (AUTO_CAR_COMPLECTATION.equals(paramName)) {
                        valueToAppend = getComplectation();
                        if (!AppUtils.isEmpty(valueToAppend)) {
                            result.append(valueToAppend);
                            if (commaResId != 0)
                                result.append(context.getString(commaResId));
                            isMain = false;
                            break;
                        }
                    }
                    // Delivery entries are appended as coloured text and skip the value handling
                    // below.
                    if (HAS_DELIVERY_KEY.equals(paramName)) {
                        appendDeliveryColoredDescription(result, context);
                        continue;
                    }
                    final boolean isEmergency;
                    final boolean isCondition;

                    isCondition = AUTO_CONDITION.equals(paramName);
                    isEmergency = AUTO_EMERGENCY.equals(paramName);

                    // Emergency is shown only when its value equals AUTO_EMERGENCY_VALUE and then
                    // in red; condition is always shown, in red when it equals
                    // AUTO_CONDITION_VALUE and plain otherwise.
                    final String emergency = isEmergency
                            ? AUTO_EMERGENCY
                            : AUTO_CONDITION.equals(paramName)
                            ? AUTO_CONDITION
                            : null;

                    final String emergencyVal = AUTO_EMERGENCY.equals(paramName)
                            ? AUTO_EMERGENCY_VALUE
                            : AUTO_CONDITION.equals(paramName)
                            ? AUTO_CONDITION_VALUE
                            : "";

                    boolean highLightEmergency = false;
                    if (emergency != null) {
                        final String data = String.valueOf(mAdvertisement.getData().get(emergency));
                        if (data != null) {
                            highLightEmergency = (emergencyVal.equals(data));
                            if (!highLightEmergency && !isCondition)
                                continue;
                        }
                    }
                    // Order is shown only when its value equals AUTO_CAR_ORDER_VALUE, and then in
                    // blue because highLightEmergency stays false.
                    final String order = AUTO_CAR_ORDER_KEY.equals(paramName) ? AUTO_CAR_ORDER_KEY : null;
                    boolean isOrder = false;

                    if (order != null) {
                        final String data = String.valueOf(mAdvertisement.getData().get(order));
                        if (data != null) {
                            isOrder = (AUTO_CAR_ORDER_VALUE.equals(data));
                            if (!isOrder) continue;
                        }
                    }

                    // Multiple decoded values are joined with spaces, and an empty result appends
                    // nothing, suffix included.
                    valueToAppend = getValuesForDataParamString(paramName, mAdvertisement, " ");

                    if (!AppUtils.isEmpty(valueToAppend)) {

                        if (!highLightEmergency && !isOrder) {
                            // Volume is appended with its suffix only when it converts to a
                            // non-zero double, so "1.6" gives "1.6" plus the litre suffix while
                            // "0" is dropped.
                            if (AUTO_CAR_VOLUME_KEY.equals(paramName)) {

                                Double dValue = Utils.convertToDouble(valueToAppend, 0D);
                                if (dValue != 0D) {
                                    result.append(valueToAppend);
                                    if (commaResId != 0)
                                        result.append(context.getString(commaResId));
                                }

                            } else {
                                result.append(valueToAppend);
                            }
                        } else {
                            final int color = ContextCompat.getColor(context, highLightEmergency
                                    ? R.color.fragment_advert_details_emergency_red
                                    : R.color.fragment_advert_details_emergency_blue);
                            // The span covers exactly the characters just appended, so earlier
                            // text keeps its own styling.
                            int iStart = result.length();
                            result.append(valueToAppend);
                            int iEnd = result.length();
                            result.setSpan(new ForegroundColorSpan(color), iStart, iEnd, 0);
                        }
                        // Volume is excluded here because its suffix is already appended inside
                        // the volume branch.
                        if (commaResId != 0 && !AUTO_CAR_VOLUME_KEY.equals(paramName)) {
                                result.append(context.getString(commaResId));

                        }
                    }
                    if (!isMain)
                        break;
                }
                mInListDescription = result;
            } else {
                mInListDescription = new SpannableString("");
            }
        }
        return mInListDescription;
    }

    /**
     * Reads extraData.description.in_list and returns null when any level is absent.
     */
    public String getDescriptionInList() {
        return getExtraDescription(IN_LIST);
    }

    private String getExtraDescription(String key) {
        final Map<String, Object> extraData = getExtraData();
        final Map<String, String> description = getMapByKey(extraData, DESCRIPTION);

        if (!description.containsKey(key)) {
            return null;
        }

        return description.get(key);
    }

    /**
     * A missing or null entry yields a new empty map; a present value must be a map of strings
     * because of the unchecked cast.
     */
    private Map<String, String> getMapByKey(Map<String, Object> dataMap, String key) {
        if (!dataMap.containsKey(key)) {
            return new HashMap<>();
        }

        Map<String, String> map = (Map<String, String>) dataMap.get(key);
        if (map == null) {
            map = new HashMap<>();
        }

        return map;
    }

    private Map<String, Object> getExtraData() {
        return getAdvertisement().getExtraData();
    }

    /**
     * Returns the stored list itself when the entry is a List, with element types unchecked;
     * otherwise returns a new empty list.
     */
    public List<String> getBadges() {
        final List<String> result = new ArrayList<>();
        final Map<String, Object> systemData = mAdvertisement.getSystemData();
        if (!systemData.containsKey(ADVERT_BADGES)) {
            return result;
        }

        final Object badges = systemData.get(ADVERT_BADGES);
        return badges instanceof List ? (List<String>) badges : result;
    }

    /**
     * Base value -1; subclasses may override it.
     */
    public int getMapZoomLevel() {
        return -1;
    }

    /**
     * Groups used as values of sHardCodes; shouldShowParameter(parameter, type) selects the names
     * registered under one group.
     */
    enum HardCodedType {
        Title,
        Description,
        Specification,
        Other
    }
}
