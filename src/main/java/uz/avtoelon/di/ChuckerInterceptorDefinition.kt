/*
 * Koin definition that wraps the Android application in a Chucker interceptor and exposes it only
 * as an OkHttp Interceptor.
 */
package uz.avtoelon.di

import com.chuckerteam.chucker.api.ChuckerInterceptor
import okhttp3.Interceptor
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChuckerInterceptorDefinition : Function2<Scope, ParametersHolder, Interceptor> {
    override fun invoke(scope: Scope, params: ParametersHolder): Interceptor {
        return ChuckerInterceptor(scope.androidApplication())
    }
}
