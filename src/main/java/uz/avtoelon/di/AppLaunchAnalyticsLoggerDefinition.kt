/*
 * Creates the app launch analytics logger, asking Koin for the settings dependency explicitly by
 * the Settings.Editor class while the analytics facade is resolved from the parameter type.
 */
package uz.avtoelon.di

import kz.albevo.analytics.core.presentation.AppLaunchAnalyticsLogger
import kz.albevo.sdk.util.Settings

import org.koin.core.definition.Definition

internal val AppLaunchAnalyticsLoggerDefinition: Definition<AppLaunchAnalyticsLogger> = {
    AppLaunchAnalyticsLogger(
        settings = get(Settings.Editor::class),
        analyticsFacade = get(),
    )
}
