/*
 * Holds fixed tables that tell the advert form how to treat particular parameter names and which
 * values to pre-fill, keyed by category id. The string constants are the parameter names.
 * sHardcodedParamsMap maps a category id to a name-to-ViewType table, and sPredefinedValues maps a
 * category id to default values; in both, id 0 holds the shared default.
 * HARDCODED_DEPENDENT_PARAMETERS and sNotForSendStates are plain lists of names. All tables are
 * built once during static initialization, in declaration order, so the order of the fields
 * matters.
 */
package uz.avtoelon.post.domain;

import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uz.avtoelon.AppSettings;
import uz.avtoelon.post.params.adapter.AdvertPostViewHolder.ViewType;
import uz.avtoelon.post.params.adapter.AutoRunViewHolder;

public class HardcodedPostParameters {
    public static final String HARDCODED_DELIVERY = "delivery";

    public static final String HARDCODED_SPECIAL_MAKE = "special.make.m";

    public static final String HARDCODED_REGION = "region.list";

    public static final String HARDCODED_REGION_CITY = "region";

    public static final String HARDCODED_CAR_COMPLECTATION = "auto.car.complectation";

    public static final String HARDCODED_SPARE_PARTS = "spare.parts";

    public static final String HARDCODED_SPARE_CONSUMABLE = "spare.consumables";

    public static final String HARDCODED_RENT_TERMS = "rent-terms";

    public static final String HARDCODED_RENT_TERMS_PERIOD = "period";

    public static final String HARDCODED_RENT_TERMS_PAYMENT = "payment";

    public static final String HARDCODED_RENT_TERMS_PAYMENT_USD = "payment-1";

    public static final String HARDCODED_RENT_TERMS_PAYMENT_UZS = "payment-2";

    public static final String HARDCODED_RENT_TERMS_PREPAY = "prepay";

    public static final String HARDCODED_RENT_TERMS_PREPAY_USD = "prepay-1";

    public static final String HARDCODED_RENT_TERMS_PREPAY_UZS = "prepay-2";

    /**
     * Has the same value as PREDEFINED_PRICE_CURRENCY, so this field is marked Hide in the common
     * table and is also pre-filled with the default currency in sPredefinedValues.
     */
    public static final String HARDCODED_PRICE_CURRENCY = "price.currency";

    public static final String HARDCODED_CAR_GENERATION = "auto.car.mm.multiple.generation.notidentical";

    public static final String HARDCODED_CAR_MODEL = "auto.cat.mm";

    public static final String HARDCODED_MOTO_MAKE = "auto.moto.make";

    public static final String HARDCODED_TRUCK_MAKE = "auto.truck.make";

    public static final String HARDCODED_BUS_MAKE = "auto.bus.make";

    public static final String HARDCODED_SPEC_MAKE = "auto.spec.make";

    public static final String HARDCODED_CAR_MAKE = "auto.car.mm";

    public static final String HARDCODED_AUTO_FUEL = "auto.fuel";

    public static final String HARDCODED_AUTO_RUN = "auto.run";

    public static final String HARDCODED_AUTO_CAR_TRANSMISSION = "auto.car.transm";

    public static final String HARDCODED_AUTO_CONDITION = "auto.condition";

    private static final String HARDCODED_EMAIL = "email";

    public static final String HARDCODED_PRICE_USER = "price-user";

    private static final String HARDCODED_PRICE = "price";

    private static final String HARDCODED_PHONE = "phone";

    private static final String HARDCODED_HAS_CHANGE = "has_change";

    private static final String HARDCODED_PRICE_HAGGLE = "price.haggle";

    public static final String HARDCODED_SPARE_ACCESSORY_MAIN = "spare.accessory.main";

    public static final String HARDCODED_SPARE_SPECIAL_MAKE = "spare.special.make";

    /**
     * Same string as PREDEFINED_SALE_TYPE, so the field is shown as a Switcher and is pre-filled
     * with "0".
     */
    public static final String HARDCODED_SALE_TYPE = "sale-type";

    /**
     * Default name-to-ViewType table, stored under id 0 and copied as the base of each
     * category-specific table. It must stay declared above sHardcodedParamsMap: static fields
     * initialize in order, so the copy constructors there would otherwise see null.
     */
    private static final Map<String, ViewType> sCommonHardcodedParams = new HashMap<String, ViewType>() {{
        put(HardcodedPostParameters.HARDCODED_PRICE_CURRENCY, ViewType.Hide);
        put(HardcodedPostParameters.HARDCODED_AUTO_RUN, ViewType.AutoRun);
        put(HardcodedPostParameters.HARDCODED_PHONE, ViewType.Remove);
        put(HardcodedPostParameters.HARDCODED_EMAIL, ViewType.Remove);
        put(HardcodedPostParameters.HARDCODED_HAS_CHANGE, ViewType.Remove);
        put(HardcodedPostParameters.HARDCODED_PRICE_HAGGLE, ViewType.Remove);
        put(HardcodedPostParameters.HARDCODED_PRICE_USER, ViewType.Price);
        put(HardcodedPostParameters.HARDCODED_PRICE, ViewType.Remove);
        // This key has no named constant and is hidden in the same way as price.currency.
        put("send_to_market", ViewType.Hide);
        // Car make and region list are SelectDependent, while CAR_MODEL, CAR_COMPLECTATION and
        // REGION_CITY are marked Remove.
        put(HARDCODED_CAR_MAKE, ViewType.SelectDependent);
        put(HARDCODED_CAR_MODEL, ViewType.Remove);
        put(HARDCODED_CAR_COMPLECTATION, ViewType.Remove);
        put(HARDCODED_REGION, ViewType.SelectDependent);
        put(HARDCODED_REGION_CITY, ViewType.Remove);
        put(HARDCODED_SPECIAL_MAKE, ViewType.SelectDependent);
        put(HARDCODED_MOTO_MAKE, ViewType.SelectDependent);
        put(HARDCODED_TRUCK_MAKE, ViewType.SelectDependent);
        put(HARDCODED_BUS_MAKE, ViewType.SelectDependent);
        put(HARDCODED_SPEC_MAKE, ViewType.SelectDependent);
        put(HARDCODED_SALE_TYPE, ViewType.Switcher);
        put(HARDCODED_RENT_TERMS, ViewType.Hide);
        put(HARDCODED_DELIVERY, ViewType.Delivery);
    }};

