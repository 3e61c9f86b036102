/*
 * Koin module that creates a new ImageLoadLogger each time one is requested. Each logger is bound
 * to the screen name passed as a Koin parameter and shares the container's GrafanaLogger.
 */
package kz.albevo.imageloadhealthlogger.di

import kz.albevo.imageloadhealthlogger.domain.ImageLoadLogger
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

class ImageLoadHealthLoggerModule {

    fun create(
        baseExternalUrlParamFactory: Scope.() -> String,
        shouldSendStatisticsFactory: Scope.() -> Boolean,
    ): Module {
        return module {
            // Both factories run each time a logger is resolved for a screen.
            factory { (screenName: String) ->
                ImageLoadLogger(
                    grafanaLogger = get(),
                    projectName = baseExternalUrlParamFactory(),
                    screenName = screenName,
                    isActivated = shouldSendStatisticsFactory(),
                )
            }
        }
    }
}
