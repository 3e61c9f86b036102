/*
 * Gathers the fixed identifiers the code matches on: numeric category ids, dotted category name
 * strings, parameter key strings, marker values and short map keys. The three category lists pair
 * each id with its name through PostV3SupportedCategory, and joining them gives the full supported
 * set. Two further lists group the brand and body parameter keys of the truck, special, moto and
 * bus categories.
 */
package uz.avtoelon.postv3.hardcoded

/**
 * Numeric ids of the six spare categories, each of which appears again beside its name string in
 * POST_V3_SUPPORTED_SPARE_CATEGORY_LIST.
 */
internal const val CATEGORY_SPARE_PARTS_ID = 60L
internal const val CATEGORY_SPARE_CONSUMABLES_ID = 84L
internal const val CATEGORY_SPARE_ACCESSORY_ID = 33L
internal const val CATEGORY_SPARE_WHEEL_TIRE_ID = 7L
internal const val CATEGORY_SPARE_WHEEL_DISC_ID = 8L
internal const val CATEGORY_SPARE_CARS_FOR_PARTS_ID = 83L

/**
 * Numeric ids of the five vehicle categories: car (2) has a list of its own, and the other four go
 * in the popular list.
 */
internal const val CATEGORY_AUTO_CAR_ID = 2L
internal const val CATEGORY_AUTO_TRUCK_ID = 3L
internal const val CATEGORY_AUTO_BUS_ID = 4L
internal const val CATEGORY_AUTO_SPECIAL_TECHNICS_ID = 5L
internal const val CATEGORY_AUTO_MOTO_ID = 6L

/**
 * Category name strings that sit beside the ids above in the supported lists, for example id 3
 * with "auto.truck".
 */
internal const val AUTO_CAR_CATEGORY = "auto.car"
internal const val AUTO_TRUCK_CATEGORY = "auto.truck"
internal const val AUTO_BUS_CATEGORY = "auto.bus"
internal const val AUTO_SPECIAL_TECHNICS_CATEGORY = "auto.spec"
internal const val AUTO_MOTO_CATEGORY = "auto.moto"

internal const val SPARE_PARTS_CATEGORY_NAME = "spare.parts"
internal const val SPARE_CONSUMABLES_CATEGORY_NAME = "spare.consumables"
internal const val SPARE_ACCESSORY_CATEGORY_NAME = "spare.accessory.main"
internal const val SPARE_WHEEL_TIRE_CATEGORY_NAME = "spare.wheel.tire"
internal const val SPARE_WHEEL_DISC_CATEGORY_NAME = "spare.wheel.disc"
internal const val SPARE_CARS_FOR_PARTS_CATEGORY_NAME = "spare.carsforparts"

/**
 * Parameter key strings, some of which PostHardcodedBaseScreenParameters groups into screens, such
 * as text, year and contacts.
 */
