/*
 * Static lookup tables for the post form, built once when the class loads. sHardcodedParamsMap
 * gives, per numeric id, a map from parameter name to the view type that overrides the row kind.
 * sPredefinedValues gives, per numeric id, the values to start with. Key 0L holds the common
 * tables, and other ids hold copies of them with extra entries. The two string lists mark a state
 * key that is not to be sent and the names that take part in the dependent selects.
 */
package uz.torvilio.post.domain;

import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uz.torvilio.AppSettings;
import uz.torvilio.post.params.adapter.AdvertPostViewHolder;
import uz.torvilio.post.params.adapter.AutoRunViewHolder;

/**
 * Holds only static constants and tables, so nothing here needs an instance.
 */
public class HardcodedPostParameters {

    /**
     * Parameter names used as keys in the tables below, and by other code to find these rows by
     * name.
     */
    public static final String HARDCODED_DELIVERY = "delivery";
    public static final String HARDCODED_AUTO_RUN = "auto.run";
    public static final String HARDCODED_AUTO_FUEL = "auto.fuel";
    public static final String HARDCODED_AUTO_CONDITION = "auto.condition";
    public static final String HARDCODED_AUTO_CAR_TRANSMISSION = "auto.car.transm";

    /**
     * The region list gets a SelectDependent row, and the plain "region" key it depends on is
     * mapped to Remove.
     */
    public static final String HARDCODED_REGION = "region.list";
    public static final String HARDCODED_REGION_CITY = "region";

    public static final String HARDCODED_SPECIAL_MAKE = "special.make.m";
    public static final String HARDCODED_MOTO_MAKE = "auto.moto.make";
    public static final String HARDCODED_TRUCK_MAKE = "auto.truck.make";
    public static final String HARDCODED_BUS_MAKE = "auto.bus.make";
    public static final String HARDCODED_SPEC_MAKE = "auto.spec.make";

    public static final String HARDCODED_CAR_MAKE = "auto.car.mm";
    public static final String HARDCODED_CAR_MODEL = "auto.cat.mm";
    public static final String HARDCODED_CAR_COMPLECTATION = "auto.car.complectation";
    public static final String HARDCODED_CAR_GENERATION = "auto.car.mm.multiple.generation.notidentical";

    /**
     * The same string as PREDEFINED_SALE_TYPE, so the Switcher row and its predefined "0" refer to
     * one parameter.
     */
    public static final String HARDCODED_SALE_TYPE = "sale-type";
    public static final String HARDCODED_RENT_TERMS = "rent-terms";
    public static final String HARDCODED_RENT_TERMS_PREPAY = "prepay";
    public static final String HARDCODED_RENT_TERMS_PAYMENT = "payment";
    public static final String HARDCODED_RENT_TERMS_PERIOD = "period";
    public static final String HARDCODED_RENT_TERMS_PREPAY_USD = "prepay-1";
    public static final String HARDCODED_RENT_TERMS_PREPAY_UZS = "prepay-2";
    public static final String HARDCODED_RENT_TERMS_PAYMENT_USD = "payment-1";
    public static final String HARDCODED_RENT_TERMS_PAYMENT_UZS = "payment-2";

    public static final String HARDCODED_PRICE = "price";
    public static final String HARDCODED_PRICE_USER = "price-user";
    public static final String HARDCODED_PRICE_CURRENCY = "price.currency";

    /**
     * Private because they are only needed here, to map contact and haggle fields to Remove in the
     * common table.
     */
    private static final String HARDCODED_PHONE = "phone";
    private static final String HARDCODED_EMAIL = "email";
    private static final String HARDCODED_HAS_CHANGE = "has_change";
    private static final String HARDCODED_PRICE_HAGGLE = "price.haggle";

    public static final String HARDCODED_SPARE_ACCESSORY_MAIN = "spare.accessory.main";
    public static final String HARDCODED_SPARE_PARTS = "spare.parts";
    public static final String HARDCODED_SPARE_CONSUMABLE = "spare.consumables";
    public static final String HARDCODED_SPARE_SPECIAL_MAKE = "spare.special.make";

