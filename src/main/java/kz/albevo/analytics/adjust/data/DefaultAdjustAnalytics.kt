/*
 * Starts the Adjust SDK on construction. It picks production or sandbox, starts Adjust with the
 * app token, adds any session callback parameters and registers an activity lifecycle callback.
 * After that, events are tracked by token, with every parameter value sent as its string form.
 */
package kz.albevo.analytics.adjust.data

import android.app.Application

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent

import kz.albevo.analytics.adjust.domain.AdjustAnalytics
import kz.albevo.analytics.adjust.domain.AdjustEnvironment
import kz.albevo.analytics.adjust.presentation.AdjustAnalyticsActivityLifecycleCallback

internal class DefaultAdjustAnalytics(
    application: Application,
    adjustAppToken: String,
    desiredEnvironment: AdjustEnvironment,
    adjustSessionParams: Map<String, String> = mapOf()
) : AdjustAnalytics {

    init {
        val adjustConfigEnvironment = this.getAdjustConfigEnvironment(desiredEnvironment)
        val adjustConfig = AdjustConfig(application, adjustAppToken, adjustConfigEnvironment)
        Adjust.onCreate(adjustConfig)

        if (adjustSessionParams.isNotEmpty()) {
            // Each entry becomes one session callback parameter; an empty map adds none.
            adjustSessionParams.entries.forEach {
                Adjust.addSessionCallbackParameter(it.key, it.value)
            }
        }

        registerActivityCallbacks(application)
    }

    override fun sendEvent(eventToken: String, params: Map<String, Any>) {
        val adjustEvent = AdjustEvent(eventToken)
        for ((key, value) in params) {
            // A pair is skipped if its key is empty or its value prints as empty. For example, a
            // value of "" is dropped, while 0 is sent as "0".
            if (key.isEmpty() || value.toString().isEmpty()) {
                continue
            }
            val stringValue = value.toString()
            adjustEvent.addCallbackParameter(key, stringValue)
        }
        Adjust.trackEvent(adjustEvent)
    }

    private fun getAdjustConfigEnvironment(desiredEnv: AdjustEnvironment) = when (desiredEnv) {
        // Only Prod selects production; Test and anything else fall to sandbox.
        AdjustEnvironment.Prod -> AdjustConfig.ENVIRONMENT_PRODUCTION
        else -> AdjustConfig.ENVIRONMENT_SANDBOX
    }

    private fun registerActivityCallbacks(application: Application) {
        // A new callback is registered on every construction, so two instances register two
        // callbacks.
        application.registerActivityLifecycleCallbacks(
            AdjustAnalyticsActivityLifecycleCallback()
        )
    }
}
