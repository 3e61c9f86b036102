/*
 * Cleans parameters from SearchQueryBuilder.toRequestParams. The nested query map loses null keys,
 * null values, blank values and empty sub-maps. An outdated car category is then replaced by the
 * current one plus an extra filter entry. By default getSqbParamsWithFixedCarsCategory prunes
 * first and fixes the category second. Both functions work on copies and leave the input map
 * unchanged.
 */
package uz.torvilio.extensions

import java.util.LinkedHashMap

import kz.albevo.sdk.api.models.search.SearchQueryBuilder

private const val OUTDATED_CAT_ID = 82
private const val UPDATED_CAT_ID = 2
private val CAR_CONDITION_NEW = mapOf("auto.emergency" to 4)

private const val CAT_ID = "catId"
private const val QUERY_KEY = "query"

@Suppress("UNCHECKED_CAST")
fun SearchQueryBuilder.getSqbParamsWithFixedCarsCategory(
    originalParams: Map<String, Any> = getNonEmptySqbParams(this.toRequestParams())
): Map<String, Any> {
    val updatedParams = originalParams.toMutableMap()
    (originalParams[CAT_ID] as? List<Int>)?.let { catId ->
        processOutdatedCategory(catId, updatedParams)
    }
    return updatedParams
}

@Suppress("UNCHECKED_CAST")
fun SearchQueryBuilder.getNonEmptySqbParams(
    originalParams: Map<String, Any> = this.toRequestParams()
): Map<String, Any> {
    val updatedParams = originalParams.toMutableMap()
    (originalParams[QUERY_KEY] as? Map<*, *>)?.let { query ->
        updatedParams.remove(QUERY_KEY)
        // The query key is removed first and only put back if pruning leaves something, so a query
        // with only empty values disappears entirely.
        getNonEmptyQuery(query).let { if (it.isNotEmpty()) updatedParams[QUERY_KEY] = it }
    }
    return updatedParams
}

private fun getNonEmptyQuery(parameters: Map<*, *>): Map<String, Any> {
    val result = LinkedHashMap<String, Any>()
    parameters.forEach {
        val key = it.key as? String
        val value = it.value
        if (key != null && value != null) {
            val nested = value as? Map<*, *>
            if (nested != null) {
                getNonEmptyQuery(nested).apply { if (isNotEmpty()) result[key] = this }
            } else if (value.toString().isNotBlank()) {
                result[key] = value
            }
        }
    }
    return result
}

/*** Заменяет устаревшую категорию авто на актуальную. */
private fun processOutdatedCategory(value: List<*>, originalParams: MutableMap<String, Any>) =
    originalParams.apply {
        // Only the first catId entry is checked. For example, [82, 5] becomes catId [2] and
        // auto.emergency 4 is added, while [5, 82] or a non-number first entry is left alone.
        if ((value.firstOrNull() as? Number ?: return@apply) != OUTDATED_CAT_ID) return@apply
        put(CAT_ID, listOf(UPDATED_CAT_ID))
        putAll(CAR_CONDITION_NEW)
    }
