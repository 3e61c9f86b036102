/*
 * Turns the search query held by a SearchQueryBuilder into a flat list of analytics event
 * parameters that describe the active filters. getParameters calls getSearchFilterParametersData.
 * That method first copies the query's "data" and "system_data" maps and the builder's extra map
 * into the three private fields. It then reads each filter through small lookup helpers into a
 * SearchFilterParametersData, which getParameters maps to EventParameter entries. The helpers read
 * only those fields, so the copying step must run before any lookup.
 */
package uz.avtoelon.search.analytics

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.avtoelon.extensions.convertToNumericString
import uz.avtoelon.extensions.convertToNumericStringIfTrue
import uz.avtoelon.extensions.replaceToUnderscore
import uz.avtoelon.search.analytics.model.SearchFilterParametersData

/**
 * categoryName is used as a key prefix: "moto" gives the lookup keys "moto.body" and "moto.make",
 * and a name containing "auto.car" switches make and model lookup to the nested list form.
 */
class SearchFilterParamsAnalyticsModel(
    private val searchQueryBuilder: SearchQueryBuilder,
    private val categoryName: String,
) : AnalyticsModel {

    /**
     * These are refreshed on every getParameters call and are null when the query lacks the entry,
     * in which case every lookup against them yields null.
     */
    private var data: Map<String, Any?>? = null
    private var systemData: Map<String, Any?>? = null
    private var extra: Map<String, Any?>? = null

    /**
     * Nullable filters are added only when present, so even an empty query yields availability and
     * the four always-sent flags.
     */
    override suspend fun getParameters(): List<EventParameter> {
        val data = getSearchFilterParametersData(searchQueryBuilder)
        return mutableListOf<EventParameter>().apply {
            data.regionId?.let { add(EventParameter(REGION_ID_ANALYTICS_KEY, it)) }
            data.makeId?.let { add(EventParameter(MAKE_ID_ANALYTICS_KEY, it)) }
            data.modelId?.let { add(EventParameter(MODEL_ID_ANALYTICS_KEY, it)) }
            data.transportTypeId?.let { add(EventParameter(TRANSPORT_TYPE_ID_ANALYTICS_KEY, it)) }
            data.fuelId?.let { add(EventParameter(FUEL_ID_ANALYTICS_KEY, it)) }
            data.availabilityId?.let { add(EventParameter(AVAILABILITY_ANALYTICS_KEY, it)) }
            data.priceFrom?.let { add(EventParameter(PRICE_FROM_ANALYTICS_KEY, it)) }
            data.priceTo?.let { add(EventParameter(PRICE_TO_ANALYTICS_KEY, it)) }
            data.priceCurrency?.let { add(EventParameter(PRICE_CURRENCY_ANALYTICS_KEY, it)) }
            data.yearFrom?.let { add(EventParameter(YEAR_FROM_ANALYTICS_KEY, it)) }
            data.yearTo?.let { add(EventParameter(YEAR_TO_ANALYTICS_KEY, it)) }
            data.text?.let { add(EventParameter(TEXT_ANALYTICS_KEY, it)) }
            // These four flags are sent whether true or false; the bargain key is derived from the
            // query key through replaceToUnderscore rather than from its own constant.
            add(EventParameter(HAS_BARGAIN_KEY.replaceToUnderscore(), data.hasBargain.convertToNumericString()))
            add(EventParameter(HAS_PHOTO_ANALYTICS_KEY, data.hasPhoto.convertToNumericString()))
            add(EventParameter(AUTOSALON_ANALYTICS_KEY, data.isAutoSalon.convertToNumericString()))
            add(EventParameter(IS_BY_OWNER_KEY, data.isByOwner.convertToNumericString()))
            // Unlike the flags above, the bazaar flag is sent only when
            // convertToNumericStringIfTrue returns a value.
            data.isOnBazaar.convertToNumericStringIfTrue()?.let { add(EventParameter("in_bazaar", it)) }
            data.hasDiscount?.let { add(EventParameter("is_sale", it)) }
            data.isGreatPrice?.let { add(EventParameter("good_price", it)) }
        }
    }

    private fun getSearchFilterParametersData(searchQueryBuilder: SearchQueryBuilder): SearchFilterParametersData {
        // The casts are unchecked: an absent entry gives null, but an entry that is present and
        // not a Map throws ClassCastException. toMap copies the entries, so later lookups read a
        // fixed snapshot.
        data = (searchQueryBuilder.query["data"] as Map<String, Any?>?)?.toMap()
        systemData = (searchQueryBuilder.query["system_data"] as Map<String, Any?>?)?.toMap()
        extra = searchQueryBuilder.extra.toMap()

        val regionId = getDataValueByKey(REGION_LIST_KEY)
        val (makeId, modelId) = getBrandModelIdPair()
        val transportTypeId = getDataValueByKey(categoryName + BODY_KEY)
        val fuelId = getDataValueByKey(AUTO_FUEL_KEY)

        val (priceFrom, priceTo, priceCurrency) = getPriceValues()
        val yearFrom = getDataValueByKey(YEAR_KEY, FROM_KEY)
        val yearTo = getDataValueByKey(YEAR_KEY, TO_KEY)
        val text = getTextValue()
        // A flag is true only for the exact string "1"; a missing key, any other string or a
        // non-string value gives false.
        val hasBargain = getDataValueByKey(HAS_BARGAIN_KEY) == TRUE_STRING_VALUE
        val isByOwner = getDataValueByKey(IS_BY_OWNER_KEY) == TRUE_STRING_VALUE
        val hasPhoto = getSystemDataValueByKey(HAS_PHOTO_KEY) == TRUE_STRING_VALUE
        val isAutoSalon = getDataValueByKey(IS_AUTOSALON_KEY) == AUTO_SALON_TYPE_VALUE
        // A missing or non-string availability value falls back to "0", so availability is never
        // null.
        val availabilityId = getDataValueByKey(AVAILABILITY_KEY) ?: DEFAULT_AVAILABILITY_VALUE
        val isOnBazaar = getDataValueByKey(IS_ON_BAZAAR_KEY) == TRUE_STRING_VALUE
        val hasDiscount = getSystemDataValueByKey("has-discount")
        val isGreatPrice = getSystemDataValueByKey("great-price-segment")
        return SearchFilterParametersData(
            regionId = regionId,
            makeId = makeId,
            modelId = modelId,
            transportTypeId = transportTypeId,
            fuelId = fuelId,
            availabilityId = availabilityId,
            priceFrom = priceFrom,
            priceTo = priceTo,
            priceCurrency = priceCurrency,
            yearFrom = yearFrom,
            yearTo = yearTo,
            text = text,
            hasBargain = hasBargain,
            hasPhoto = hasPhoto,
            isAutoSalon = isAutoSalon,
            isByOwner = isByOwner,
            isOnBazaar = isOnBazaar,
            hasDiscount = hasDiscount,
            isGreatPrice = isGreatPrice
        )
    }

    /**
     * Reads a String from data, optionally one level deep. With innerKey, the outer value must be
     * a HashMap: data["year"] = {"from": "2015"} gives "2015" for ("year", "from"). Any other map
     * type, a missing key or a non-String value yields null instead of an error.
     */
    private fun getDataValueByKey(key: String, innerKey: String? = null): String? {
        return if (innerKey == null) {
            data?.get(key) as? String
        } else {
            (data?.get(key) as? HashMap<*, *>)?.get(innerKey) as? String
        }
    }

    private fun getSystemDataValueByKey(key: String, innerKey: String? = null): String? {
        return if (innerKey == null) {
            systemData?.get(key) as? String
        } else {
            (systemData?.get(key) as? HashMap<*, *>)?.get(innerKey) as? String
        }
    }

    /**
     * The nested list is used only when categoryName contains "auto.car". Otherwise just a make is
     * read from categoryName + ".make", and the model is null.
     */
    private fun getBrandModelIdPair(): Pair<String?, String?> {
        return if (categoryName.contains(AUTO_CAR_KEY)) {
            getAutoCarBrandModel()
        } else {
            val makeId = getDataValueByKey(categoryName + MAKE_KEY)
            Pair(makeId, null)
        }
    }

    /**
     * Reads data["auto.car.mm"]["nonOrKey"] as a list whose first element is the make and last the
     * model. ["5", "12"] gives ("5", "12"). For ["5"] the size check keeps the single element from
     * also being reported as the model, giving ("5", null). Non-string elements become null.
     */
    private fun getAutoCarBrandModel(): Pair<String?, String?> {
        val key = data
            ?.get(AUTO_CAR_KEY + MM_KEY)
            ?.let { if (it is HashMap<*, *>) it else null }
            ?.get(NON_OR_KEY)
            ?.let { if (it is List<*>) it else null }
            ?: return Pair(null, null)

        val makeId = key.firstOrNull()?.let { if (it is String) it else null }
        val modelId = if (key.size > 1) key.lastOrNull()?.let { if (it is String) it else null } else null
        return Pair(makeId, modelId)
    }

    /**
     * price-1 is checked first, so it wins when both keys are present. Example: _sys.price-2 =
     * {"from": "1000", "to": "5000"} alone gives ("1000", "5000", UZS_PRICE_VALUE). With neither
     * key, all three are null and no price parameters are sent.
     */
    private fun getPriceValues(): Triple<String?, String?, String?> {
        return when {
            systemData?.containsKey(SYS_PRICE_1) == true -> {
                Triple(
                    getSystemDataValueByKey(SYS_PRICE_1, FROM_KEY),
                    getSystemDataValueByKey(SYS_PRICE_1, TO_KEY),
                    UZD_PRICE_VALUE
                )
            }
            systemData?.containsKey(SYS_PRICE_2) == true -> {
                Triple(
                    getSystemDataValueByKey(SYS_PRICE_2, FROM_KEY),
                    getSystemDataValueByKey(SYS_PRICE_2, TO_KEY),
                    UZS_PRICE_VALUE
                )
            }
            else -> Triple(null, null, null)
        }
    }

    /**
     * The free-text query comes from the builder's extra map, not from data; a non-string value
     * counts as absent.
     */
    private fun getTextValue(): String? {
        return extra
            ?.get(TEXT_KEY)
            ?.let { if (it is String) it else null }
    }
}

