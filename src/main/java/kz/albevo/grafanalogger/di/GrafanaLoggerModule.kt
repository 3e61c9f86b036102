/*
 * Koin module for the metric logger. The caller supplies the endpoint and factories for
 * configuration, preparation strategies and OkHttp interceptors. The module builds one client with
 * those interceptors and wires it into a single logger.
 */
package kz.albevo.grafanalogger.di

import kz.albevo.grafanalogger.data.DefaultGrafanaLogger
import kz.albevo.grafanalogger.data.model.GrafanaLoggerConfiguration
import kz.albevo.grafanalogger.domain.GrafanaLogger
import kz.albevo.grafanalogger.domain.PrepareLogsStrategy
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

class GrafanaLoggerModule {

    fun create(
        endpoint: String,
        grafanaLoggerLoadConfigFactory: Scope.() -> GrafanaLoggerConfiguration,
        prepareLogsStrategiesFactory: Scope.() -> List<PrepareLogsStrategy>,
        interceptorsFactory: Scope.() -> List<Interceptor>,
    ): Module = module {
        // single means one logger and one OkHttp client per Koin container, created on first
        // resolve.
        single<GrafanaLogger> {
            val okHttpClient = OkHttpClient.Builder().apply {
                // Interceptors are added in list order, and OkHttp applies them in that order.
                interceptorsFactory().forEach { addInterceptor(it) }
            }.build()
            // The configuration factory is wrapped in a function, so it runs later on the logger's
            // first addLog. The strategy list is built now, at creation.
            DefaultGrafanaLogger(endpoint, { grafanaLoggerLoadConfigFactory() }, prepareLogsStrategiesFactory(), okHttpClient)
        }
    }
}
