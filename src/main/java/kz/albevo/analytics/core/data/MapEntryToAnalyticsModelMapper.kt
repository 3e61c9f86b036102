/*
 * Turns one map entry into an analytics parameter. Nested maps with "keys" and "values" strings
 * become a linked chain of parameters, other non-null values become one parameter, and null values
 * yield null. Numeric values that are whole lose their decimal part.
 */
package kz.albevo.analytics.core.data

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.analytics.core.extensions.isWhole
import kz.albevo.sdk.util.Mapper

class MapEntryToAnalyticsModelMapper : Mapper<Map.Entry<String, Any?>, AnalyticsModel?> {
    override fun map(value: Map.Entry<String, Any?>): AnalyticsModel? {
        // If the nested map has no "keys" entry, the fold gets an empty list and returns null, so
        // the whole map becomes one parameter via toString.
        return if (value.value is Map<*, *>) {
            with(value) {
                transformToParameters(
                    keys = splitToReversedList(this.value as? Map<String, Any?>, ":", "keys"),
                    values = splitToReversedList(this.value as? Map<String, Any?>, ":", "values")
                )
            } ?: EventParameter(key = value.key, value = value.value.toString())
        } else {
            if (value.value == null) null else EventParameter(value.key, convertValueToString(value.value!!))
        }
    }

    /**
     * Builds a chain of parameters from [keys] paired with [values] by index,
     * each parameter linked to the one built before it.
     *
     * @return the last built parameter, or null if [keys] is empty.
     */
    private fun transformToParameters(
        keys: List<String>,
        values: List<String>
    ): EventParameter? {
        // Example: keys "a:b" and values "1:2" arrive reversed as [b, a] and [2, 1], which builds
        // b=2 and then a=1 linked to b. If there are fewer values than keys, values[index] throws.
        return keys.foldIndexed<String, EventParameter?>(null) { index, acc, key ->
            EventParameter(
                key = key,
                value = convertValueToString(values[index]),
                previousParameter = acc
            )
        }
    }

    private fun splitToReversedList(
        map: Map<String, Any?>?,
        delimiter: String,
        key: String
    ): List<String> {
        return map?.get(key)?.toString()?.split(delimiter)?.asReversed() ?: emptyList()
    }

    /**
     * Example: "3.0" becomes "3", "2.5" stays "2.5", and "abc", which is not numeric, is returned
     * unchanged.
     */
    private fun convertValueToString(value: Any): String {
        val stringValue = value.toString()
        return stringValue.toDoubleOrNull()?.let {
            if (!it.isWhole()) {
                it.toString()
            } else {
                it.toLong().toString()
            }
        } ?: stringValue
    }
}
