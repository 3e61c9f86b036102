/*
 * Reports flexible-update progress as analytics events: each method sends one event through
 * AppUpdateAnalyticsFacade with type Flexible and a fixed step string. The handler keeps no state
 * and checks no order, so the sequence of recorded steps is just the order in which callers invoke
 * its methods.
 */
package kz.albevo.inappupdate.domain.analytics

import kz.albevo.inappupdate.domain.analytics.model.InAppUpdateType
import kz.albevo.inappupdate.flexible.domain.analytics.model.FlexibleUpdateStep

internal class FlexibleUpdateAnalyticsHandler(
    private val appUpdateAnalyticsFacade: AppUpdateAnalyticsFacade,
) {

    /**
     * Only the failure step passes a message; the model adds it as a fourth parameter, while every
     * other step here sends three.
     */
    fun onUpdateFailed(failureMessage: String) {
        appUpdateAnalyticsFacade.sendInAppUpdateEvent(
            type = InAppUpdateType.Flexible,
            step = FlexibleUpdateStep.Failed.value,
            failureMessage = failureMessage,
        )
    }

    fun onUpdateAccepted() {
        appUpdateAnalyticsFacade.sendInAppUpdateEvent(
            type = InAppUpdateType.Flexible,
            step = FlexibleUpdateStep.UpdateAccepted.value,
        )
    }

    fun onUpdateOffered() {
        appUpdateAnalyticsFacade.sendInAppUpdateEvent(
            type = InAppUpdateType.Flexible,
            step = FlexibleUpdateStep.UpdateOffered.value,
        )
    }

    /**
     * Snackbar steps use their own step strings, so they stay distinct from the offered and
     * accepted events of the update prompt itself.
     */
    fun onSnackbarOffered() {
        appUpdateAnalyticsFacade.sendInAppUpdateEvent(
            type = InAppUpdateType.Flexible,
            step = FlexibleUpdateStep.SnackbarOffered.value,
        )
    }

    fun onSnackbarAccepted() {
        appUpdateAnalyticsFacade.sendInAppUpdateEvent(
            type = InAppUpdateType.Flexible,
            step = FlexibleUpdateStep.SnackbarAccepted.value,
        )
    }

    fun onSnackbarDismissed() {
        appUpdateAnalyticsFacade.sendInAppUpdateEvent(
            type = InAppUpdateType.Flexible,
            step = FlexibleUpdateStep.SnackbarDismissed.value,
        )
    }
}
