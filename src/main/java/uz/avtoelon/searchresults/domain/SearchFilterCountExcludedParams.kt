/*
 * Lists the query keys that DefaultSearchParamsRepository leaves out of its plain key counts.
 * These are the mark/model, complectation and region data keys, and four price keys that are
 * instead counted by whether they hold values.
 */
package uz.avtoelon.searchresults.domain

const val MARK_MODEL_PARAM_KEY = "auto.car.mm"

private const val MODEL_PARAM_KEY = "auto.cat.mm"

private const val COMPLECTATION_PARAM_KEY = "auto.car.complectation"

private const val REGION_CITY_PARAM_KEY = "region"

private const val SYS_PRICE_1 = "_sys.price-1"

private const val SYS_PRICE_2 = "_sys.price-2"

private const val SYS_PRICE_3 = "_sys.price-3"

private const val SYS_PRICE_4 = "_sys.price-4"

internal object SearchFilterCountExcludedParams {

    val EXCLUDED_DATA_PARAMS = listOf(
        MARK_MODEL_PARAM_KEY,
        MODEL_PARAM_KEY,
        COMPLECTATION_PARAM_KEY,
        REGION_CITY_PARAM_KEY
    )

    val EXCLUDED_PRICE_PARAMS = listOf(
        SYS_PRICE_1, SYS_PRICE_2, SYS_PRICE_3, SYS_PRICE_4
    )
}
