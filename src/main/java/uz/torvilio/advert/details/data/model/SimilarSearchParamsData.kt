package uz.torvilio.advert.details.data.model

/**
 * Every filter defaults to null, so callers pass only those present.
 */
internal data class SimilarSearchParamsData(
    val brandModel: List<String>? = null,
    val region: List<String>? = null,
    val price: List<String>? = null,
    val year: List<String>? = null
)
