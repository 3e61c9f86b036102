/*
 * Declares the filter key names and a holder for similar-search filters, where each filter is an
 * optional list of string values.
 */
package uz.avtoelon.advert.details.data.model

internal const val YEAR_KEY = "year"

internal const val PRICE_KEY = "price-user"

internal const val AUTO_CAR_MM = "auto.car.mm"

internal const val AUTO_CAT_MM = "auto.cat.mm"

internal const val REGION_KEY = "region"

internal const val REGION_LIST_KEY = "region.list"

/**
 * Every field defaults to null, so absent filters need no argument.
 */
internal data class SimilarSearchParamsData(
    val brandModel: List<String>? = null,
    val region: List<String>? = null,
    val price: List<String>? = null,
    val year: List<String>? = null
)
