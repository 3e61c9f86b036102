/*
 * Builds one analytics event per update step, stamps it with the version code fixed when the
 * facade is constructed, and passes it to the shared analytics facade under a single event name.
 */
package kz.albevo.inappupdate.domain.analytics

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.inappupdate.domain.analytics.model.AppUpdateAnalyticsModel
import kz.albevo.inappupdate.domain.analytics.model.InAppUpdateType

private const val EVENT_NAME = "in_app_update_event"

internal class AppUpdateAnalyticsFacade(
    private val versionCode: Int,
    private val analyticsFacade: AnalyticsFacade,
) {

    fun sendInAppUpdateEvent(
        type: InAppUpdateType,
        step: String,
        failureMessage: String? = null,
    ) {
        val model = AppUpdateAnalyticsModel(
            step = step,
            type = type,
            versionCode = versionCode,
            failureMessage = failureMessage,
        )
        // Every step of both update types goes out under this one name, so the type and step
        // parameters are what tell the events apart.
        analyticsFacade.sendEvent(EVENT_NAME, model)
    }
}