    /**
     * Kept apart from HARDCODED_SALE_TYPE, but both hold "sale-type" and must stay equal.
     */
    private static final String PREDEFINED_SALE_TYPE = "sale-type";

    public static final String PREDEFINED_YEAR = "year";

    /**
     * Numeric ids used as keys of sPredefinedValues. The value 2L matches the literal key 2L used
     * in both tables.
     */
    public static final long HARDCODED_AUTO_CAR_ID = 2L;
    public static final long HARDCODED_SPARE_ACCESSORY_ID = 33L;
    public static final long HARDCODED_SPARE_PARTS_ID = 60L;
    public static final long HARDCODED_SPARE_WHEEL_TIRE_ID = 7L;

    private static final String PREDEFINED_EMERGENCY = "auto.emergency";
    /**
     * The same string as HARDCODED_PRICE_CURRENCY: that row is hidden, but it still gets the
     * default currency as its starting value.
     */
    private static final String PREDEFINED_PRICE_CURRENCY = "price.currency";
    private static final String PREDEFINED_COMMENTS_ALLOWED = "comments_allowed_for";

    /**
     * The base name-to-view-type table, written as an anonymous HashMap subclass whose instance
     * initializer fills it. The price value is entered through "price-user" with a Price row,
     * while "price" itself is mapped to Remove.
     */
    private static final Map<String, AdvertPostViewHolder.ViewType> sCommonHardcodedParams =
            new HashMap<String, AdvertPostViewHolder.ViewType>() {
                {
                    put(HARDCODED_PRICE_CURRENCY, AdvertPostViewHolder.ViewType.Hide);
                    put(HARDCODED_AUTO_RUN, AdvertPostViewHolder.ViewType.AutoRun);
                    put(HARDCODED_PHONE, AdvertPostViewHolder.ViewType.Remove);
                    put(HARDCODED_EMAIL, AdvertPostViewHolder.ViewType.Remove);
                    put(HARDCODED_HAS_CHANGE, AdvertPostViewHolder.ViewType.Remove);
                    put(HARDCODED_PRICE_HAGGLE, AdvertPostViewHolder.ViewType.Remove);
                    put(HARDCODED_PRICE_USER, AdvertPostViewHolder.ViewType.Price);
                    put(HARDCODED_PRICE, AdvertPostViewHolder.ViewType.Remove);
                    put("send_to_market", AdvertPostViewHolder.ViewType.Hide);

                    // Each make or region parent gets SelectDependent, and its child (model,
                    // complectation, city) is set to Remove in this table.
                    put(HARDCODED_CAR_MAKE, AdvertPostViewHolder.ViewType.SelectDependent);
                    put(HARDCODED_CAR_MODEL, AdvertPostViewHolder.ViewType.Remove);
                    put(HARDCODED_CAR_COMPLECTATION, AdvertPostViewHolder.ViewType.Remove);
                    put(HARDCODED_REGION, AdvertPostViewHolder.ViewType.SelectDependent);
                    put(HARDCODED_REGION_CITY, AdvertPostViewHolder.ViewType.Remove);
                    put(HARDCODED_SPECIAL_MAKE, AdvertPostViewHolder.ViewType.SelectDependent);
                    put(HARDCODED_MOTO_MAKE, AdvertPostViewHolder.ViewType.SelectDependent);
                    put(HARDCODED_TRUCK_MAKE, AdvertPostViewHolder.ViewType.SelectDependent);
                    put(HARDCODED_BUS_MAKE, AdvertPostViewHolder.ViewType.SelectDependent);
                    put(HARDCODED_SPEC_MAKE, AdvertPostViewHolder.ViewType.SelectDependent);

                    put(HARDCODED_SALE_TYPE, AdvertPostViewHolder.ViewType.Switcher);
                    put(HARDCODED_RENT_TERMS, AdvertPostViewHolder.ViewType.Hide);

                    put(HARDCODED_DELIVERY, AdvertPostViewHolder.ViewType.Delivery);
                }
            };