internal const val PARAMETER_TITLE = "title"
internal const val PARAMETER_TEXT = "text"
internal const val PARAMETER_DELIVERY = "delivery"
internal const val PARAMETER_BARGAIN = "bargain"
internal const val PARAMETER_PRICE_CURRENCY = "price.currency"
internal const val PARAMETER_PRICE_USER = "price-user"
internal const val PARAMETER_PRICE = "price"
internal const val PARAMETER_SPARE_PART_TYPE = "part-type"
internal const val PARAMETER_SPARE_CONDITION = "spare.condition"
internal const val PARAMETER_SPARE_NAME = "spare.name"
internal const val PARAMETER_SALE_TYPE = "sale-type"
internal const val PARAMETER_RENT_TERMS = "rent-terms"
internal const val PARAMETER_SPARE_WHEEL_TIRE_TYPE = "wheel-tire-type"
internal const val PARAMETER_SPARE_WHEEL_DISC_TYPE = "wheel-disc-type"
internal const val PARAMETER_SPARE_WHEEL_SIZE = "wheel-size"
internal const val PARAMETER_SPARE_WHEEL_WIDTH = "wheel-width"
internal const val PARAMETER_SPARE_WHEEL_HEIGHT = "wheel-height"
internal const val PARAMETER_AUTO_RUN = "auto.run"
internal const val PARAMETER_AUTO_COLOR = "auto.color"
internal const val PARAMETER_AUTO_MISC = "auto.misc"
internal const val PARAMETER_CAR_BRAND = "auto.car.mm"
internal const val PARAMETER_CAR_MODEL = "auto.cat.mm"
internal const val PARAMETER_CAR_POSITION = "auto.car.complectation"
internal const val PARAMETER_CAR_BODY = "auto.car.body"
internal const val PARAMETER_AUTO_CAR_TRANSM = "auto.car.transm"
internal const val PARAMETER_AUTO_CAR_DWHEEL = "car.dwheel"
internal const val PARAMETER_AUTO_CAR_FUEL = "auto.fuel"
internal const val PARAMETER_AUTO_CAR_VOLUME = "auto.car.volume"
internal const val PARAMETER_AUTO_CAR_EQ = "auto.car.eq"
internal const val PARAMETER_AUTO_CAR_EQ_OUTSIDE = "auto.car.eq.outside"
internal const val PARAMETER_AUTO_CAR_EQ_SALON = "auto.car.eq.salon"
internal const val PARAMETER_AUTO_CAR_EQ_MEDIA = "auto.car.eq.media"
internal const val PARAMETER_AUTO_CAR_EQ_OPTICS = "auto.car.eq.optics"
internal const val PARAMETER_PAINT_CONDITION = "paint-condition"
internal const val PARAMETER_CONTACTS = "contacts"
internal const val PARAMETER_YEAR = "year"
/**
 * PARAMETER_REGION_CITY holds "region" and PARAMETER_REGION holds "region.list", and the region
 * screen lists "region.list" first.
 */
internal const val PARAMETER_REGION_CITY = "region"
internal const val PARAMETER_REGION = "region.list"
internal const val PARAMETER_AUTO_TRUCK_BRAND = "auto.truck.make"
internal const val PARAMETER_SPEC_BRAND = "auto.spec.make"
internal const val PARAMETER_MOTO_BRAND = "auto.moto.make"
internal const val PARAMETER_BUS_BRAND = "auto.bus.make"
internal const val PARAMETER_AUTO_TRUCK_BODY = "auto.truck.body"
internal const val PARAMETER_AUTO_SPEC_BODY = "auto.spec.body"
internal const val PARAMETER_AUTO_MOTO_BODY = "auto.moto.body"
internal const val PARAMETER_AUTO_BUS_BODY = "auto.bus.body"

/**
 * Markers for an absent advert id, price, symbol limit and volume: the advert id uses -1 and the
 * others use zero, so a real zero in those fields cannot be told apart from the marker.
 */
internal const val NO_ADVERT_ID = -1L
internal const val NO_PRICE = 0L
internal const val NO_MAX_SYMBOLS = 0
internal const val NO_VOLUME = 0F

internal const val PHONE_KEY = "phone"
internal const val EMAIL_KEY = "email"

internal const val SEARCH_MARKS_KEY = "marks"
internal const val SEARCH_MODEL_KEY = "models"
internal const val SEARCH_CITY_OR_REGION_KEY = "regions"

/**
 * A bare comma with no space, so text joined with it, such as "1,2", has no padding to trim when
 * split.
 */
internal const val DELIMITER = ","

internal const val REGULAR_KEY = "regular"
internal const val POPULAR_KEY = "popular"

internal const val RENT_TERMS_PERIOD_KEY = "period"
internal const val RENT_TERMS_PREPAY_KEY = "prepay"
internal const val RENT_TERMS_PAYMENT_KEY = "payment"

/**
 * Rent-term choice flags are kept as Int rather than Boolean: 1 means selected and 0 means not.
 */
internal const val RENT_TERMS_SELECTED = 1
internal const val RENT_TERMS_UNSELECTED = 0

/**
 * Holds only the car category, one entry, and the combined list places it first.
 */
