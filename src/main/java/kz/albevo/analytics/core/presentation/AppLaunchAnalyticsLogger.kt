/*
 * Reports each fresh screen creation as an app launch. A settings flag records that a launch has
 * already happened, so only the first reported launch carries first_launch=true.
 */
package kz.albevo.analytics.core.presentation

import android.os.Bundle
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.sdk.util.Settings

private const val APP_LAUNCH_EVENT = "app_launch"
private const val FIRST_LAUNCH_PARAMETER = "first_launch"
private const val IS_LAUNCHED_BEFORE_KEY = "app_launch_analytics_is_launched_before"

/**
 * Sends the app launch event when a screen is created anew, not when it is restored.
 */
class AppLaunchAnalyticsLogger(
    private val settings: Settings.Editor,
    private val analyticsFacade: AnalyticsFacade,
) {

    fun handleEvent(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) return
        // The flag is missing on a new install, so this reads true the first time. After the write
        // below, every later launch reads false.
        val isFirstLaunch = !settings.getBoolean(IS_LAUNCHED_BEFORE_KEY, false)
        analyticsFacade.sendEvent(APP_LAUNCH_EVENT, EventParameter(FIRST_LAUNCH_PARAMETER, isFirstLaunch.toString()))
        // The flag is written after sending, so the very first event still carries true.
        settings.putBoolean(IS_LAUNCHED_BEFORE_KEY, true)
    }
}
