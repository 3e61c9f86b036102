/*
 * Extensions that append EventParameter entries to a mutable list, writing the literal "null" for
 * a missing or null value; the Firebase variant normalizes the name first.
 */
@file:JvmName("EventParameterListExtensionKt")

package uz.torvilio.analytics

import kz.albevo.analytics.core.domain.model.EventParameter

fun MutableList<EventParameter>.addParam(paramName: String, paramMap: Map<String, String?>) {
    // An absent key and a key mapped to null both end up as the value "null".
    val paramValue = paramMap[paramName]
    addParam(paramName, paramValue)
}

fun MutableList<EventParameter>.addParam(paramName: String, paramValue: String?) {
    add(EventParameter(paramName, paramValue ?: NULL_PARAMETER_VALUE))
}

fun MutableList<EventParameter>.addFirebaseParam(paramName: String, paramValue: String?) = addParam(
    paramName.formatAnalytics(), paramValue
)

private const val DOT = '.'
private const val UNDERSCORE_CHAR = '_'
private const val NULL_PARAMETER_VALUE = "null"
private const val DASH = '-'

/**
 * Dots and dashes become underscores, then leading underscores are dropped, e.g. "-ad.price" →
 * "_ad_price" → "ad_price".
 */
private fun String.formatAnalytics() = this.replace(DOT, UNDERSCORE_CHAR)
    .replace(DASH, UNDERSCORE_CHAR)
    .trimStart(UNDERSCORE_CHAR)
