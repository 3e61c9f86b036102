/*
 * Wires the Grafana logging library into Koin with the build's Grafana endpoint and three
 * factories: a remotely fetched logger configuration, the image-load and web-view-load log
 * preparation delegates, and a list of HTTP interceptors.
 */
package uz.avtoelon.di

import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.fetcher.Fetcher
import kz.albevo.grafanalogger.data.model.GrafanaLoggerConfiguration
import kz.albevo.grafanalogger.di.GrafanaLoggerModule
import kz.albevo.imageloadhealthlogger.domain.ImageLoadHealthPrepareLogsDelegate
import kz.albevo.reportsender.domain.httprequest.ReportSenderInterceptor
import kz.albevo.webviewloadhealthlogger.domain.WebViewLoadHealthPrepareLogsDelegate
import okhttp3.Interceptor
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import uz.avtoelon.core.config.BuildConfigController
import uz.avtoelon.util.AppNoXAuthHeaderInterceptor

/**
 * Interceptors are passed in this order: the Koin Interceptor qualified as chucker_interceptor,
 * then a new AppNoXAuthHeaderInterceptor, then the Koin ReportSenderInterceptor.
 */
val avtoelonGrafanaLoggerModule: Module = GrafanaLoggerModule().create(
    endpoint = BuildConfigController.grafanaEndpoint,
    grafanaLoggerLoadConfigFactory = {
        val fetcher = get<Fetcher>()
        val mapper = get<ObjectMapper>()

        val config = fetcher.getString("avtoelon_grafana_logger_configuration")

        try {
            // The Fetcher string keyed avtoelon_grafana_logger_configuration is parsed as JSON by
            // the Koin ObjectMapper.
            mapper.readValue(config, GrafanaLoggerConfiguration::class.java)
        } catch (e: Exception) {
            // An empty or malformed fetched string makes the Jackson parse throw, so the factory
            // falls back to the default-constructed configuration.
            GrafanaLoggerConfiguration()
        }
    },
    prepareLogsStrategiesFactory = {
        listOf(
            ImageLoadHealthPrepareLogsDelegate(),
            WebViewLoadHealthPrepareLogsDelegate(),
        )
    },
    interceptorsFactory = {
        listOf(
            get<Interceptor>(
                qualifier = named(
                    name = "chucker_interceptor"
                )
            ),
            AppNoXAuthHeaderInterceptor(),
            get<ReportSenderInterceptor>(),
        )
    }
)
