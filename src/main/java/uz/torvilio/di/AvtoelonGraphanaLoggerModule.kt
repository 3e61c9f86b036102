/*
 * Builds the Grafana logger dependency-injection module for the RUM endpoint from lambdas for
 * settings, log preparation and interceptors.
 */
package uz.torvilio.di

import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.fetcher.Fetcher
import kz.albevo.grafanalogger.data.model.GrafanaLoggerConfiguration
import kz.albevo.grafanalogger.di.GrafanaLoggerModule
import kz.albevo.imageloadhealthlogger.domain.ImageLoadHealthPrepareLogsDelegate
import okhttp3.Interceptor
import org.koin.core.qualifier.named
import uz.torvilio.util.AppNoXAuthHeaderInterceptor

/**
 * The interceptor lambda pairs the chucker-named Interceptor from the container with a new
 * AppNoXAuthHeaderInterceptor on each run.
 */
val avtoelonGrafanaLoggerModule = GrafanaLoggerModule().create(baseUrl = "https://api.autosite.example/ms/rum/",
    retrieveSettings = {
        val fetcher: Fetcher = get()
        val mapper: ObjectMapper = get()
        val configuration = fetcher.getString("avtoelon_grafana_logger_configuration")
        // Falls back to the default configuration when the remote JSON cannot be parsed
        try {
            // Parses the fetched JSON string; any exception thrown here, not only a parse error,
            // reaches the catch below.
            mapper.readValue(configuration, GrafanaLoggerConfiguration::class.java)
        } catch (exception: Exception) {
            GrafanaLoggerConfiguration()
        }
    },
    prepareLogsStrategies = {
        listOf(ImageLoadHealthPrepareLogsDelegate())
    },
    interceptors = {
        listOf(get<Interceptor>(named("chucker_interceptor")), AppNoXAuthHeaderInterceptor())
    }
)
