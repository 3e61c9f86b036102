/*
 * Turns one advertisement into display-ready text for lists and detail screens, and reads the
 * ordering, favourite, package, badge and expiry state around it. The data can come from the old
 * key/value maps (getData, getSystemData, getExtraData) or from the optional V2 model, and most
 * getters check hasAdvertisementV2 to pick one. newInstance picks a subclass by category, and the
 * subclasses supply the region, dates, title and complectation through the abstract methods. Raw
 * stored keys are turned into labels with parameter metadata from AvtoelonApiClient, using its
 * html values and dependent parameters, in the static decoding helpers. Many getters cache their
 * first result in fields, so each builder reflects the advertisement as it was when first read.
 */
package uz.avtoelon.data;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.PluralsRes;
import androidx.collection.LongSparseArray;
import androidx.core.content.ContextCompat;

import java.text.ParseException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kz.albevo.sdk.api.Storage;
import kz.albevo.sdk.api.models.AdvertService;
import kz.albevo.sdk.api.models.Advertisement;
import kz.albevo.sdk.api.models.Category;
import kz.albevo.sdk.api.models.CreditDetail;
import kz.albevo.sdk.api.models.HtmlValue;
import kz.albevo.sdk.api.models.Parameter;
import kz.albevo.sdk.api.models.User;
import kz.albevo.sdk.api.models.exceptions.HtmlValueNotFoundException;
import kz.albevo.sdk.util.LocaleHelper;
import kz.albevo.sdk.util.Logger;
import kz.albevo.sdk.util.Utils;
import kz.albevo.sdk.util.domain.global.application.ResourceManager;

import uz.avtoelon.R;
import uz.avtoelon.advert.details.presentation.model.AdvertDetailsParameterIconData;
import uz.avtoelon.model.WorkingHour;
import uz.avtoelon.util.AppUtils;
import uz.avtoelon.util.ParameterUtils;

/**
 * It is used for building a advertisement for showing on the screen
 */
public abstract class AdvertisementBuilder {

    /**
     * Status keys inside the system-data "packages" map; getPackagesByStatus looks up the value
     * stored under either one, and hasActivatedPackage(String) scans the activated entry for a
     * package name.
     */
    public static final String PACKAGES_ACTIVATED = "activated";
    public static final String PACKAGES_NOT_ACTIVATED = "not_activated";

    /**
     * Marker values compared against String.valueOf of the stored data value, so an Integer 5 in
     * the data also matches because it becomes "5", while a Double 5.0 becomes "5.0" and does not.
     */
    private static final String AUTO_CONDITION_VALUE = "5";
    private static final String AUTO_EMERGENCY_VALUE = "2";
    private static final String AUTO_CAR_ORDER_VALUE = "2";
    /**
     * Parameter names used as keys of the advertisement data map and for metadata lookups; several
     * also appear in sInListParams, sHardCodes and sTitles, so renaming one changes the behaviour
     * of every table that uses it.
     */
    public static final String COLOR = "auto.color";
    public static final String COLOR_METAL = "auto.color_m";
    public static final String ICQ_KEY = "Icq";
    public static final String SKYPE_KEY = "Skype";
    public static final String AGENT_KEY = "Agent";
    public static final String ADD_DATE_KEY = "add_date";
    public static final String AUTO_EMERGENCY = "auto.emergency";
    public static final String AUTO_CONDITION = "auto.condition";
    public static final String AUTO_BUS_MAKE = "auto.bus.make";
    public static final String AUTO_BUS_MODEL = "auto.bus.model";
    public static final String AUTO_SPEC_MAKE = "auto.spec.make";
    public static final String AUTO_SPEC_MODEL = "auto.spec.model";
    public static final String AUTO_MOTO_MAKE = "auto.moto.make";
    public static final String AUTO_MOTO_MODEL = "auto.moto.model";
    public static final String AUTO_TRUCK_MAKE = "auto.truck.make";
    public static final String AUTO_TRUCK_MODEL = "auto.truck.model";
    public static final String FUEL_KEY = "fuel";
    public static final String RUN_KEY = "run";
    public static final String SITE_KEY = "site";
    public static final String PHONE_KEY = "phone";
    public static final String MAP_LAT_KEY = "map.lat";
    public static final String MAP_LON_KEY = "map.lon";
    public static final String HAS_DELIVERY_KEY = "has-delivery";
    public static final String DELIVERY_KEY = "delivery";
    public static final String REGION_KEY = "region";
    public static final String AUTO_RUN_KEY = "auto.run";
    public static final String DESCRIPTION = "description";
    public static final String TITLE_KEY = "title";
    public static final String MAP_NAME_KEY = "map.name";
    public static final String MAP_TYPE_KEY = "map.type";
    public static final String MAP_ZOOM_KEY = "map.zoom";
    public static final String AUTO_CAR_BODY = "auto.car.body";
    public static final String SPARE_CONDITION = "spare.condition";
    public static final String SPARE_PARTS_KEY = "spare.name";
    public static final String AUTO_CAR_TRANSMISSION_KEY = "auto.car.transm";
    public static final String TRANSM_KEY = "transm";
    public static final String PAINT_CONDITION = "paint-condition";
    public static final String SHOP_NAME_KEY = "shop.name";
    public static final String SHOP_EMAIL_KEY = "shop.email";
    public static final String SHOP_ADDRESS_KEY = "shop.adress";
    public static final String ACR_TORVILIO_CHECK = "acr-torvilio-check";
    public static final String AUTO_WATER_TYPE = "auto.water.type";
    public static final String AUTO_BUS_BODY = "auto.bus.body";
    public static final String AUTO_SPEC_BODY = "auto.spec.body";
    public static final String AUTO_TRUCK_BODY = "auto.truck.body";
    public static final String AUTO_MOTO_BODY = "auto.moto.body";
    public static final String AUTO_FUEL_KEY = "auto.fuel";
    public static final String AUTO_MISC_KEY = "auto.misc";
    public static final String AUTO_CAT_MM_KEY = "auto.cat.mm";
    public static final String AUTO_CAR_MM_KEY = "auto.car.mm";
    public static final String AUTO_CAR_DWHEEL_KEY = "car.dwheel";
    public static final String YEAR_KEY = "year";
    public static final String TEXT_KEY = "text";
    public static final String PRICE_KEY = "price";
    private static final String AUTO_BUS_PLACENUM = "auto.bus.placenum";
    private static final String AUTO_SPEC_COUNTRY = "auto.spec.country";
    private static final String ALIAS_KEY = "alias";
    /**
     * Separator between region and add date in getRegionAndAddDate, and the coloured tail appended
     * after the delivery text.
     */
    private static final String COMMA_PARAMETER_SEPARATOR = ", ";
    /**
     * Day thresholds compared with TimeUnit.MINUTES.toDays, which truncates: with 2, 2879 minutes
     * gives 1 day and is critical while 2880 gives 2 and is not; with 14, up to 21599 minutes
     * still counts as 14 days.
     */
    private static final int CRITICAL_DAYS_LIMIT = 2;
    private static final int MAX_DAY_IN_ARCHIVE = 14;
    public static final String PRICE_CURRENCY_KEY = "price.currency";
    public static final String PRICE_FROM_KEY = "price.from";
    public static final String PRICE_TILL_KEY = "price.till";
    public static final String REGION_LIST_KEY = "region.list";
    public static final String PRICE_USER_KEY = "price-user";
    public static final String SPARE_YEAR_KEY = "spare.year";
    public static final String AUTO_CAR_COMPLECTATION = "auto.car.complectation";
    public static final String AUTO_CAR_VOLUME_KEY = "auto.car.volume";
    public static final String HAS_CHANGE = "has_change";
    public static final String SEND_TO_CHECKED_KEY = "send_to_checked";
    public static final String AUTO_CAR_ORDER_KEY = "auto.car.order";
    public static final String AUTO_CAR_CHECKED_STATE_KEY = "auto-car-checked_state";
    public static final String AUTO_CAR_CHECKED_STATE_BODY_KEY = "auto-car-checked_state_body";
    public static final String AUTO_CAR_CHECKED_STATE_ENGINE_KEY = "auto-car-checked_state_engine";
    public static final String AUTO_CAR_CHECKED_STATE_WHEEL_KEY = "auto-car-checked_state_wheel";
    public static final String AUTO_CAR_CHECKED_STATE_INTERIOR_KEY = "auto-car-checked_state_interior";
    public static final String AUTO_CAR_CHECKED_STATE_ELECTRONICS_KEY = "auto-car-checked_state_electronics";
    public static final String AUTO_CAR_KASPI_STATE_KEY = "auto.car.kaspi_state";
    public static final String AUTO_CAR_CHECKED_STATE_FLOAT_KEY = "auto-car-checked_state_float";
    public static final String AUTO_CAR_CHECKED_STATE_BODY_FLOAT_KEY = "auto-car-checked_state_body_float";
    public static final String AUTO_CAR_CHECKED_STATE_ENGINE_FLOAT_KEY = "auto-car-checked_state_engine_float";
    public static final String AUTO_CAR_CHECKED_STATE_WHEEL_FLOAT_KEY = "auto-car-checked_state_wheel_float";
    public static final String AUTO_CAR_CHECKED_STATE_INTERIOR_FLOAT_KEY = "auto-car-checked_state_interior_float";
    public static final String AUTO_CAR_CHECKED_STATE_GEAR_FLOAT_KEY = "auto-car-checked_state_gear_float";
    public static final String AUTO_CAR_CHECKED_STATE_BREAKS_FLOAT_KEY = "auto-car-checked_state_breaks_float";
    public static final String AUTO_CAR_CHECKED_DATE_KEY = "auto-car-checked_date";
    private static final String SPARE_WHEEL_TIRE_TYPE = "spare.wheel.tire.type";
    private static final String WHEEL_WIDTH = "wheel-width";
    private static final String WHEEL_HEIGHT = "wheel-height";
    private static final String WHEEL_SIZE = "wheel-size";
    private static final String WHEEL_DISC_TYPE = "wheel-disc-type";
    private static final String WHEEL_PCD = "wheel-pcd";
    /**
     * Key inside the extra-data "description" map that getDescriptionInList reads.
     */
    private static final String IN_LIST = "in_list";
    public static final String AUTO_CAR_EQ_OPTICS_KEY = "auto.car.eq.optics";
    public static final String AUTO_CAR_EQ_SALON_KEY = "auto.car.eq.salon";
    public static final String AUTO_CAR_EQ_MEDIA_KEY = "auto.car.eq.media";
    public static final String AUTO_CAR_EQ_OUTSIDE_KEY = "auto.car.eq.outside";
    public static final String AUTO_CAR_EQ_KEY = "auto.car.eq";
    public static final String AUTO_CAR_MM_MULTIPLE_KEY = "auto.car.mm.multiple";
    private static final String SPECIAL_RENT_TYPE = "special.rent.type";
    private static final String SERVICE_REPAIR_TYPE = "service-repairs-type";
    private static final String SERVICE_TUNING_TYPE = "service-tunings-type";
    private static final String SERVICE_SERVICES_TYPE = "service-services-type";
    public static final String TRANSLATABLE_RU_KEY = "ru";
    public static final String EMPTY_STRING = "";
    public static final String TRANSLATABLE_UZ_KEY = "uz";
    /**
     * A stored "-1" is treated as no value: getYear maps it to an empty string and the V2 in-list
     * builder skips year and run equal to it.
     */
    private static final String NO_VALUE = "-1";
    public static final String SEND_TO_MARKET = "send_to_market";
    public static final String IS_ORDER_KEY = "isOrder";
    private static final String AUTO_VOLUME = "auto.volume";
    private static final String USER_ID = "user_id";
    private static final String ADVERT_BADGES = "badges";
    /**
     * Key of a flag in a region html value's extra map; buildRegionAliasString adds a "uz/" prefix
     * only when it converts to 1.
     */
    private static final String UZ_KEY = "uz";
    private static final String ADVERT_PACKAGES = "packages";

