/*
 * Supplies the RemoteLogger as a SentryLogger, built from the Android application context, a fixed
 * flag and label, and the configuration from getSentryLoggerConfiguration.
 */
package uz.torvilio.di

import kz.albevo.remotelogger.RemoteLogger
import kz.albevo.remoteloggersentry.SentryLogger
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val RemoteLoggerDefinition: Scope.(
    ParametersHolder
) -> RemoteLogger =
    { _ ->
        val sentryConfiguration = getSentryLoggerConfiguration()
        SentryLogger(
            androidApplication(),
            false,
            "distrib-release",
            sentryConfiguration
        )
    }
