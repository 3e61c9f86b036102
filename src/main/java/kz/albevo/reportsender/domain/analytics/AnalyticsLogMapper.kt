/*
 * Turns an analytics event into one string: the event name, a semicolon, then each parameter's
 * linear map text joined with ", ".
 */
package kz.albevo.reportsender.domain.analytics

import kz.albevo.analytics.core.domain.model.EventParameter

internal class AnalyticsLogMapper {

    fun map(eventName: String, parameters: Array<out EventParameter>): String =
        String.format(LOG_FORMAT, eventName, flattenEventParameter(parameters))

    /**
     * With no parameters, the tail is empty and the result ends with the semicolon.
     */
    private fun flattenEventParameter(parameters: Array<out EventParameter>): String =
        parameters.joinToString { parameter -> parameter.toLinearMap().toString() }
}
