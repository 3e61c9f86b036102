/*
 * Koin factory that builds an OkHttpClient by evaluating both interceptor lambdas against the
 * requesting scope and passing the results to the apiClient scope extension.
 */
package kz.albevo.payments.di

import kz.albevo.reportsender.domain.httprequest.ReportSenderInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ApiClientFactory(
    private val reportSenderInterceptor: Scope.() -> ReportSenderInterceptor?,
    private val chuckerInterceptor: Scope.() -> Interceptor
) : Function2<Scope, ParametersHolder, OkHttpClient> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): OkHttpClient {
        return scope.apiClient(
            reportSenderInterceptor.invoke(scope),
            chuckerInterceptor.invoke(scope)
        )
    }
}
