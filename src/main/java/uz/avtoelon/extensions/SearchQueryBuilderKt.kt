/*
 * Cleans the request params of a SearchQueryBuilder. getNonEmptySqbParams prunes the nested query
 * map recursively. getSqbParamsWithFixedCarsCategory starts from that pruned result by default and
 * rewrites an outdated category in its own copy. Neither function changes the map it receives.
 */
package uz.avtoelon.extensions

import kz.albevo.sdk.api.models.search.SearchQueryBuilder

private const val QUERY_KEY = "query"

private const val CAT_ID = "catId"
private const val OUTDATED_CAT_ID = 82
private const val UPDATED_CAT_ID = 2
private val CAR_CONDITION_NEW = mapOf("auto.emergency" to 4)

/**
 * [originalParams] defaults to the return value of [getNonEmptySqbParams].
 */
fun SearchQueryBuilder.getSqbParamsWithFixedCarsCategory(
    originalParams: Map<String, Any> = getNonEmptySqbParams(),
): Map<String, Any> =
    originalParams.toMutableMap().apply {
        (originalParams[CAT_ID] as? List<*>)?.let { processOutdatedCategory(it, this) }
    }

/**
 * @return map of non-empty params only
 */
fun SearchQueryBuilder.getNonEmptySqbParams(
    originalParams: Map<String, Any> = toRequestParams(),
): Map<String, Any> {
    // Works on a copy, and the query entry is removed first so that an all-empty query leaves no
    // key at all.
    return originalParams.toMutableMap().apply {
        (originalParams[QUERY_KEY] as? Map<*, *>)?.let {
            remove(QUERY_KEY)
            val newQuery = getNonEmptyQuery(it)
            if (newQuery.isNotEmpty()) {
                put(QUERY_KEY, newQuery)
            }
        }
    }
}

/**
 * Keeps only String keys whose values have non-blank text, recursing into nested maps and dropping
 * those that end up empty; e.g. {a="", b={c=" "}, d=5} yields {d=5}.
 */
private fun getNonEmptyQuery(parameters: Map<*, *>): Map<String, Any> {
    val newQuery = mutableMapOf<String, Any>()
    parameters.forEach { (key, value) ->
        if (key is String && value != null) {
            when (value) {
                is Map<*, *> -> {
                    val valueNew = getNonEmptyQuery(value)
                    if (valueNew.isNotEmpty()) {
                        newQuery[key] = valueNew
                    }
                }
                else -> if (value.toString().isNotBlank()) {
                    newQuery[key] = value
                }
            }
        }
    }
    return newQuery
}

/**
 * Replaces the outdated category (ID = 82) with the updated one (ID = 2)
 * and adds the new car condition.
 */
private fun processOutdatedCategory(
    value: List<*>,
    originalParams: MutableMap<String, Any>,
): Map<*, *> {
    // A first element that is not a Number falls back to the map itself, which cannot equal the
    // ID, so the params stay untouched; the caller ignores the returned map and relies on the
    // edits made in place.
    return (value.firstOrNull() as? Number ?: originalParams).takeIf { it == OUTDATED_CAT_ID }
        ?.let {
            originalParams[CAT_ID] = listOf(UPDATED_CAT_ID)
            originalParams.putAll(CAR_CONDITION_NEW)
            originalParams
        } ?: originalParams
}
