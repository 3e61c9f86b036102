/*
 * Holds compile-time keys and numbers for the post flow: category identifiers, search, rent-terms
 * and contact keys, values named as "no" placeholders, and the parameter names that the screen
 * lists in PostHardcodedScreenParameters group by screen. Each is a const val, so its value is
 * inlined into every caller, and a change takes effect only after those callers are recompiled.
 */
package uz.torvilio.postv3.hardcoded

/**
 * A single comma with no surrounding space.
 */
internal const val DELIMITER = ","

internal const val AUTO_CAR_CATEGORY = "auto.car"

/**
 * A Long, separate from the string key above, so the two must be kept in step by hand.
 */
internal const val CATEGORY_AUTO_CAR_ID = 2L

internal const val NO_MAX_SYMBOLS = 0

/**
 * These placeholders are typed Long, Long and Float, so each compares only with values of its own
 * type.
 */
internal const val NO_ADVERT_ID = -1L
internal const val NO_PRICE = 0L
internal const val NO_VOLUME = 0f

internal const val POPULAR_KEY = "popular"
internal const val REGULAR_KEY = "regular"

internal const val SEARCH_MARKS_KEY = "marks"
internal const val SEARCH_MODEL_KEY = "models"
internal const val SEARCH_CITY_OR_REGION_KEY = "regions"
internal const val ADVERT_ID_PARAMETER = "advertId"

internal const val RENT_TERMS_PERIOD_KEY = "period"
internal const val RENT_TERMS_PAYMENT_KEY = "payment"
internal const val RENT_TERMS_PREPAY_KEY = "prepay"
/**
 * An Int, unlike the Long constants near it.
 */
internal const val RENT_TERMS_SELECTED = 1

internal const val EMAIL_KEY = "email"
internal const val PHONE_KEY = "phone"

internal const val COMMENTS_NOT_ALLOWED = 0L
/**
 * Both are Long, and no constant here is defined for 1L.
 */
internal const val COMMENTS_ALLOWED = 2L

// Parameter names
internal const val PARAMETER_DELIVERY = "delivery"
internal const val PARAMETER_TEXT = "text"
internal const val PARAMETER_COMMENTS_ALLOWED_FOR = "comments_allowed_for"
internal const val PARAMETER_PRICE = "price"
internal const val PARAMETER_PRICE_CURRENCY = "price.currency"
internal const val PARAMETER_SALE_TYPE = "sale-type"
internal const val PARAMETER_PRICE_USER = "price-user"
internal const val PARAMETER_RENT_TERMS = "rent-terms"
internal const val PARAMETER_BARGAIN = "bargain"
internal const val PARAMETER_AUTO_RUN = "auto.run"
internal const val PARAMETER_YEAR = "year"
/**
 * These two differ only in "cat" versus "car", so they are easy to swap by mistake.
 */
internal const val PARAMETER_CAR_MODEL = "auto.cat.mm"
internal const val PARAMETER_CAR_BRAND = "auto.car.mm"
internal const val PARAMETER_CAR_BODY = "auto.car.body"
internal const val PARAMETER_CAR_POSITION = "auto.car.complectation"
internal const val PARAMETER_AUTO_CAR_FUEL = "auto.fuel"
internal const val PARAMETER_AUTO_CAR_TRANSM = "auto.car.transm"
internal const val PARAMETER_AUTO_CAR_DWHEEL = "car.dwheel"
internal const val PARAMETER_AUTO_CAR_VOLUME = "auto.car.volume"
internal const val PARAMETER_AUTO_COLOR = "auto.color"
internal const val PARAMETER_AUTO_CAR_EQ_MEDIA = "auto.car.eq.media"
internal const val PARAMETER_AUTO_CAR_EQ_SALON = "auto.car.eq.salon"
internal const val PARAMETER_AUTO_CAR_EQ_OUTSIDE = "auto.car.eq.outside"
internal const val PARAMETER_AUTO_CAR_EQ_OPTICS = "auto.car.eq.optics"
internal const val PARAMETER_AUTO_CAR_EQ = "auto.car.eq"
internal const val PARAMETER_AUTO_MISC = "auto.misc"
internal const val PARAMETER_CONTACTS = "contacts"
/**
 * "region" and "region.list" are distinct names, and both are used in regionScreenParameters.
 */
internal const val PARAMETER_REGION_CITY = "region"
internal const val PARAMETER_REGION = "region.list"
