/*
 * Koin factory for the payments API interceptor. It evaluates the five app-identity lambdas
 * against the requesting scope on every invocation and hands the strings to
 * paymentsApiInterceptor.
 */
package kz.albevo.payments.di

import okhttp3.Interceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PaymentsApiInterceptorFactory(
    private val appVersion: Scope.() -> String,
    private val appPlatform: Scope.() -> String,
    private val appKey: Scope.() -> String,
    private val appId: Scope.() -> String,
    private val appStore: Scope.() -> String
) : Function2<Scope, ParametersHolder, Interceptor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Interceptor {
        // All five arguments are Strings passed by position, so a swapped pair still compiles;
        // keep this order matching paymentsApiInterceptor's parameters.
        return scope.paymentsApiInterceptor(
            appVersion.invoke(scope),
            appPlatform.invoke(scope),
            appKey.invoke(scope),
            appId.invoke(scope),
            appStore.invoke(scope),
        )
    }
}
