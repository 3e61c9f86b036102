/*
 * Builds a request-timing metric entry by passing fixed project and platform tags, then the event
 * name, path and status message, to the parent as parameters, followed by the value and its unit.
 */
package kz.albevo.requestloadlogger.domain.model

import kz.albevo.grafanalogger.domain.model.GrafanaLogModel
import kz.albevo.grafanalogger.domain.model.GrafanaLogModelUnit

private const val PROJECT_NAME = "avtoelon"

private const val PLATFORM = "android"

private const val EVENT_NAME = "requestTime"

internal class RequestLoadLogModel(
    eventName: String = EVENT_NAME,
    requestPath: String,
    requestStatusMessage: String,
    value: Long,
    metricUnit: GrafanaLogModelUnit = GrafanaLogModelUnit.Milliseconds
) : GrafanaLogModel() {

    /**
     * Parameters are added in a fixed order, before the value and unit are set.
     */
    init {
        addParameter(PROJECT_NAME)
        addParameter(PLATFORM)
        addParameter(eventName)
        addParameter(requestPath)
        addParameter(requestStatusMessage)
        setValue(value)
        setUnit(metricUnit)
    }
}