internal val POST_V3_SUPPORTED_AUTO_CAR_CATEGORY_LIST = listOf(
    PostV3SupportedCategory(
        id = CATEGORY_AUTO_CAR_ID,
        name = AUTO_CAR_CATEGORY
    )
)

/**
 * Four vehicle categories in the order truck, bus, special, moto, which differs from the truck,
 * spec, moto, bus order of the parameter lists below.
 */
internal val POST_V3_SUPPORTED_POPULAR_AUTO_CATEGORY_LIST = listOf(
    PostV3SupportedCategory(
        id = CATEGORY_AUTO_TRUCK_ID,
        name = AUTO_TRUCK_CATEGORY
    ),
    PostV3SupportedCategory(
        id = CATEGORY_AUTO_BUS_ID,
        name = AUTO_BUS_CATEGORY
    ),
    PostV3SupportedCategory(
        id = CATEGORY_AUTO_SPECIAL_TECHNICS_ID,
        name = AUTO_SPECIAL_TECHNICS_CATEGORY
    ),
    PostV3SupportedCategory(
        id = CATEGORY_AUTO_MOTO_ID,
        name = AUTO_MOTO_CATEGORY
    )
)

/**
 * All six spare categories, in the same order as their id constants.
 */
internal val POST_V3_SUPPORTED_SPARE_CATEGORY_LIST = listOf(
    PostV3SupportedCategory(
        id = CATEGORY_SPARE_PARTS_ID,
        name = SPARE_PARTS_CATEGORY_NAME
    ),
    PostV3SupportedCategory(
        id = CATEGORY_SPARE_CONSUMABLES_ID,
        name = SPARE_CONSUMABLES_CATEGORY_NAME
    ),
    PostV3SupportedCategory(
        id = CATEGORY_SPARE_ACCESSORY_ID,
        name = SPARE_ACCESSORY_CATEGORY_NAME
    ),
    PostV3SupportedCategory(
        id = CATEGORY_SPARE_WHEEL_TIRE_ID,
        name = SPARE_WHEEL_TIRE_CATEGORY_NAME
    ),
    PostV3SupportedCategory(
        id = CATEGORY_SPARE_WHEEL_DISC_ID,
        name = SPARE_WHEEL_DISC_CATEGORY_NAME
    ),
    PostV3SupportedCategory(
        id = CATEGORY_SPARE_CARS_FOR_PARTS_ID,
        name = SPARE_CARS_FOR_PARTS_CATEGORY_NAME
    )
)

/**
 * Joins the three lists into 1 + 4 + 6 = 11 entries, with car first and the spare categories last.
 * Kotlin initializes a file's top-level properties in declaration order, so this line must stay
 * below the lists it joins, or it would read them before they are set.
 */
internal val POST_V3_SUPPORTED_CATEGORY_LIST = POST_V3_SUPPORTED_AUTO_CAR_CATEGORY_LIST +
        POST_V3_SUPPORTED_POPULAR_AUTO_CATEGORY_LIST +
        POST_V3_SUPPORTED_SPARE_CATEGORY_LIST

/**
 * Brand parameter keys for truck, spec, moto and bus; the car brand key "auto.car.mm" is not among
 * them.
 */
internal val POST_V3_SUPPORTED_CATEGORY_BRAND_PARAMETER_LIST = listOf(
    PARAMETER_AUTO_TRUCK_BRAND,
    PARAMETER_SPEC_BRAND,
    PARAMETER_MOTO_BRAND,
    PARAMETER_BUS_BRAND
)

/**
 * Body parameter keys in the same truck, spec, moto, bus order as the brand list, so equal indexes
 * name the same category; the car body key is not among them.
 */
internal val POST_V3_SUPPORTED_CATEGORY_EQUIPMENT_TYPE_PARAMETER_LIST = listOf(
    PARAMETER_AUTO_TRUCK_BODY,
    PARAMETER_AUTO_SPEC_BODY,
    PARAMETER_AUTO_MOTO_BODY,
    PARAMETER_AUTO_BUS_BODY
)
