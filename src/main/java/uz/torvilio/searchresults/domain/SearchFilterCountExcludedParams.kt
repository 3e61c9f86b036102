/*
 * Lists the query keys that are kept out of plain key counting when selected filters are counted.
 * Data keys for mark/model, model, complectation and region are never counted by key. Price keys
 * are counted by their values instead.
 */
package uz.torvilio.searchresults.domain

private const val SYS_PRICE_1 = "_sys.price-1"
private const val SYS_PRICE_2 = "_sys.price-2"
private const val SYS_PRICE_3 = "_sys.price-3"
private const val SYS_PRICE_4 = "_sys.price-4"

private const val MODEL_PARAM_KEY = "auto.cat.mm"
private const val COMPLECTATION_PARAM_KEY = "auto.car.complectation"
private const val REGION_CITY_PARAM_KEY = "region"

/**
 * Public, unlike the other keys, because the repository reads this entry directly to count
 * mark/model.
 */
const val MARK_MODEL_PARAM_KEY = "auto.car.mm"

object SearchFilterCountExcludedParams {
    val EXCLUDED_DATA_PARAMS = listOf(
        MARK_MODEL_PARAM_KEY,
        MODEL_PARAM_KEY,
        COMPLECTATION_PARAM_KEY,
        REGION_CITY_PARAM_KEY
    )

    val EXCLUDED_PRICE_PARAMS = listOf(
        SYS_PRICE_1,
        SYS_PRICE_2,
        SYS_PRICE_3,
        SYS_PRICE_4
    )
}
