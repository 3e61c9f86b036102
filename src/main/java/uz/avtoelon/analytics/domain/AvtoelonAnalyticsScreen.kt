/*
 * Sealed base for this app's screens; it passes the name and optional tag to AnalyticsScreen.
 */
package uz.avtoelon.analytics.domain

import kz.albevo.analytics.core.domain.screenrecorder.AnalyticsScreen

sealed class AvtoelonAnalyticsScreen(
    name: String,
    tag: String? = null,
) : AnalyticsScreen(
    name = name,
    tag = tag
)