private const val AUTO_CAR_KEY = "auto.car"
private const val REGION_LIST_KEY = "region.list"
private const val MAKE_KEY = ".make"
private const val BODY_KEY = ".body"
private const val MM_KEY = ".mm"
private const val NON_OR_KEY = "nonOrKey"
private const val HAS_BARGAIN_KEY = "has-bargain"
private const val IS_BY_OWNER_KEY = "owner"
private const val AUTO_SALON_TYPE_VALUE = "2"
private const val TRUE_STRING_VALUE = "1"
private const val DEFAULT_AVAILABILITY_VALUE = "0"
private const val HAS_PHOTO_KEY = "_sys.hasphoto"
private const val YEAR_KEY = "year"
private const val FROM_KEY = "from"
private const val TO_KEY = "to"
private const val AVAILABILITY_KEY = "auto.car.order"
private const val IS_AUTOSALON_KEY = "type"
private const val IS_ON_BAZAAR_KEY = "in-bazaar"

private const val AUTO_FUEL_KEY = "auto.fuel"
private const val TEXT_KEY = "text"
private const val SYS_PRICE_1 = "_sys.price-1"
private const val SYS_PRICE_2 = "_sys.price-2"
private const val UZD_PRICE_VALUE = "1"
private const val UZS_PRICE_VALUE = "2"

private const val REGION_ID_ANALYTICS_KEY = "region_id"
private const val MAKE_ID_ANALYTICS_KEY = "make_id"
private const val MODEL_ID_ANALYTICS_KEY = "model_id"
private const val TRANSPORT_TYPE_ID_ANALYTICS_KEY = "transport_type_id"
private const val FUEL_ID_ANALYTICS_KEY = "fuel_id"
private const val AVAILABILITY_ANALYTICS_KEY = "availability"
private const val PRICE_FROM_ANALYTICS_KEY = "price_from"
private const val PRICE_TO_ANALYTICS_KEY = "price_to"
private const val PRICE_CURRENCY_ANALYTICS_KEY = "price_currency"
private const val YEAR_FROM_ANALYTICS_KEY = "year_from"
private const val YEAR_TO_ANALYTICS_KEY = "year_to"
private const val TEXT_ANALYTICS_KEY = "search_request"
private const val HAS_PHOTO_ANALYTICS_KEY = "has_photo"
private const val AUTOSALON_ANALYTICS_KEY = "autosalon"
