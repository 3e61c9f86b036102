/*
 * Builds a Koin module whose factory creates a new WebViewLoadLogger for each request, taking the
 * screen name as a parameter and evaluating isActivated in the resolving scope each time.
 */
package kz.albevo.webviewloadhealthlogger.di

import kz.albevo.webviewloadhealthlogger.domain.WebViewLoadLogger
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

class WebViewLoadHealthLoggerModule {

    fun create(isActivated: Scope.() -> Boolean): Module {
        return module {
            factory { (screenName: String) ->
                WebViewLoadLogger(
                    grafanaLogger = get(),
                    screenName = screenName,
                    isActivated = isActivated(),
                )
            }
        }
    }
}
