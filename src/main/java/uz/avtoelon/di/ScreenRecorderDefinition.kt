/*
 * Provides AvtoelonAnalyticsScreenRecorder as the ScreenRecorder for AnalyticsScreen values,
 * constructed with no arguments and no lookups in the container.
 */
package uz.avtoelon.di

import kz.albevo.analytics.core.domain.screenrecorder.AnalyticsScreen
import kz.albevo.analytics.core.domain.screenrecorder.ScreenRecorder

import org.koin.core.definition.Definition

import uz.avtoelon.analytics.domain.AvtoelonAnalyticsScreenRecorder

internal val ScreenRecorderDefinition: Definition<ScreenRecorder<AnalyticsScreen>> = {
    AvtoelonAnalyticsScreenRecorder()
}