    private final static String TAG = Logger.makeLogTag("AdvBuilder", "kt_");

    /**
     * Keys of parameters which is added to "In list description" if they exists and depends on category
     * <p>
     * Key - category id
     * Value - {@link Map.Entry} array
     *      Key - parameter name
     *      Value - resource id, what will be added after parameter value, for example: comma, km - wrap the parameter value with certain text
     */
    private static final LongSparseArray<Map.Entry[]> sInListParams = new LongSparseArray<Map.Entry[]>() {
        {
            // Array order is output order in getInListDescription. Each suffix is appended only
            // when its parameter produced a non-empty value, and a suffix of 0, as on the final
            // entry of this table, appends nothing.
            put(2L, new Map.Entry[]{
                    new AbstractMap.SimpleEntry(AUTO_EMERGENCY, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry(YEAR_KEY, R.string.hardcoded_year_comma),
                    new AbstractMap.SimpleEntry(AUTO_CAR_VOLUME_KEY, R.string.hardcoded_litre_comma),
                    new AbstractMap.SimpleEntry(AUTO_FUEL_KEY, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry(AUTO_RUN_KEY, R.string.hardcoded_km_comma),
                    new AbstractMap.SimpleEntry(AUTO_CAR_BODY, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry(COLOR, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry(AUTO_CAR_TRANSMISSION_KEY, 0)
            });

            put(82L, new Map.Entry[]{
                    new AbstractMap.SimpleEntry(AUTO_EMERGENCY, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry(AUTO_CAR_ORDER_KEY, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry(AUTO_CAR_COMPLECTATION, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry(YEAR_KEY, R.string.hardcoded_year_comma),
                    new AbstractMap.SimpleEntry(AUTO_CAR_BODY, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry(AUTO_CAR_VOLUME_KEY, R.string.hardcoded_litre_comma),
                    new AbstractMap.SimpleEntry(AUTO_CAR_TRANSMISSION_KEY, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry(AUTO_RUN_KEY, R.string.hardcoded_km_comma),
                    new AbstractMap.SimpleEntry(AUTO_FUEL_KEY, 0)
            });

            put(3L, new Map.Entry[]{
                    new AbstractMap.SimpleEntry(YEAR_KEY, R.string.hardcoded_year_comma),
                    new AbstractMap.SimpleEntry(AUTO_TRUCK_BODY, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry(AUTO_VOLUME, R.string.hardcoded_litre),
                    new AbstractMap.SimpleEntry(AUTO_FUEL_KEY, R.string.hardcoded_space),
                    new AbstractMap.SimpleEntry(AUTO_CONDITION, 0)
            });

            put(4L, new Map.Entry[]{
                    new AbstractMap.SimpleEntry(YEAR_KEY, R.string.hardcoded_year_comma),
                    new AbstractMap.SimpleEntry(AUTO_BUS_BODY, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry(AUTO_VOLUME, R.string.hardcoded_litre),
                    new AbstractMap.SimpleEntry(AUTO_FUEL_KEY, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry(AUTO_CONDITION, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry(AUTO_BUS_PLACENUM, 0)
            });

            put(5L, new Map.Entry[]{
                    new AbstractMap.SimpleEntry(YEAR_KEY, R.string.hardcoded_year_comma),
                    new AbstractMap.SimpleEntry(AUTO_SPEC_BODY, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry(AUTO_VOLUME, R.string.hardcoded_litre),
                    new AbstractMap.SimpleEntry(AUTO_FUEL_KEY, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry(AUTO_CONDITION, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry(AUTO_SPEC_COUNTRY, 0)
            });

            put(6L, new Map.Entry[]{
                    new AbstractMap.SimpleEntry(YEAR_KEY, R.string.hardcoded_year_comma),
                    new AbstractMap.SimpleEntry(AUTO_MOTO_BODY, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry(AUTO_CONDITION, 0)
            });

            // Width, height and size are chained with the hardcoded_slash suffix; an entry whose
            // value is empty is skipped together with its suffix, so a missing height leaves a
            // single separator between width and size.
            put(7L, new Map.Entry[]{
                    new AbstractMap.SimpleEntry(SPARE_CONDITION, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry(WHEEL_WIDTH, R.string.hardcoded_slash),
                    new AbstractMap.SimpleEntry(WHEEL_HEIGHT, R.string.hardcoded_slash),
                    new AbstractMap.SimpleEntry(WHEEL_SIZE, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry(SPARE_WHEEL_TIRE_TYPE, 0)
            });

            put(8L, new Map.Entry[]{
                    new AbstractMap.SimpleEntry(SPARE_CONDITION, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry(WHEEL_SIZE, R.string.hardcoded_slash),
                    new AbstractMap.SimpleEntry(WHEEL_PCD, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry(WHEEL_DISC_TYPE, 0)
            });

            put(33L, new Map.Entry[]{
                    new AbstractMap.SimpleEntry(SPARE_CONDITION, 0)
            });

            put(47L, new Map.Entry[]{
                    new AbstractMap.SimpleEntry(AUTO_WATER_TYPE, 0)
            });

            put(55L, new Map.Entry[]{
                    new AbstractMap.SimpleEntry(SHOP_ADDRESS_KEY, 0)
            });

            put(56L, new Map.Entry[]{
                    new AbstractMap.SimpleEntry(SHOP_ADDRESS_KEY, 0)
            });

            put(58L, new Map.Entry[]{
                    new AbstractMap.SimpleEntry(SHOP_ADDRESS_KEY, 0)
            });

            put(59L, new Map.Entry[]{
                    new AbstractMap.SimpleEntry(SHOP_ADDRESS_KEY, 0)
            });

            // The final entry here has the hardcoded_space suffix, not 0, so the text built for
            // this category ends with that string.
            put(60L, new Map.Entry[]{
                    new AbstractMap.SimpleEntry(SPARE_CONDITION, R.string.hardcoded_comma),
                    new AbstractMap.SimpleEntry(AUTO_CAR_MM_KEY, R.string.hardcoded_space)
            });

            put(62L, new Map.Entry[]{
                    new AbstractMap.SimpleEntry(SHOP_ADDRESS_KEY, 0)
            });

            put(63L, new Map.Entry[]{
                    new AbstractMap.SimpleEntry(SPECIAL_RENT_TYPE, 0)
            });

            put(83L, new Map.Entry[]{
                    new AbstractMap.SimpleEntry(YEAR_KEY, R.string.hardcoded_year)
            });

            put(84L, new Map.Entry[]{
                    new AbstractMap.SimpleEntry(SPARE_CONDITION, 0)
            });

            put(86L, new Map.Entry[]{
                    new AbstractMap.SimpleEntry(SERVICE_REPAIR_TYPE, 0)
            });

            put(88L, new Map.Entry[]{
                    new AbstractMap.SimpleEntry(SERVICE_SERVICES_TYPE, 0)
            });

            put(90L, new Map.Entry[]{
                    new AbstractMap.SimpleEntry(SERVICE_TUNING_TYPE, 0)
            });
        }
    };

    /**
     * The map of the parameters hard-codes.
     */
    private static Map<String, HardCodedType> sHardCodes = new LinkedHashMap<>();

    static {
        //region Init known hard-coded parameters.
        sHardCodes.put(TITLE_KEY, HardCodedType.Title);
        // Every key of sTitles also appears among these Title entries, together with the model
        // keys; being in sHardCodes keeps them out of the generic list produced through
        // shouldShowParameter(Parameter).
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
        //endregion

        //region Hard-codes for determine correctly handling of some parameter's name cases

        //region Specification
        sHardCodes.put(AUTO_MISC_KEY, HardCodedType.Specification);
        // Subclasses can pick these out with shouldShowParameter(param,
        // HardCodedType.Specification) to build a separate specification list.
        sHardCodes.put(AUTO_CAR_EQ_KEY, HardCodedType.Specification);
        sHardCodes.put(AUTO_CAR_EQ_OPTICS_KEY, HardCodedType.Specification);
        sHardCodes.put(AUTO_CAR_EQ_SALON_KEY, HardCodedType.Specification);
        sHardCodes.put(AUTO_CAR_EQ_MEDIA_KEY, HardCodedType.Specification);
        sHardCodes.put(AUTO_CAR_EQ_OUTSIDE_KEY, HardCodedType.Specification);
        //endregion

        //region Other
        sHardCodes.put(COLOR, HardCodedType.Other);
        // Keys of type Other are excluded from the generic parameter list by
        // shouldShowParameter(Parameter) and match only Other in the two-argument form.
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
        sHardCodes.put(SHOP_ADDRESS_KEY, HardCodedType.Other);
        sHardCodes.put(PRICE_CURRENCY_KEY, HardCodedType.Other);
        sHardCodes.put(AUTO_CAR_ORDER_KEY, HardCodedType.Other);
        sHardCodes.put(AUTO_CAR_VOLUME_KEY, HardCodedType.Other);
        sHardCodes.put(AUTO_CAR_COMPLECTATION, HardCodedType.Other);
        sHardCodes.put(AUTO_CAR_MM_MULTIPLE_KEY, HardCodedType.Other);
        sHardCodes.put(AUTO_CAR_CHECKED_STATE_KEY, HardCodedType.Other);
        sHardCodes.put(AUTO_CAR_CHECKED_STATE_BODY_KEY, HardCodedType.Other);
        sHardCodes.put(AUTO_CAR_CHECKED_STATE_WHEEL_KEY, HardCodedType.Other);
        sHardCodes.put(AUTO_CAR_CHECKED_STATE_ENGINE_KEY, HardCodedType.Other);
        sHardCodes.put(AUTO_CAR_CHECKED_STATE_INTERIOR_KEY, HardCodedType.Other);
        sHardCodes.put(AUTO_CAR_CHECKED_STATE_ELECTRONICS_KEY, HardCodedType.Other);
        sHardCodes.put(AUTO_CAR_KASPI_STATE_KEY, HardCodedType.Other);
        sHardCodes.put(DELIVERY_KEY, HardCodedType.Other);
        //endregion

        //endregion
    }

    /**
     * Title parameters mapped to the parameters which are shown after them.
     */
    protected static Map<String, String[]> sTitles = new LinkedHashMap<String, String[]>() {
        {
            // A null value means the title parameter has no follow-up parameter; auto.bus.make,
            // for example, is followed by auto.bus.model. LinkedHashMap iterates the keys in this
            // insertion order.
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

    /**
     * Categories built by {@link CarAdvertisementBuilder}; kept sorted for binary search.
     */
    private static final long[] HARDCODED_CAR_CATEGORIES = {2L, 82L};


    /**
     * Arrays.binarySearch returns a non-negative index only on a hit, so category 82 gives a
     * CarAdvertisementBuilder and category 3 a CommonAdvertisementBuilder. The id array must stay
     * sorted, or an id that is present can be missed.
     */
    public static AdvertisementBuilder newInstance(final Advertisement advertisement) {
        if (Arrays.binarySearch(HARDCODED_CAR_CATEGORIES, advertisement.getCategory()) >= 0) {
            return new CarAdvertisementBuilder(advertisement);
        } else {
            return new CommonAdvertisementBuilder(advertisement);
        }
    }

    // Main reference to advert data for all show-data operations while generating advert text
    protected Advertisement mAdvertisement;

    /**
     * Flag for determine if the advertisement is in favorites
     */
    private boolean mIsFavorite;

    /**
     * Load marker for mIsFavorite: -1 until setUpFavorite has copied the favourite flag from the
     * advertisement, then 1, so isFavoriteOld loads it only once.
     */
    private int mIsFavoriteSet = -1;

    protected String mOnScreenDescription;

    /**
     * Advert region and add date string
     */
    protected String mRegionAndAddDate;

    /**
     * Advert region list string
     */
    protected String mRegionList;


    /**
     * Add date without year string
     * Initialized in 'getAddDate()' method
     */
    protected String mAddDate;

    /**
     * Add date with year string
     * Initialized in 'getAddDateFull()' method
     */
    protected String mAddDateFull;

    /**
     * Region string
     * Initialized in 'getRegion()' method
     */
    protected String mRegion;

    /**
     * Advert title string
     * Initialized in 'getTitle()' method
     */
    protected String mTitle;

    /**
     * Year plus the short-year suffix, cached by getYearWithSymbol; stays empty when the
     * advertisement has no year.
     */
    protected String mYear;

    /**
     * Advert parameter short description string
     * Initialized in 'getInListDescription()' method
     */
    protected Spannable mInListDescription;
    /**
     * Cache for getText; null means the text has not been read from data yet.
     */
    protected String mText;
    /**
     * Supplied through setParameters; until it is set, hasParameterName and therefore
     * shouldAppendParameter return false for every name.
     */
    protected List<Parameter> mParameters;
    protected List<Pair<String, String>> mSocialNetworkLinks;
    protected List<Pair<String, String>> mAdvertMainDescription;

    /**
     * Only stores the reference; strings are derived lazily by the getters and cached, so changes
     * made to the advertisement afterwards do not show up in values already computed.
     */
    public AdvertisementBuilder(final Advertisement advertisement) {
        mAdvertisement = advertisement;
    }

    /**
     * The V2 expire date wins when present; otherwise the old show-till value is parsed, and a
     * ParseException yields null rather than propagating.
     */
    public Date getExpiryDate() {
        if (mAdvertisement.hasAdvertisementV2() && mAdvertisement.getAdvertisementV2().getExpireDate() != null) {
            return mAdvertisement.getAdvertisementV2().getExpireDate();
        }
        try {
            return mAdvertisement.getShowTill();
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Raw value of the "packages" entry in system data; its type is not checked here, so
     * getPackagesByStatus checks for a Map before reading it.
     */
    public Object getPackages() {
        return mAdvertisement.getSystemData().get(ADVERT_PACKAGES);
    }

    /**
     * True when expiry lies ahead by at most MAX_DAY_IN_ARCHIVE whole days: 20000 minutes is 13
     * days and passes, 21600 minutes is 15 days and fails, and a past expiry fails the first test.
     */
    private boolean isValidForLiveStorage() {
        final long diffInMinutes = AppUtils.getDateDifferenceInMinutes(
                AppUtils.getCurrentTime(),
                getExpiryDate());

        return diffInMinutes > 0
                && TimeUnit.MINUTES.toDays(diffInMinutes) <= MAX_DAY_IN_ARCHIVE;
    }

    /**
     * @return will time to delete of advert is shown
     */
    public boolean shouldShowExpiryNotice() {
        // The notice is limited to the current user's own adverts and to expiry dates still in the
        // future.
        final boolean isAdvertOwner = mAdvertisement.isOwnAdvert(User.getCurrentUser());
        if (!isAdvertOwner) {
            return false;
        }

        final long diffInMinutes = AppUtils.getDateDifferenceInMinutes(
                AppUtils.getCurrentTime(),
                getExpiryDate());

        if (diffInMinutes <= 0) {
            return false;
        }

        // Archived adverts that passed the checks above always show the notice, whatever the time
        // left. Live ones show it only within the day limit of isValidForLiveStorage, and any
        // other storage starts from false, so the &= keeps it false.
        if (mAdvertisement.getStorageId() == Storage.ARCHIVE) {
            return true;
        } else {
            boolean validForLiveStorage = mAdvertisement.getStorageId() == Storage.LIVE;
            validForLiveStorage &= isValidForLiveStorage();
            return validForLiveStorage;
        }
    }

    /**
     * Region list value as an int, or -1 when the key is absent or, with -1 as the conversion
     * fallback, not convertible.
     */
    public int getRegionListValue() {
        final Object regionListExists = mAdvertisement.getData().get(REGION_LIST_KEY);
        if (regionListExists != null) {
            return Utils.convertToInt(regionListExists, -1);
        }
        return -1;
    }

    /**
     * Region and add date from card in list
     *
     * @return advert region and add date string
     */
    public String getRegionAndAddDate() {
        // Cached after the first call; built from the subclass getRegion and getAddDate, so both
        // must return non-null strings or "null" ends up in the text.
        if (mRegionAndAddDate == null) {
            mRegionAndAddDate = (getRegion() + COMMA_PARAMETER_SEPARATOR + getAddDate()).trim();
        }

        return mRegionAndAddDate;
    }

    /**
     * Builds the short one-line summary for list cards by walking the sInListParams table for the
     * advert's category, decoding each parameter's value, appending its suffix and colouring some
     * marked values. The result is cached in mInListDescription.
     */
    public Spannable getInListDescription(final Context context) {
        if (mInListDescription == null) {
            // Find in list fields
            final long category = mAdvertisement.getCategory();
            // Categories without a table, for example 9, take the else branch and cache an empty
            // Spannable.
            final Map.Entry[] fields = sInListParams.get(category);
            if (fields != null) {
                String value;
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

                // Set when complectation text was appended; the check after the branches then ends
                // the loop.
                boolean isComplectationSet = false;

                for (int i = 0; i < fields.length; i++) {
                    final String param = (String) fields[i].getKey();
                    // A resource id of 0 means no suffix after the value.
                    final int parameterResId = (Integer) fields[i].getValue();

                    // For cars we fetch first parameter (complectations) from real data. If data not exists - skip it.
                    if (AUTO_CAR_COMPLECTATION.equals(param)) {
                        // In the category 82 table, emergency and order are handled first; if
                        // getComplectation returns text, it and its comma suffix are appended and
                        // the loop stops, dropping year, body, volume and the rest. Empty
                        // complectation falls through and the key is decoded from data like any
                        // other parameter.
                        value = getComplectation();
                        if (!AppUtils.isEmpty(value)) {
                            stringBuilder.append(value);

                            // If parameter has response value - wrap it.
                            // If no - draw as API says, for example - comma
                            if (parameterResId != 0) {
                                stringBuilder.append(context.getString(parameterResId));
                            }
                            isComplectationSet = true;
                            break;
                        }
                    }

                    // For delivery - add special text (if should)
                    if (HAS_DELIVERY_KEY.equals(param)) {
                        // appendDeliveryColoredDescription adds text only when has-delivery is in
                        // data, and appends its own comma, so no table suffix is used for this
                        // key.
                        appendDeliveryColoredDescription(stringBuilder, context);
                    } else {
                        // Special filter items that
                        // should be colored if is sets:
                        // order, emergency, condition
                        // 1. Check param AUTO_CONDITION / AUTO_EMERGENCY is add.
                        boolean hasAutoCondition = AUTO_CONDITION.equals(param);
                        // checkEmergency names which data key to inspect, and checkAutoEmergency
                        // holds the marker value it must equal: "2" for emergency, "5" for
                        // condition, empty otherwise.
                        boolean hasEmergency = AUTO_EMERGENCY.equals(param);
                        String checkEmergency = null;
                        if (hasEmergency) {
                            checkEmergency = AUTO_EMERGENCY;
                        } else if (hasAutoCondition) {
                            checkEmergency = AUTO_CONDITION;
                        }

                        // 2. Get value for checking this parameter
                        String checkAutoEmergency = AUTO_EMERGENCY.equals(param) ? AUTO_EMERGENCY_VALUE :
                                AUTO_CONDITION.equals(param) ? AUTO_CONDITION_VALUE
                                        : EMPTY_STRING;

                        // 3. Check if parameter has emergency or condition and this value in data map
                        boolean hasEmergencyWithAutoEmergencyValue = false;
                        // For emergency, an absent key becomes the string "null", which differs
                        // from "2", so the entry is skipped; only "2" is shown, in red. Condition
                        // is always shown, coloured red only when it equals "5".
                        if (checkEmergency != null) {
                            final String checkValue = String.valueOf(mAdvertisement.getData().get(checkEmergency));
                            if (checkValue != null) {
                                if (checkAutoEmergency.equals(checkValue)) {
                                    hasEmergencyWithAutoEmergencyValue = true;
                                } else if (!hasAutoCondition) {
                                    continue;  // Emergency without the marked value is not shown at all
                                }
                            }
                        }
                        String checkAutoOrder = null;
                        boolean hasAutoOrder = false;
                        // Order follows the same scheme: only a stored value equal to "2" is
                        // shown, coloured blue; any other value, including an absent key read as
                        // "null", skips the entry.
                        if (AUTO_CAR_ORDER_KEY.equals(param)) {
                            checkAutoOrder = AUTO_CAR_ORDER_KEY;
                        }
                        if (checkAutoOrder != null) {
                            final String checkValue = String.valueOf(mAdvertisement.getData().get(checkAutoOrder));
                            if (checkValue != null) {
                                if (AUTO_CAR_ORDER_VALUE.equals(checkValue)) {
                                    hasAutoOrder = true;
                                } else {
                                    continue;
                                }
                            }
                        }

                        // Multiple decoded values of one parameter are joined with a space; an
                        // empty result appends neither value nor suffix.
                        value = getValuesForDataParamString(param, mAdvertisement, " ");
                        if (!AppUtils.isEmpty(value)) {
                            // Set color for condition or emergency (red) or order (blue)
                            if (hasEmergencyWithAutoEmergencyValue || hasAutoOrder) {
                                // Emergency or condition markers take red even if order were also
                                // set; order alone takes blue.
                                final int color = ContextCompat.getColor(
                                        context,
                                        hasEmergencyWithAutoEmergencyValue
                                                ? R.color.fragment_advert_details_emergency_red
                                                : R.color.fragment_advert_details_emergency_blue);
                                // The span covers only the characters appended for this value, so
                                // the suffix added below stays uncoloured.
                                final int startIndex = stringBuilder.length();
                                stringBuilder.append(value);
                                stringBuilder.setSpan(new ForegroundColorSpan(color), startIndex, stringBuilder.length(), 0);
                            } else {
                                if (AUTO_CAR_VOLUME_KEY.equals(param)) {
                                    // Volume parses to double with 0 as the fallback; "0" or
                                    // unparsable text is dropped along with its litre suffix,
                                    // while "1.6" is written followed by that suffix.
                                    final double autoVolume = Utils.convertToDouble(value, 0d);
                                    if (autoVolume != 0) {
                                        stringBuilder.append(value);
                                        if (parameterResId != 0) {
                                            stringBuilder.append(context.getString(parameterResId));
                                        }
                                    }
                                } else {
                                    stringBuilder.append(value);
                                }
                            }
                            // If parameter has response value - wrap it.
                            // If no - draw as API says, for example - comma
                            if (parameterResId != 0 && !AUTO_CAR_VOLUME_KEY.equals(param)) {
                                // Volume is excluded here because its suffix was already added
                                // inside the branch above; a second append would double it.
                                stringBuilder.append(context.getString(parameterResId));
                            }
                        }

                    }

                    // Ends the walk once complectation has been written, as described at the
                    // complectation branch.
                    if (isComplectationSet) {
                        break;
                    }
                }

                // The builder object itself is cached, so later calls return text built with the
                // first call's Context.
                mInListDescription = stringBuilder;
            } else {
                mInListDescription = new SpannableString(EMPTY_STRING);
            }
        }

        return mInListDescription;
    }

    /**
     * Produces icon/value items for the newer list card from the old data map: year with a short
     * suffix, mileage formatted with a km suffix, or transmission when mileage is missing, then
     * fuel and region. Items with empty values are removed at the end.
     */
    public List<ParameterIconData> getInListDescriptionNewDesign(final Context context) {
        final String year = getValuesForDataParamString(YEAR_KEY, mAdvertisement, null);
        final String run = getValuesForDataParamString(AUTO_RUN_KEY, mAdvertisement, null);
        final String fuel = getValuesForDataParamString(AUTO_FUEL_KEY, mAdvertisement, null);

        List<ParameterIconData> data = new ArrayList<>();

        if(!year.isEmpty()) {
            String formattedYear = year + context.getString(R.string.activity_advert_details_year_short);
            data.add(new ParameterIconData(R.drawable.ic_parameter_year, formattedYear));
        }

        if(!run.isEmpty()) {
            String formattedRun = AppUtils.getFormattedText(run) + context.getString(R.string.hardcoded_km);
            data.add(new ParameterIconData(R.drawable.ic_parameter_run, formattedRun));

        }else{
            // Transmission stands in for mileage only when mileage is empty; an empty transmission
            // is dropped later by filterOutEmptyValues.
            final String transm = getValuesForDataParamString(AUTO_CAR_TRANSMISSION_KEY, mAdvertisement, null);
            data.add(new ParameterIconData(R.drawable.ic_parameter_transmission, transm));
        }

        if(!fuel.isEmpty()){
            data.add(new ParameterIconData(R.drawable.ic_parameter_fuel, fuel));
        }

        // getRegion is called for its side effect of filling mRegion, which is then read directly;
        // a subclass whose getRegion does not set the field leaves it null here.
        if(mRegion == null){
            getRegion();
        }

        if(!mRegion.isEmpty()){
            data.add(new ParameterIconData(R.drawable.ic_parameter_region, mRegion));
        }

        return filterOutEmptyValues(data);
    }

    /**
     * Same card items as getInListDescriptionNewDesign, read from the V2 model instead of the data
     * map.
     */
    public List<ParameterIconData> getInListDescriptionNewDesignFromAdvertisementV2(final Context context) {
        String year = String.valueOf(mAdvertisement.getAdvertisementV2().getYear()) ;
        String run = String.valueOf(mAdvertisement.getAdvertisementV2().getRun());
        String fuel = mAdvertisement.getAdvertisementV2().getFuel();
        String transm = mAdvertisement.getAdvertisementV2().getTransm();
        String region = mAdvertisement.getAdvertisementV2().getRegion();

        final List<ParameterIconData> data = new ArrayList<>();

        // A year or run of "-1" counts as absent, so an unknown year yields no year item.
        if(!year.isEmpty() && !year.equals(NO_VALUE) ) {
            final String formattedYear = year + context.getString(R.string.activity_advert_details_year_short);

            data.add(new ParameterIconData(R.drawable.ic_parameter_year, formattedYear));
        }

        if(!run.isEmpty() && !run.equals(NO_VALUE)) {
            final String formattedRun = AppUtils.getFormattedText(run) + context.getString(R.string.hardcoded_km);
            data.add(new ParameterIconData(R.drawable.ic_parameter_run, formattedRun));

        }else if(!transm.isEmpty()){
            data.add(new ParameterIconData(R.drawable.ic_parameter_transmission, transm));
        }

        if(!fuel.isEmpty()) {
            data.add(new ParameterIconData(R.drawable.ic_parameter_fuel, fuel));
        }

        if(!region.isEmpty()){
            data.add(new ParameterIconData(R.drawable.ic_parameter_region, region));
        }

        return filterOutEmptyValues(data);
    }

    /**
     * Only the presence of the key matters; any stored value, even false or zero, counts as
     * delivery.
     */
    public boolean hasDelivery() {
        return mAdvertisement.getData().containsKey(HAS_DELIVERY_KEY);
    }

    /**
     * Check if advert can be ordered
     */
    public boolean isForOrder() {
        // The V2 order flag is used when V2 data exists, otherwise the old data map.
        return mAdvertisement.hasAdvertisementV2() ? isForOrderFromAdvertisementV2() : isForOrderFromOldData();
    }

    /**
     * Check if advert can be ordered, using the old data map
     */
    private boolean isForOrderFromOldData(){

        final Map<String, Object> data = mAdvertisement.getData();
        // The stored value is compared as text: an Integer 2 gives "2" and returns true, while 1
        // or a missing key returns false.
        return data.containsKey(AUTO_CAR_ORDER_KEY) && String.valueOf(data.get(AUTO_CAR_ORDER_KEY)).equals(AUTO_CAR_ORDER_VALUE);
    }

    /**
     * Check if advert can be ordered
     * @see AdvertisementBuilder#isForOrder()
     * Use method above
     */
    private boolean isForOrderFromAdvertisementV2(){
        if(mAdvertisement.hasAdvertisementV2()){
            return mAdvertisement.getAdvertisementV2().isOrder();
        }
        return false;
    }

    /**
     * Check if advert expiry date is critical
     */
    public boolean isExpiryDateCritical() {
        // Only live adverts can be critical: a future expiry under CRITICAL_DAYS_LIMIT whole days,
        // e.g. 2000 minutes (1 day), qualifies.
        if (mAdvertisement.getStorageId() != Storage.LIVE) {
            return false;
        }

        final long diffInMinutes = (int) AppUtils.getDateDifferenceInMinutes(
                AppUtils.getCurrentTime(),
                getExpiryDate());
        return diffInMinutes > 0
                && TimeUnit.MINUTES.toDays(diffInMinutes) < CRITICAL_DAYS_LIMIT;
    }

    /**
     * Returns null when shouldShowExpiryNotice refuses. Live adverts get the largest whole unit
     * left; archived ones get the deletion date formatted with the current locale.
     */
    public String getExpirationNoticeText(final Context context) {
        if (!shouldShowExpiryNotice()) {
            return null;
        }

        if (mAdvertisement.getStorageId() == Storage.LIVE) {
            final long diffInMinutes = (int) AppUtils.getDateDifferenceInMinutes(
                    AppUtils.getCurrentTime(),
                    getExpiryDate());
            // Cascade example: 1500 minutes gives 1 day; 100 minutes gives 0 days, so 1 hour; 45
            // minutes gives 0 days and 0 hours, so the minute plural with 45.
            final int daysLeft = (int) TimeUnit.MINUTES.toDays(diffInMinutes);
            if (daysLeft > 0) {
                return context.getResources().getQuantityString(
                        R.plurals.fragment_advert_statistics_archive_day_fmt,
                        daysLeft,
                        daysLeft);
            } else {
                final int hoursLeft = (int) TimeUnit.MINUTES.toHours(diffInMinutes);
                if (hoursLeft > 0) {
                    return context.getResources().getQuantityString(
                            R.plurals.fragment_advert_statistics_archive_hour_fmt,
                            hoursLeft,
                            hoursLeft);
                } else {
                    return context.getResources().getQuantityString(
                            R.plurals.fragment_advert_statistics_archive_minute_fmt,
                            (int) diffInMinutes,
                            (int) diffInMinutes);
                }
            }
        } else if (mAdvertisement.getStorageId() == Storage.ARCHIVE) {
            // Archived adverts show the expiry date itself, formatted as "d MMMM yyyy" in the
            // locale from LocaleHelper.
            return context.getString(R.string.fragment_advert_statistics_delete_date,
                    Utils.formatDate(
                            getExpiryDate(),
                            "d MMMM yyyy",
                            LocaleHelper.getInstance().getLocale()));
        } else {
            return null;
        }
    }

    /**
     * Get expiration date of advert
     */
    public String getExpirationText(final Context context,
                                    @PluralsRes final int daysPNS,
                                    @PluralsRes final int hoursPNS,
                                    @PluralsRes final int minutesPNS) {
        // Same day, hour and minute cascade as getExpirationNoticeText, with caller-chosen plural
        // resources and the "left" prefix, and without the owner or storage checks; 3000 minutes
        // gives 2 days.
        final long diffInMinutes = (int) AppUtils.getDateDifferenceInMinutes(
                AppUtils.getCurrentTime(),
                getExpiryDate());
        final int daysLeft = (int) TimeUnit.MINUTES.toDays(diffInMinutes);
        final Resources res = context.getResources();
        String strLeft = context.getString(R.string.activity_payment_left);
        if (daysLeft > 0) {
            return strLeft + res.getQuantityString(daysPNS, daysLeft, daysLeft);
        }

        final int hoursLeft = (int) TimeUnit.MINUTES.toHours(diffInMinutes);
        if (hoursLeft > 0) {
            return strLeft + res.getQuantityString(hoursPNS, hoursLeft, hoursLeft);
        }

        return strLeft + res.getQuantityString(minutesPNS,
                (int) diffInMinutes, (int) diffInMinutes);
    }

    /**
     * Advert text from data, empty if not set
     */
    public String getText() {
        // Concatenating with "" turns numbers into text, so 123 becomes "123"; an absent or null
        // value caches an empty string.
        if (mText == null) {
            final Map<String, Object> data = mAdvertisement.getData();
            final Object textValue = data.get(TEXT_KEY);
            mText = textValue != null ? "" + textValue : "";
        }

        return mText;
    }

    /**
     * Set up favorite status for advert
     */
    public boolean setUpFavorite() {
        // Copies the model's favourite flag and marks it as loaded, so later isFavoriteOld calls
        // use the stored value.
        mIsFavorite = mAdvertisement.isFavorite();
        mIsFavoriteSet = 1;

        return mIsFavorite;
    }

    /**
     * Check if advert is in favorites
     */
    public boolean isFavorite() {
        // V2 data, when present, decides directly; otherwise the lazily loaded old flag is used.
        return getAdvertisement().hasAdvertisementV2()
                ? getAdvertisement().getAdvertisementV2().isFavorite() : isFavoriteOld();
    }

    /**
     * Favorite status from the old data, set up once
     */
    private boolean isFavoriteOld() {
        // Loads on the first call through setUpFavorite and returns the cached flag afterwards.
        return mIsFavoriteSet != -1 ? mIsFavorite : setUpFavorite();
    }

    /**
     * Get From - To price string
     */
    public String getPriceFromTo() {
        // Both bounds must be present; e.g. 1000 and 2000 give "1000 - 2000 $", and a bound that
        // cannot be converted prints as -1.
        Object priceFrom = mAdvertisement.getData().get(PRICE_FROM_KEY);
        Object priceTill = mAdvertisement.getData().get(PRICE_TILL_KEY);
        if (priceFrom == null || priceTill == null) {
            return null;
        }

        return Utils.convertToLong(priceFrom, -1L) + " - " +
                Utils.convertToLong(priceTill, -1L) + " $";
    }

    /**
     * The credit and owner getters below pass straight through to the advertisement model without
     * caching.
     */
    public List<CreditDetail> getBriefCreditDetails() {
        return mAdvertisement.getBriefCreditDetails();
    }

    public List<CreditDetail> getCreditDetails() {
        return mAdvertisement.getCreditDetails();
    }

    public String getCreditDetailsButtonText() {
        return mAdvertisement.getCreditDetailsButtonText();
    }

    public boolean getIsByOwner() {
        return mAdvertisement.getIsByOwner();
    }

    public boolean getIsOnBazaar() {
        return mAdvertisement.getIsOnBazaar();
    }

    /**
     * Check if user is owner of advert
     */
    public boolean isAdvertOwner(final int userId) {
        // Matches only an Integer user_id equal to the argument; a Long or String value stored
        // under that key returns false.
        final Object userIdValue = mAdvertisement.getSystemData().get(USER_ID);
        return userIdValue instanceof Integer
                && ((Integer) userIdValue).intValue() == userId;
    }

    /**
     * @param parameterName main key for creates label
     * @return pair with label and value
     */
    protected Pair<String, String> createLabelAndValue(String parameterName) {
        return createLabelAndValue(parameterName, null);
    }

    /**
     * @param parameterName main key for creates label
     * @return pair with label and value
     */
    protected Pair<String, String> createLabelAndValue(final String parameterName, final String pattern) {
        // Returns null when the parameter name is unknown to the API client or its decoded value
        // is empty, so callers must check before use.
        Parameter parameter = AvtoelonApiClient.getInstance().getParameter(parameterName);
        Pair<String, String> result = null;
        if (parameter != null) {
            String value = getValuesForDataParamString(parameter, mAdvertisement, null);
            if (!TextUtils.isEmpty(value)) {
                if (pattern == null) {
                    result = new Pair<>(parameter.getFormLabel(), value);
                } else {
                    // The pattern receives the decoded value as its single argument; for example
                    // "%s km" with "120000" gives "120000 km".
                    value = String.format(pattern, value);
                    result = new Pair<>(parameter.getFormLabel(), value);
                }
            }
        }

        return result;
    }

    /**
     * @param parameterName main key for creates label
     * @param list where we need to store our result pair
     */
    protected void appendLabelAndValue(final @NonNull List<Pair<String, String>> list, final String parameterName) {
        appendLabelAndValue(list, parameterName, null);
    }

    /**
     * @param parameterName main key for creates label
     * @param list where we need to store our result pair
     */
    protected void appendLabelAndValue(final @NonNull List<Pair<String, String>> list, final String parameterName, final String pattern) {
        // An unknown name resolves to null and the Parameter overload then appends nothing.
        appendLabelAndValue(list, AvtoelonApiClient.getInstance().getParameter(parameterName), pattern);
    }

    /**
     * @param parameter contains necessary params for creates label
     * @param list where we need to store our result pair
     */
    protected void appendLabelAndValue(final @NonNull List<Pair<String, String>> list, final Parameter parameter, final String pattern) {
        // Here pattern is passed as the delimiter joining multiple values, not as a format string,
        // so a parameter with several values gets them separated by that text.
        if (parameter != null) {
            String parameterValue = getValuesForDataParamString(parameter.getName(), mAdvertisement, pattern);
            if (!TextUtils.isEmpty(parameterValue)) {
                final Pair<String, String> labelAndValue = new Pair<>(parameter.getFormLabel(), parameterValue);
                list.add(labelAndValue);
            }
        }
    }

    /**
     * Each decoded value is added via toString; a nested list produced by decodeValues is added as
     * the list's own string form, not flattened.
     */
    protected void appendListItems(@NonNull final List<String> list, final Parameter parameter) {
        List<Object> parsedParameter = getValuesForDataParam(parameter, mAdvertisement);
        for (Object item : parsedParameter) {
            list.add(item.toString());
        }
    }

    /**
     * @param format format of resulted string
     * @return advertisement creation date without UTC information
     */
    public String createAddDate(final String format) {
        String addedDateValue = getValuesForDataParamString(ADD_DATE_KEY, mAdvertisement, null);
        String result = EMPTY_STRING;
        try {
            // The date is parsed as ISO 8601, re-formatted with the caller's pattern and the
            // current locale, and its spaces are swapped for no-break spaces so text layout keeps
            // the date on one line.
            result = AppUtils.formatDate(
                    Utils.formatDate(addedDateValue, "iso_8601"),
                    format,
                    LocaleHelper.getInstance().getLocale());
            // Replace regular space with no-break space char
            result = result.replace(" ", "\u00A0");
        } catch (ParseException e) {
            // On a parse failure the warning is logged and an empty string is returned.
            Logger.w(TAG, "Cannot parse date: " + addedDateValue, e);
        }
        return result;
    }

    /**
     * Creation title of advert from the label of its category;
     * falls back to the advertisement label with the advert id.
     */
    protected String createTitleFromCategory(final Context context) {
        // Starts from the "advertisement:" label plus the advert id; the category label replaces
        // it only when the category is known and its label is non-empty.
        String category = context.getString(R.string.activity_advert_details_advertisement_colon) + mAdvertisement.getId();
        final Category categoryModel = AvtoelonApiClient.getInstance().getCategory(mAdvertisement.getCategory());
        if (categoryModel == null) {
            return category;
        } else {
            category = !AppUtils.isEmpty(categoryModel.getLabel()) ?
                    categoryModel.getLabel() : category;
        }

        return category;
    }

    /**
     * Construct advert title string.
     */
    public abstract String getTitle(final Context context);

    /**
     * The assignment inside the condition caches getYear's result; the suffix is added only when
     * it is non-empty, and an empty year stays cached as "" so the suffix is never added later.
     */
    public String getYearWithSymbol(final ResourceManager rm) {
        if (mYear == null && !AppUtils.isEmpty(mYear = getYear())) {
            mYear = mYear + rm.getString(R.string.activity_advert_details_year_short);
        }

        return mYear;
    }

    public String getYear() {
        // Fallback order: year from data, then spare.year, then the V2 year.
        String year = getValuesForDataParamString(YEAR_KEY, mAdvertisement, null);
        if (TextUtils.isEmpty(year) && mAdvertisement.getData().containsKey(SPARE_YEAR_KEY)) {
            year = getValuesForDataParamString(SPARE_YEAR_KEY, mAdvertisement, null);
        }
        year = TextUtils.isEmpty(year) && mAdvertisement.hasAdvertisementV2() ?
                String.valueOf(mAdvertisement.getAdvertisementV2().getYear()) : year;

        // A year of "-1" is treated as absent, as in getInListDescriptionNewDesignFromAdvertisementV2.
        return NO_VALUE.equals(year) ? "" : year;
    }

    /**
     * Both analytics getters return "" without V2 data.
     */
    public String getMarkFromAdvertisementV2(){
        return mAdvertisement.hasAdvertisementV2() ?  mAdvertisement.getAdvertisementV2().getAnalytics().getMark() : "";
    }

    public String getModelFromAdvertisementV2(){
        return mAdvertisement.hasAdvertisementV2() ?  mAdvertisement.getAdvertisementV2().getAnalytics().getModel() : "";
    }

    public abstract void build(final Context context);

    /**
     * Region advert fragment
     */
    public abstract String getRegion();

    /**
     * Must return a non-null string: getRegionHtmlValue calls isEmpty on it.
     */
    public abstract String getRegionList();

    public abstract String getAddDate();

    public abstract String getAddDateFull();

    public abstract List<String> getParamData(final String parameterName);

    public abstract List<AdvertDetailsParameterIconData> getStaticHeaderData();

    /**
     * Optional hooks: the base versions return null, or -1 for the zoom level, meaning the
     * information is absent unless a subclass overrides them.
     */
    public String getOnScreenDescription(final ResourceManager rm) {
        return null;
    }

    public String getOnScreenDescriptionWithoutYear(final ResourceManager rm) {
        return null;
    }

    public String getRatedDate() {
        return null;
    }

    public List<String> getSpecifications() {
        return null;
    }

    public List<Pair<String, String>> getSocialNetworkLinks() {
        return null;
    }

    public int getMapZoomLevel() {
        return -1;
    }

    public String getAddress() {
        return null;
    }

    public List<Pair<String, Double>> getRatings() {
        return null;
    }

    public abstract String getComplectation();

    public List<WorkingHour> getWorkingHours() {
        return null;
    }

    public abstract String getAddedDate(final String format);

    public String getWebsite() {
        return null;
    }

    public String getEmail() {
        return null;
    }

    /**
     * Get advertisement's main description as label/value pairs
     */
    public List<Pair<String, String>> getAdvertMainDescription(final Resources res) {
        return null;
    }

    public Advertisement getAdvertisement() {
        return mAdvertisement;
    }

    /**
     * Get available hardcodes
     */
    protected Map<String, HardCodedType> getHardCodes() {
        // Returns the shared static map itself, so a change made through it affects every builder.
        return sHardCodes;
    }

    /**
     * Hard-codes for identifying hardcoded parameters
     */
    enum HardCodedType {
        /**
         * Category of a hard-coded key, stored as the value in sHardCodes and compared by
         * shouldShowParameter.
         */
        Title, Description, Specification, Other
    }

    /**
     * @return will parameter be shown in advert card
     */
    protected boolean shouldShowParameter(final Parameter param) {
        // A parameter is shown generically only when its name is absent from sHardCodes.
        return !sHardCodes.containsKey(param.getName());
    }

    /**
     * @param type hard-code type
     * @return will parameter hard-codes be showed
     */
    protected boolean shouldShowParameter(final Parameter param, final HardCodedType type) {
        // Compares by reference to the enum constant; a name missing from sHardCodes gives null,
        // which matches only a null type.
        return sHardCodes.get(param.getName()) == type;
    }

    /**
     * Check advert data map contains certain parameter.
     * If yes - check it if contains certain value of parameter.
     * @param name parameter name
     * @param condition value of parameter we need to check
     */
    protected boolean shouldAppendParameter(final String name, final String condition) {
        // True only when the parameter list from setParameters has the name, the data has the key,
        // and its value as text equals condition; a stored 1 matches "1".
        return hasParameterName(name)
                && mAdvertisement.getData().containsKey(name)
                && condition.equals(String.valueOf(mAdvertisement.getData().get(name)));
    }

    /**
     * Check advert contains parameter of certain name.
     */
    private boolean hasParameterName(final String name) {
        // Linear scan comparing names; a null list returns false.
        if (mParameters != null) {
            for (Parameter param : mParameters) {
                if (name.equals(param.getName())) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Get values for parameters from data
     *
     * @return list of string values
     */
    public static List<Object> getValuesForDataParam(final Parameter param, Advertisement advertisement) {
        // Reads the value stored under the parameter's own name.
        return getValuesForDataParam(param, param.getName(), advertisement);
    }

    public static List<Object> getValuesForDataParam(final Parameter param, final String parameterName, Advertisement advertisement) {
        ArrayList<Object> list = new ArrayList<>();
        if (advertisement == null) {
            Logger.w(TAG, "Advertisement argument is null");
            return list;
        }
        if (param == null) {
            Logger.w(TAG, "Parameter argument is null");
            return list;
        }

        // Take as keys the values stored under the parameter's name
        List<Object> keys = new ArrayList<>();
        // Only the stored value under parameterName is read; a missing key leaves keys empty and
        // decodeValues returns an empty list.
        if (advertisement.getData().containsKey(parameterName)) {
            keys.addAll(getKeysList(advertisement.getData().get(parameterName)));
        }

        return decodeValues(param, keys);
    }

    /**
     * Get values for parameter from a raw data map
     */
    public static List<Object> getValuesForDataParam(final Parameter param, final String parameterName, Map<String, Object> data) {
        // Same decoding as the Advertisement overload, but reads a raw data map supplied by the
        // caller.
        ArrayList<Object> list = new ArrayList<>();

        if (param == null) {
            Logger.w(TAG, "Parameter argument is null");
            return list;
        }

        // Take as keys the values stored under the parameter's name
        List<Object> keys = new ArrayList<>();
        if (data.containsKey(parameterName)) {
            keys.addAll(getKeysList(data.get(parameterName)));
        }

        return decodeValues(param, keys);
    }

    /**
     * Get parameter's values (without category) as a string. Multiple values divided.
     */
    public static String getValuesForDataParamString(final String parameterName, Advertisement advertisement, final String delimiter) {
        // The name is resolved through the API client; an unknown name gives null, and the
        // Parameter overload then returns "".
        return getValuesForDataParamString(AvtoelonApiClient.getInstance().getParameter(parameterName), advertisement, delimiter);
    }

    public static String getValuesForDataParamString(final String parameterName, Map<String, Object> data, final String delimiter) {
        return getValuesForDataParamString(AvtoelonApiClient.getInstance().getParameter(parameterName), data, delimiter);
    }

    /**
     * Get parameter's values (without category) as a string. Multiple values divided.
     */
    public static String getValuesForDataParamString(final Parameter param, Advertisement advertisement, final String delimiter) {
        if (param == null) {
            return EMPTY_STRING;
        }
        // The fourth argument is the parameter's own name, so the lookup reads the data stored
        // under it.
        return getValuesForDataParamString(param, advertisement, delimiter, param.getName());
    }

    /**
     * Get parameter's values (without category) as a string. Multiple values divided.
     */
    public static String getValuesForDataParamString(final Parameter param, Advertisement advertisement, final String delimiter, final String parameterName) {
        String result;

        final List<Object> values;
        // When parameterName is null the value is read under param's own name; otherwise the given
        // key is read while param still supplies the decoding metadata.
        if (parameterName == null && param != null) {
            values = getValuesForDataParam(param, advertisement);
        } else {
            values = getValuesForDataParam(param, parameterName, advertisement);
        }
        // Values ["A", "B"] with ", " give "A, B"; a null delimiter gives "AB". The result is
        // trimmed.
        result = TextUtils.join(delimiter == null ? EMPTY_STRING : delimiter, values);

        return result.trim();
    }

    /**
     * Map overload of the same join-and-trim, reading under the parameter's own name.
     */
    public static String getValuesForDataParamString(final Parameter param, Map<String, Object> data, final String delimiter) {
        String result;

        final List<Object> values = getValuesForDataParam(param, param.getName(), data);
        result = TextUtils.join(delimiter == null ? EMPTY_STRING : delimiter, values);

        return result.trim();
    }

    /**
     * Clear raw keys/values from API to correct keys/values list
     */
    private static List<Object> getKeysList(Object storedKeys) {
        // Normalises a stored value into a list of keys: a List is used as given, a Map
        // contributes its keys, and any other value becomes a one-element list.
        List<Object> keys;
        if (storedKeys instanceof List) {
            keys = (List) storedKeys;
        } else if (storedKeys instanceof Map) {
            keys = new ArrayList<Object>(((Map) storedKeys).keySet());
        } else {
            // Values not a list of keys, just create list and add this single value
            keys = new ArrayList<Object>();
            keys.add(storedKeys);
        }

        return keys;
    }

    /**
     * Turns stored keys into display labels using the parameter's html values and, for dependent
     * parameters, the chain of dependent parameters keyed by the previous value.
     */
    private static List<Object> decodeValues(final Parameter param, final List<Object> keys) {
        final List<Object> result = new ArrayList<>();
        Object prevKey = null;

        // no decode needed, return keys
        if (!param.getHtmlValuesDescriptor().hasHtmlValues() && !keys.isEmpty()) {
            // Parameters without html values keep raw keys as strings, e.g. 120000 becomes
            // "120000"; an empty key list skips this branch and the loops below produce an empty
            // result.
            for (Object key : keys) {
                result.add(String.valueOf(key));
            }
            return result;
        }

        // Build dependent values string.
        // First value is related to base parameter.
        if (AUTO_CAR_MM_KEY.equals(param.getName()) && keys.size() == 3) {  // Make, model and generation
            // For auto.car.mm with keys [make, model, generation], the make is decoded against the
            // base parameter and the model against the dependent parameter selected by the make
            // key.
            result.add(decodeDependentValues(param, null, keys.get(0)));
            result.add(decodeDependentValues(param, keys.get(0), keys.get(1)));
            // Add generation label.
            Parameter modelModifier = AvtoelonApiClient.getInstance().getDependentParameter(param.getId(), String.valueOf(keys.get(0)));
            // The generation label is reached through two dependent lookups, by the make key and
            // then by the model key, and is added in parentheses only when found.
            if (modelModifier != null) {
                Parameter generation = AvtoelonApiClient.getInstance().getDependentParameter(modelModifier.getId(), String.valueOf(keys.get(1)));
                if (generation != null) {
                    try {
                        HtmlValue generationModifier = ParameterUtils.getGenerationHtmlValue(
                                generation.getHtmlValuesDescriptor().getHtmlValueForKey(String.valueOf(keys.get(2))));
                        if (generationModifier != null) {
                            result.add("(" + generationModifier.getValue() + ")");
                        }
                    } catch (HtmlValueNotFoundException e) {
                        // Generation label is optional
                    }
                }
            } else {
                // Without a model-level dependent, only make and model stay in the result and the
                // partial list is logged.
                Logger.w(TAG, result.toString());
            }
        } else {
            // For keys [a, b, c]: a is decoded against param; b against the dependent of param for
            // a, which then becomes level; c against the dependent of that level for b. A missing
            // level yields "" for every later key.
            Parameter level = param;
            for (Object key : keys) {
                if (key instanceof List) {
                    // A nested list is decoded recursively and added as one list element, so
                    // joined output shows it in list form.
                    result.add(decodeValues(param, (List<Object>) key));
                } else {
                    if (param.hasDependents()) {
                        result.add(level == null ? EMPTY_STRING : decodeDependentValues(level, prevKey, key));
                        if (prevKey != null && level != null) {
                            level = AvtoelonApiClient.getInstance().getDependentParameter(level.getId(), String.valueOf(prevKey));
                        }
                        prevKey = key;
                    } else {
                        result.add(decodeDependentValues(param, null, key));
                    }
                }
            }
        }

        return result;
    }

    /**
     * Without prevKey the key is looked up in param's own html values, falling back to the key
     * itself. With prevKey the dependent parameter selected by it is used, and a missing dependent
     * or value yields "".
     */
    private static String decodeDependentValues(Parameter param, Object prevKey, final Object key) {
        String result;
        if (prevKey == null) {
            try {
                result = param.getHtmlValuesDescriptor().getValueForKey(String.valueOf(key));
            } catch (HtmlValueNotFoundException e) {
                // No values in htmlValues list for this key, return key itself.
                result = String.valueOf(key);
            }
        } else {
            Parameter dependent = AvtoelonApiClient.getInstance().getDependentParameter(param.getId(), String.valueOf(prevKey));
            if (dependent == null) {
                Logger.w(TAG, "There is no dependent parameter with key:" + prevKey);
                return EMPTY_STRING;
            }

            try {
                result = dependent.getHtmlValuesDescriptor().getValueForKey(String.valueOf(key));
            } catch (HtmlValueNotFoundException e) {
                result = EMPTY_STRING;
            }
        }


        return result;
    }

    /**
     * Only the value is stored; mIsFavoriteSet is not changed, so before the first load
     * isFavoriteOld still calls setUpFavorite and replaces it.
     */
    public void setIsFavorite(final boolean isFavorite) {
        this.mIsFavorite = isFavorite;
    }

    /**
     * Set advertisement parameters
     */
    public void setParameters(final List<Parameter> parameters) {
        // Enables hasParameterName and shouldAppendParameter, which see no names until this is
        // called.
        this.mParameters = parameters;
    }

    /**
     * True only when the stored value converts to 1; absence or any other value gives false.
     */
    public boolean hasTorvilioCheck() {
        final Object torvilioCheck = mAdvertisement.getData().get(ACR_TORVILIO_CHECK);
        if (torvilioCheck != null) {
            final int torvilioCheckValue = Utils.convertToInt(torvilioCheck, -1);
            if (torvilioCheckValue == 1) {
                return true;
            }
        }

        return false;
    }

    /**
     * Matches the advert's region list value against the region-list parameter's html values and
     * builds an alias path from the match; returns null when there are no html values or no match.
     */
    public String getRegionAlias() {
        final Parameter regionListParam = AvtoelonApiClient.getInstance().getParameter(REGION_LIST_KEY);
        if (regionListParam.getHtmlValuesDescriptor().hasHtmlValues()) {
            final HtmlValue htmlValue = getRegionHtmlValue(regionListParam.getHtmlValues());
            if (htmlValue != null) {
                return buildRegionAliasString(htmlValue);
            }
        }
        return null;
    }

    public int getAutoMarkId() {
        // First element of the stored auto.car.mm list converted to int, or -1 when the list is
        // absent or empty.
        List<Object> autoMM = (ArrayList) mAdvertisement.getData().get(AUTO_CAR_MM_KEY);
        if (autoMM != null && autoMM.size() > 0) {
            return Utils.convertToInt(autoMM.get(0), -1);
        }

        return -1;
    }

    public int getAutoModelId() {
        List<Object> autoMM = (ArrayList) mAdvertisement.getData().get(AUTO_CAR_MM_KEY);
        if (autoMM != null && autoMM.size() > 1) {
            try {
                // Second element of the same list; a NumberFormatException from the conversion is
                // logged with the advert id and mapped to -1.
                return Utils.convertToInt(autoMM.get(1), -1);
            } catch (NumberFormatException e) {
                Logger.e(TAG, e.getLocalizedMessage() + "; advertId=" + mAdvertisement.getId(), e);
                return -1;
            }
        }
        return -1;
    }

    /**
     * Reads the raw year key without decoding, with -1 as the fallback when absent or not
     * convertible.
     */
    public int getYearAsInt() {
        final Object year = mAdvertisement.getData().get(YEAR_KEY);
        if (year != null) {
            return Utils.convertToInt(year, -1);
        }
        return -1;
    }

    /**
     * Any non-null value under "activated" counts, whatever its type.
     */
    public boolean hasActivatedPackage() {
        return getPackagesByStatus(PACKAGES_ACTIVATED) != null;
    }

    /**
     * Unlike the activated check, the "not_activated" value must be a List.
     */
    public boolean hasNotActivatedPackage() {
        final Object packages = getPackagesByStatus(PACKAGES_NOT_ACTIVATED);
        return packages instanceof List;
    }

    /**
     * Copies the items whose value is non-empty, so an empty transmission or region never reaches
     * the card.
     */
    private List<ParameterIconData> filterOutEmptyValues(final List<ParameterIconData> data){
        final List<ParameterIconData> result = new ArrayList<>();

        for(ParameterIconData d : data) {
            if(d.getValue().isEmpty()) continue;

            result.add(d);
        }

        return result;
    }


    /**
     * Compares each html value's key with the string from getRegionList; an empty region list
     * returns null at once.
     */
    private HtmlValue getRegionHtmlValue(@NonNull final List<HtmlValue> regionListHtmlValue) {
        final String regionList = getRegionList();

        if (regionList.isEmpty()) {
            return null;
        }

        for (HtmlValue htmlValue : regionListHtmlValue) {
            if (htmlValue.getKey().equals(regionList)) {
                return htmlValue;
            }
        }
        return null;
    }

    /**
     * With extra uz = 1 and alias "x", the result is "uz/x/" followed by getRegion(); each part is
     * added only if present.
     */
    private String buildRegionAliasString(final HtmlValue regionListHtmlValue) {
        final Map extra = regionListHtmlValue.getExtra();
        final StringBuilder result = new StringBuilder();

        final int isUz = Utils.convertToInt(extra.get(UZ_KEY), -1);
        if (isUz == 1) {
            result.append(UZ_KEY)
                    .append("/");
        }

        final String alias = (String) extra.get(ALIAS_KEY);
        if (!Utils.isEmpty(alias)) {
            result.append(alias)
                    .append("/");
        }

        result.append(getRegion());

        return result.toString();
    }

    /**
     * Returns null when "packages" is absent or not a Map; otherwise whatever is stored under the
     * given status.
     */
    private Object getPackagesByStatus(final String status) {
        final Object packages = getPackages();

        if (packages == null) {
            return null;
        }

        if (!(packages instanceof Map)) {
            return null;
        }

        return ((Map) packages).get(status);
    }

    /**
     * Scans the activated entry, expected to be a list of maps, for one whose "name" equals pn;
     * any other shape returns false.
     */
    private boolean hasActivatedPackage(final String pn) {
        final Object packets = mAdvertisement.getSystemData().get(ADVERT_PACKAGES);

        if (packets == null) {
            return false;
        }

        if (!(packets instanceof Map)) {
            return false;
        }

        final Object object = ((Map) packets).get(PACKAGES_ACTIVATED);
        if (object == null) {
            return false;
        }

        if (!(object instanceof List)) {
            return false;
        }

        for (Map<String, ?> activatedPn : ((List<Map<String, ?>>) object)) {
            final String packageName = (String) activatedPn.get("name");
            if (pn.equals(packageName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Adds the delivery label and a comma, both in the blue colour, only when has-delivery is in
     * data; otherwise the builder is returned unchanged.
     */
    private SpannableStringBuilder appendDeliveryColoredDescription(SpannableStringBuilder defaultTransm, final Context context) {
        if (!hasDelivery()) {
            return defaultTransm;
        }

        // Get text
        String result = context.getString(R.string.fragment_list_advert_delivery);

        final int color = ContextCompat.getColor(context, R.color.fragment_advert_details_emergency_blue);
        defaultTransm = appendColoredDescription(defaultTransm, result, color);

        return defaultTransm;
    }

    /**
     * Each piece is wrapped in its own coloured span before appending, so the colour stays on
     * those characters only.
     */
    private SpannableStringBuilder appendColoredDescription(SpannableStringBuilder defaultTransm, String textForColoring, final int textColor) {
        // Append main text
        defaultTransm.append(getColoredSpannableText(textForColoring, textColor));
        // Append also comma and space
        defaultTransm.append(getColoredSpannableText(COMMA_PARAMETER_SEPARATOR, textColor));

        return defaultTransm;
    }

    /**
     * The span covers the whole text with flags 0.
     */
    private Spannable getColoredSpannableText(String text, int textColor) {
        Spannable result;
        SpannableString ss = new SpannableString(text);
        ForegroundColorSpan fcs = new ForegroundColorSpan(textColor);
        ss.setSpan(fcs, 0, ss.length(), 0);
        result = ss;
        return result;
    }

    /**
     * @see AdvertisementBuilder#getBadgesFromAdvertisementV2()
     * @see AdvertisementBuilder#getBadgesFromOldData(Map)
     * */
    public List<String> getBadges() {
        // V2 badges when present, otherwise the "badges" list from old system data.
        return mAdvertisement.hasAdvertisementV2() ? getBadgesFromAdvertisementV2() : getBadgesFromOldData(mAdvertisement.getSystemData());
    }

    /**
     * @return badges from api v2 data catlog or empty list if no data
     * */
    private List<String> getBadgesFromAdvertisementV2(){
        return mAdvertisement.hasAdvertisementV2() ? mAdvertisement.getAdvertisementV2().getBadges() : Collections.emptyList();
    }

    /**
     * @return badges from the old system data or empty list if no data
     */
    private List<String> getBadgesFromOldData(final @NonNull Map<String, Object> systemData) {
        // Anything other than a List yields an empty list; list items are cast to String
        // unchecked.
        final Object object = systemData.get(ADVERT_BADGES);

        if (!(object instanceof List)) {
            return Collections.emptyList();
        }

        return (List<String>) object;
    }

    /**
     * @return custom user description or in list description
     */
    public String getDescriptionInList() {
        // Reads "in_list" from the description map in extra data; null when that entry is missing.
        return getExtraDescription(IN_LIST);
    }

    private String getExtraDescription(final String parameterName) {
        // getMapByKey returns an empty map when "description" is missing, so the containsKey check
        // covers both cases.
        final Map<String, String> map = getMapByKey(getExtraData(), DESCRIPTION);
        if (!map.containsKey(parameterName)) {
            return null;
        }

        return map.get(parameterName);
    }

    /**
     * A missing key or null value yields a new empty HashMap; otherwise the value is cast to a
     * string map unchecked.
     */
    private Map<String, String> getMapByKey(final Map<String, Object> data, final String key) {
        if (!data.containsKey(key)) {
            return new HashMap<>();
        }

        final Object object = data.get(key);

        if (object == null) {
            return new HashMap<>();
        }

        return (Map<String, String>) object;
    }

    /**
     * @return map of extra data from "/card" API request
     */
    private Map<String, Object> getExtraData() {
        // Extra data comes from the advertisement model.
        return getAdvertisement().getExtraData();
    }

    public List<AdvertService> getServices() {
        return mAdvertisement.getServices();
    }
}