    /**
     * Category id whose tables differ from the default; it is a key in both sHardcodedParamsMap
     * and sPredefinedValues.
     */
    public static final long HARDCODED_AUTO_CAR_ID = 2L;

    public static final long HARDCODED_SPARE_PARTS_ID = 60L;

    public static final long HARDCODED_SPARE_WHEEL_TIRE_ID = 7L;

    public static final long HARDCODED_SPARE_ACCESSORY_ID = 33L;

    /**
     * Holds every key that the common table marks SelectDependent, plus CAR_MODEL and REGION_CITY;
     * CAR_COMPLECTATION is not listed, although it is removed alongside CAR_MODEL.
     */
    public static final List<String> HARDCODED_DEPENDENT_PARAMETERS = new ArrayList<String>() {{
        add(HardcodedPostParameters.HARDCODED_CAR_MAKE);
        add(HardcodedPostParameters.HARDCODED_CAR_MODEL);
        add(HardcodedPostParameters.HARDCODED_REGION);
        add(HardcodedPostParameters.HARDCODED_REGION_CITY);
        add(HardcodedPostParameters.HARDCODED_SPECIAL_MAKE);
        add(HardcodedPostParameters.HARDCODED_MOTO_MAKE);
        add(HardcodedPostParameters.HARDCODED_TRUCK_MAKE);
        add(HardcodedPostParameters.HARDCODED_BUS_MAKE);
        add(HardcodedPostParameters.HARDCODED_SPEC_MAKE);
    }};

    /**
     * Id 0 holds sCommonHardcodedParams itself, while HARDCODED_AUTO_CAR_ID and 82 hold
     * independent HashMap copies. A change to one category's copy does not reach the others, but a
     * change under id 0 changes the common table.
     */
    public static final LongSparseArray<Map<String, ViewType>> sHardcodedParamsMap = new LongSparseArray<Map<String, ViewType>>() {{
        put(0L, sCommonHardcodedParams);
        // A copy of the common table that also marks auto.condition as Remove; id 82 below gets an
        // identical table.
        put(HardcodedPostParameters.HARDCODED_AUTO_CAR_ID, new HashMap<String, ViewType>(sCommonHardcodedParams) {{
            put(HardcodedPostParameters.HARDCODED_AUTO_CONDITION, ViewType.Remove);
        }});
        put(82L, new HashMap<String, ViewType>(sCommonHardcodedParams) {{
            put(HardcodedPostParameters.HARDCODED_AUTO_CONDITION, ViewType.Remove);
        }});
    }};

    private static final String PREDEFINED_EMERGENCY = "auto.emergency";

    private static final String PREDEFINED_PRICE_CURRENCY = "price.currency";

    public static final String PREDEFINED_YEAR = "year";

    private static final String PREDEFINED_SALE_TYPE = "sale-type";

    /**
     * Default values by field name. getDefaultCurrency is called once, when this class first
     * initializes, so a later change in settings is not reflected here.
     */
    private static final Map<String, Object> sCommonPredefinedValues = new HashMap<String, Object>() {{
        put(PREDEFINED_PRICE_CURRENCY, AppSettings.getDefaultCurrency());
        put(PREDEFINED_SALE_TYPE, "0");
    }};

    /**
     * Starts as a copy of the common defaults and is copied again for each spare-part id below, so
     * each of those ids gets its own map with the same two entries.
     */
    private static final Map<String, Object> sSparePredefinedValues = new HashMap<>(sCommonPredefinedValues);

    /**
     * Id 2 adds auto.emergency and id 82 adds year on top of the common defaults; ids missing here
     * have no entry at all.
     */
    public static final LongSparseArray<Map<String, Object>> sPredefinedValues = new LongSparseArray<Map<String, Object>>() {{
        put(0L, sCommonPredefinedValues);
        put(HARDCODED_AUTO_CAR_ID, new HashMap<String, Object>(sCommonPredefinedValues) {{
            put(PREDEFINED_EMERGENCY, "1");
        }});
        put(82L, new HashMap<String, Object>(sCommonPredefinedValues) {{
            // The current year is read from the device calendar once, at class initialization, and
            // stored as a decimal string.
            put(PREDEFINED_YEAR, String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
        }});
        put(HARDCODED_SPARE_WHEEL_TIRE_ID, new HashMap<>(sSparePredefinedValues));
        put(8L, new HashMap<>(sSparePredefinedValues));
        put(HARDCODED_SPARE_ACCESSORY_ID, new HashMap<>(sSparePredefinedValues));
        put(HARDCODED_SPARE_PARTS_ID, new HashMap<>(sSparePredefinedValues));
        put(83L, new HashMap<>(sSparePredefinedValues));
        put(84L, new HashMap<>(sSparePredefinedValues));
    }};

    /**
     * Holds the key under which AutoRunViewHolder stores its unit spinner position through
     * saveViewHolderState; that key names a state entry, not a form parameter.
     */
    public static final List<String> sNotForSendStates = new ArrayList<String>() {{
        add(AutoRunViewHolder.DIMENSIONS_STATE_KEY);
    }};
}
