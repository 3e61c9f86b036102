/*
 * Turns one update step into the key-value parameters an analytics event carries: type, step and
 * version code every time, and the failure message only when one is given.
 */
package kz.albevo.inappupdate.domain.analytics.model

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter

private const val TYPE_KEY = "type"
private const val STEP_KEY = "step"
private const val VERSION_CODE_KEY = "version_code"
private const val FAILURE_MESSAGE_KEY = "failure_message"

/**
 * The fields are private, so their values leave the model only through getParameters.
 */
data class AppUpdateAnalyticsModel(
    private val step: String,
    private val type: InAppUpdateType,
    private val versionCode: Int,
    private val failureMessage: String? = null,
) : AnalyticsModel {

    /**
     * listOfNotNull drops the failure entry when the message is null; the version code goes out as
     * a decimal string, so 42 is sent as "42".
     */
    override suspend fun getParameters(): List<EventParameter> {
        return listOfNotNull(
            EventParameter(TYPE_KEY, type.value),
            EventParameter(STEP_KEY, step),
            EventParameter(VERSION_CODE_KEY, versionCode.toString()),
            failureMessage?.let { EventParameter(FAILURE_MESSAGE_KEY, it) },
        )
    }
}
