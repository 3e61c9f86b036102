/*
 * Koin definition object that supplies the NetworkInfoProvider type as a
 * DefaultNetworkInfoProvider built on the Android Application context.
 */
package kz.albevo.authentication.di

import kz.albevo.authentication.data.repositories.DefaultNetworkInfoProvider
import kz.albevo.authentication.domain.NetworkInfoProvider

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Определение для провайдера [NetworkInfoProvider].
 */
internal object NetworkInfoProviderDefinition :
    (@ParameterName("Scope") Scope, @ParameterName("ParametersHolder") ParametersHolder) -> NetworkInfoProvider {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NetworkInfoProvider {
        // androidApplication() returns the Application registered through androidContext when Koin
        // was started; resolution fails if Koin was started without it.
        return DefaultNetworkInfoProvider(
            applicationContext = scope.androidApplication()
        )
    }
}
