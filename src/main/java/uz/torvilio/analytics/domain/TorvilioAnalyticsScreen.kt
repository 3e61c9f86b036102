/*
 * A sealed base for the app's screens that passes its name, and a tag that defaults to null, to
 * AnalyticsScreen.
 */
package uz.torvilio.analytics.domain

import kz.albevo.analytics.core.domain.screenrecorder.AnalyticsScreen

sealed class TorvilioAnalyticsScreen(
    name: String,
    tag: String? = null
) : AnalyticsScreen(name, tag = tag)
