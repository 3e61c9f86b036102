/*
 * Logs each HTTP call that returns through an OkHttp chain: its method, code, duration, URL and
 * sent headers are mapped by HttpRequestLogMapper and passed to LogCollector as a Request log.
 */
package kz.albevo.reportsender.domain.httprequest

import kz.albevo.reportsender.domain.LogCollector
import kz.albevo.reportsender.domain.model.LogType

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Перехватчик HTTP запросов.
 *
 * @param logCollector интерфейс для сбор данных для репорта.
 * @param httpRequestLogMapper маппер логов HTTP запроса.
 * */
class ReportSenderInterceptor(
    private val logCollector: LogCollector,
    private val httpRequestLogMapper: HttpRequestLogMapper
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        // Both timestamps come from the response; sent at 1000 and received at 1250 gives 250 ms.
        val duration = response.receivedResponseAtMillis - response.sentRequestAtMillis

        logCollector.collectLog(
            LogType.Request,
            httpRequestLogMapper.map(
                method = request.method,
                code = response.code,
                duration = duration,
                url = request.url.toString(),
                headersMap = response.request.headers.toMultimap()
            )
        )
        return response
    }
}
