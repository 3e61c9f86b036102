package uz.avtoelon.di

import kz.albevo.reportsender.di.ReportSenderProvider
import kz.albevo.reportsender.domain.ReportProvider
import kz.albevo.reportsender.domain.httprequest.HttpRequestLogMapper
import kz.albevo.reportsender.domain.httprequest.ReportSenderInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The interceptor that the app's HTTP clients carry; it writes into the same log collector that
 * AvtoelonLogger takes from ReportSenderProvider, whose report the chat attaches.
 */
fun getReportSenderModule(): Module = module {
    single<ReportProvider> { ReportSenderProvider.getReportProvider(androidContext()) }
    single {
        ReportSenderInterceptor(
            logCollector = ReportSenderProvider.getLogCollector(androidContext()),
            httpRequestLogMapper = HttpRequestLogMapper(),
        )
    }
}
