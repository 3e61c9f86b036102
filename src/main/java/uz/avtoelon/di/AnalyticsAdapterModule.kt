/*
 * Builds the analytics adapter Koin module, passing it the Android Application registered with
 * Koin.
 */
package uz.avtoelon.di

import kz.albevo.analytics.adapter.di.AnalyticsAdapterModule
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module

val analyticsAdapterModule: Module = AnalyticsAdapterModule().create {
    androidApplication()
}
