/*
 * Provides OkHttp with a ChuckerInterceptor built from the application context. It is returned as
 * the plain Interceptor type, so its consumers depend only on OkHttp's interface.
 */
package uz.torvilio.di

import com.chuckerteam.chucker.api.ChuckerInterceptor

import okhttp3.Interceptor

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChuckerInterceptorSingle : (Scope, ParametersHolder) -> Interceptor {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): Interceptor {
        return ChuckerInterceptor(scope.androidApplication())
    }
}
