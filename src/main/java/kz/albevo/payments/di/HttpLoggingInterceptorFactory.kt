/*
 * Koin factory that delegates to the httpLoggingInterceptor helper and returns its interceptor,
 * reading nothing from the scope or parameters.
 */
package kz.albevo.payments.di

import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object HttpLoggingInterceptorFactory :
    Function2<Scope, ParametersHolder, HttpLoggingInterceptor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HttpLoggingInterceptor {
        return httpLoggingInterceptor()
    }
}
