/*
 * Helpers that append EventParameter entries to a mutable list. A null value is stored as the text
 * "null". Firebase names are normalized before adding, and addEventParamIfValueNotEmpty skips an
 * empty value instead.
 */
package uz.avtoelon.analytics

import kz.albevo.analytics.core.domain.model.EventParameter

fun MutableList<EventParameter>.addParam(paramName: String, paramMap: Map<String, String>) {
    // A key missing from the map gives null, which is stored as "null".
    addParam(paramName, paramMap[paramName])
}

fun MutableList<EventParameter>.addParam(paramName: String, paramValue: String?) {
    add(EventParameter(paramName, paramValue ?: NULL_PARAMETER_VALUE))
}

fun MutableList<EventParameter>.addFirebaseParam(paramName: String, paramValue: String?) {
    addParam(paramName.formatAnalytics(), paramValue)
}

fun MutableList<EventParameter>.addEventParamIfValueNotEmpty(key: String, value: String) {
    if (value.isEmpty()) return
    add(EventParameter(key, value))
}

private const val NULL_PARAMETER_VALUE = "null"
private const val DOT = '.'
private const val DASH = '-'
private const val UNDERSCORE_CHAR = '_'

/**
 * Format analytics keys
 */
private fun String.formatAnalytics(): String {
    // For example, ".item-id" becomes "_item_id" and then "item_id".
    return this.replace(DOT, UNDERSCORE_CHAR)
        .replace(DASH, UNDERSCORE_CHAR)
        .trimStart(UNDERSCORE_CHAR)
}
