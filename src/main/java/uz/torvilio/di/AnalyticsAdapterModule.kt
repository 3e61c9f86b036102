/*
 * Creates the analytics adapter module from the application definition, the build-time reporting
 * flag and an ID list.
 */
package uz.torvilio.di

import kz.albevo.analytics.adapter.di.AnalyticsAdapterModule
import uz.torvilio.BuildConfig

val analyticsAdapterModule = AnalyticsAdapterModule().create(
    ApplicationDefinition,
    BuildConfig.REPORT_ANALYTICS,
    listOf("UA-00000000-0"),
)