    /**
     * Key 0L stores the common table itself, not a copy. Keys 2L and 82L get copies made at class
     * init, each with auto.condition added as Remove. Later changes to the common map are not seen
     * by those copies.
     */
    public static final LongSparseArray<Map<String, AdvertPostViewHolder.ViewType>> sHardcodedParamsMap = new LongSparseArray<Map<String, AdvertPostViewHolder.ViewType>>() {
        {
            put(0L, sCommonHardcodedParams);
            put(2L, new HashMap<String, AdvertPostViewHolder.ViewType>(sCommonHardcodedParams) {
                {
                    put(HARDCODED_AUTO_CONDITION, AdvertPostViewHolder.ViewType.Remove);
                }
            });
            put(82L, new HashMap<String, AdvertPostViewHolder.ViewType>(sCommonHardcodedParams) {
                {
                    put(HARDCODED_AUTO_CONDITION, AdvertPostViewHolder.ViewType.Remove);
                }
            });
        }
    };

    /**
     * getDefaultCurrency() runs once, during static init, so the currency stays fixed for as long
     * as the class stays loaded. "2" and "0" are stored as strings, like the other values.
     */
    private static final Map<String, Object> sCommonPredefinedValues = new HashMap<String, Object>() {
        {
            put(PREDEFINED_PRICE_CURRENCY, AppSettings.getDefaultCurrency());
            put(PREDEFINED_COMMENTS_ALLOWED, "2");
            put(PREDEFINED_SALE_TYPE, "0");
        }
    };
    /**
     * A copy of the common values with nothing added. Each spare id below gets its own further
     * copy, so editing one id's map leaves the others untouched.
     */
    private static final Map<String, Object> sSparePredefinedValues = new HashMap<>(sCommonPredefinedValues);

    public static final LongSparseArray<Map<String, Object>> sPredefinedValues = new LongSparseArray<Map<String, Object>>() {
        {
            put(0L, sCommonPredefinedValues);
            put(2L, new HashMap<String, Object>(sCommonPredefinedValues) {
                {
                    // Only id 2L starts with auto.emergency set to "1".
                    put(PREDEFINED_EMERGENCY, "1");
                }
            });
            put(82L, new HashMap<String, Object>(sCommonPredefinedValues) {
                {
                    // The calendar year at class-load time, as a decimal string, read once rather
                    // than each time a form is shown.
                    put(PREDEFINED_YEAR, String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
                }
            });
            // The spare ids 7, 8, 33, 60, 83 and 84 each get separate but equal copies of the
            // spare values.
            put(HARDCODED_SPARE_WHEEL_TIRE_ID, new HashMap<>(sSparePredefinedValues));
            put(8L, new HashMap<>(sSparePredefinedValues));
            put(HARDCODED_SPARE_ACCESSORY_ID, new HashMap<>(sSparePredefinedValues));
            put(HARDCODED_SPARE_PARTS_ID, new HashMap<>(sSparePredefinedValues));
            put(83L, new HashMap<>(sSparePredefinedValues));
            put(84L, new HashMap<>(sSparePredefinedValues));
        }
    };

    /**
     * State keys stored with the form values that are not to be sent. It holds the unit key that
     * AutoRunViewHolder saves next to its number.
     */
    public static final List<String> sNotForSendStates = new ArrayList<String>() {
        {
            add(AutoRunViewHolder.DIMENSIONS_STATE_KEY);
        }
    };

    /**
     * Both parents and children of the dependent selects are listed, including model and city,
     * which the view-type table maps to Remove.
     */
    public static final List<String> HARDCODED_DEPENDENT_PARAMETERS = new ArrayList<String>() {{
        add(HARDCODED_CAR_MAKE);
        add(HARDCODED_CAR_MODEL);
        add(HARDCODED_REGION);
        add(HARDCODED_REGION_CITY);
        add(HARDCODED_SPECIAL_MAKE);
        add(HARDCODED_MOTO_MAKE);
        add(HARDCODED_TRUCK_MAKE);
        add(HARDCODED_BUS_MAKE);
        add(HARDCODED_SPEC_MAKE);
    }};

}
