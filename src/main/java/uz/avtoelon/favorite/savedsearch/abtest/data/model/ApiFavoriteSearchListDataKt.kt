/*
 * Holds the JSON field names and filter keys for saved searches as compile-time constants, so they
 * can be used as @JsonProperty arguments. The JvmName makes Java callers reach them through the
 * class ApiFavoriteSearchListDataKt.
 */
@file:JvmName("ApiFavoriteSearchListDataKt")

package uz.avtoelon.favorite.savedsearch.abtest.data.model

/**
 * Top-level fields of the list response, matched by ApiFavoriteSearchListData.
 */
const val LIMIT_KEY = "limit"
const val OFFSET_KEY = "offset"
const val NB_TOTAL_KEY = "nbTotal"
const val QUERIES_KEY = "queries"

/**
 * Field names inside one saved-search item and its query wrapper.
 */
const val QUERY_WRAPPER_KEY = "query"
const val QUERY_DATA_KEY = "data"
const val QUERY_SYSTEM_DATA_KEY = "system_data"
/**
 * Holds the same string as QUERY_WRAPPER_KEY, so both match a field named query wherever they are
 * used.
 */
const val QUERY_KEY = "query"
const val CAT_ID_KEY = "catId"
const val TEXT_KEY = "text"

/**
 * Item-level field names; each string is matched exactly, including its case.
 */
const val TYPE_KEY = "type"
const val TITLE_KEY = "title"
const val DESCRIPTION_KEY = "description"
const val NOTIFICATION_ENABLED_KEY = "notificationsEnabled"
const val NOTIFICATION_FREQUENCY_KEY = "notificationsFrequency"
const val SEARCH_ID_KEY = "id"

/**
 * Filter keys kept as literal strings: dots, hyphens and case must stay exactly as written, since
 * a key only matches an identical string.
 */
const val AUTO_RUN_KEY = "auto.run"
const val AUTO_MOTO_MAKE_KEY = "auto.moto.make"
const val WHEEL_PCD_KEY = "wheel-pcd"
const val AUTO_BUS_BODY_KEY = "auto.bus.body"
const val AUTO_TRUCK_BODY_KEY = "auto.truck.body"
const val PRICE_2_KEY = "price-2"
const val AUTO_SPEC_BODY_KEY = "auto.spec.body"
const val WHEEL_SIZE_KEY = "wheel-size"
const val REGION_KEY = "region"
const val SERVICE_SERVICES_TYPE_KEY = "service-services-type"
const val AUTO_CAR_COMPLECTATION_KEY = "auto.car.complectation"
const val AUTO_SPEC_MAKE_KEY = "auto.spec.make"
const val PRICE_1_KEY = "price-1"
const val SERVICE_TUNING_TYPE_KEY = "service-tunings-type"
const val AUTO_BUS_MAKE_KEY = "auto.bus.make"
const val AUTO_TRUCK_MAKE_KEY = "auto.truck.make"
const val FROM_KEY = "from"
const val FIND_IN_TEXT_KEY = "find-in-text"
const val AUTO_MOTO_BODY_KEY = "auto.moto.body"
const val TO_KEY = "to"
const val WHEEL_WIDTH_KEY = "wheel-width"
const val AUTO_FUEL_KEY = "auto.fuel"
const val YEAR_KEY = "year"
const val AUTO_CAR_MM_KEY = "auto.car.mm"
const val RENT_KEY = "rent"
const val WHEEL_HEIGHT_KEY = "wheel-height"
const val HAS_BARGAIN_KEY = "has-bargain"
const val SPECIAL_MAKE_M_KEY = "special.make.m"
const val SERVICE_REPAIR_TYPE_KEY = "service-repairs-type"
const val COLOR_KEY = "auto.color"
const val WHEEL_DISC_TYPE_KEY = "wheel-disc-type"
const val HAS_PHOTO_KEY = "hasphoto"
const val OWNER_KEY = "owner"
const val AUTO_CAR_ORDER_KEY = "auto.car.order"
const val REGION_LIST_KEY = "region.list"
const val AUTO_CAR_TRANSMISSION_KEY = "auto.car.transm"
const val SPECIAL_RENT_TYPE_KEY = "special.rent.type"
const val AUTO_WATER_TYPE_KEY = "auto.water.type"
const val WHEEL_TIRE_TYPE_KEY = "wheel-tire-type"
const val SPARE_CONDITION_KEY = "spare.condition"
const val SPARE_SPECIAL_MAKE_KEY = "spare.special.make"
const val IN_BAZAAR = "in-bazaar"
