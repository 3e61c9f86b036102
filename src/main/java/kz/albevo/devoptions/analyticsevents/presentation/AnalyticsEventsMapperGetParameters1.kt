/*
 * Formats one map entry as "key = value", so key "a" with value "1" gives "a = 1".
 */
package kz.albevo.devoptions.analyticsevents.presentation

internal object AnalyticsEventsMapperGetParameters : (Map.Entry<String, String>) -> CharSequence {

    override fun invoke(entry: Map.Entry<String, String>): CharSequence {
        return "${entry.key} = ${entry.value}"
    }
}
