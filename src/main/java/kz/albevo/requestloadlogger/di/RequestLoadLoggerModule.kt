/*
 * Koin module that builds a new request-load logger on each injection, with the enabled flag
 * computed from the resolving scope every time.
 */
package kz.albevo.requestloadlogger.di

import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

import kz.albevo.requestloadlogger.RequestLoadGrafanaLogger

class RequestLoadLoggerModule {
    fun create(isLoggingEnabled: (Scope) -> Boolean): Module = module {
        factory { RequestLoadGrafanaLogger(get(), isLoggingEnabled(this)) }
    }
}
