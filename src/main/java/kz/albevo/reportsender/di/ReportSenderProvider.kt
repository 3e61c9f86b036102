/*
 * Each getter gets its collector through the private getLogCollector, which builds the sources and
 * hands them to DefaultLogCollector.getInstance and DefaultLogExpirationController.getInstance.
 * The analytics adapter is the only path that passes a config; the other paths pass null. The
 * report provider reads from that collector through three formatters that share one time
 * formatter.
 */
package kz.albevo.reportsender.di

import android.app.Application
import android.content.Context
import kz.albevo.analytics.core.AnalyticsAdapter
import kz.albevo.reportsender.data.DefaultLogCollector
import kz.albevo.reportsender.data.DefaultLogExpirationController
import kz.albevo.reportsender.data.LogDatabase
import kz.albevo.reportsender.data.datasource.DefaultLastCleanupDataSource
import kz.albevo.reportsender.data.datasource.LogDataSource
import kz.albevo.reportsender.domain.DefaultReportProvider
import kz.albevo.reportsender.domain.LogCollector
import kz.albevo.reportsender.domain.LogTimeFormatter
import kz.albevo.reportsender.domain.ReportProvider
import kz.albevo.reportsender.domain.analytics.AnalyticsLogFormatter
import kz.albevo.reportsender.domain.analytics.AnalyticsLogMapper
import kz.albevo.reportsender.domain.analytics.ReportSenderAnalyticsAdapter
import kz.albevo.reportsender.domain.controller.DefaultLogCleanupController
import kz.albevo.reportsender.domain.httprequest.RequestLogFormatter
import kz.albevo.reportsender.domain.logger.LoggerLogFormatter
import kz.albevo.reportsender.domain.logger.LoggerLogMapper
import kz.albevo.reportsender.domain.model.ReportSenderConfigData

/**
 * Entry point of the report sender for code outside Koin. Every caller shares one log collector;
 * it collects nothing until the analytics set-up passes an enabled config.
 */
object ReportSenderProvider {

    /**
     * No config here, so the expiry time and the enabled flag reach getInstance as null.
     */
    fun getLogCollector(context: Context): LogCollector = getLogCollector(context, null)

    fun getLoggerLogMapper(): LoggerLogMapper = LoggerLogMapper()

    /**
     * The config's expiry minutes and enabled flag go to getInstance through this path only.
     */
    fun getReportSenderAnalyticsAdapter(
        application: Application,
        configData: ReportSenderConfigData
    ): AnalyticsAdapter = ReportSenderAnalyticsAdapter(
        logCollector = getLogCollector(application, configData),
        analyticsLogMapper = AnalyticsLogMapper()
    )

    fun getReportProvider(context: Context): ReportProvider {
        // One formatter instance is given to all three log formatters.
        val logTimeFormatter = LogTimeFormatter()
        return DefaultReportProvider(
            logCollector = getLogCollector(context),
            analyticsLogFormatter = AnalyticsLogFormatter(logTimeFormatter),
            requestLogFormatter = RequestLogFormatter(logTimeFormatter),
            loggerLogFormatter = LoggerLogFormatter(logTimeFormatter),
        )
    }

    private fun getLogCollector(context: Context, configData: ReportSenderConfigData?): LogCollector {
        // A new LogDataSource is built on each call over the database from
        // LogDatabase.getInstance, and the same object goes to both the collector and the
        // expiration controller.
        val logDataSource = LogDataSource(LogDatabase.getInstance(context))
        // With a null config, configData?. makes both the expiry minutes and reportSenderEnabled
        // null.
        return DefaultLogCollector.getInstance(
            logDataSource = logDataSource,
            logExpirationController = DefaultLogExpirationController.getInstance(
                DefaultLogCleanupController(DefaultLastCleanupDataSource(context)),
                logDataSource,
                configData?.logExpirationTimeInMinutes
            ),
            reportSenderEnabled = configData?.reportSenderEnabled
        )
    }
}
