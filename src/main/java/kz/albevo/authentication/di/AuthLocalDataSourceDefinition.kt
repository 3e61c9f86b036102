/*
 * Koin definition that binds the AuthLocalDataSource interface to a DefaultAuthLocalDataSource
 * built from the application context and an ObjectMapper.
 */
package kz.albevo.authentication.di

import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.authentication.data.storage.AuthLocalDataSource
import kz.albevo.authentication.data.storage.DefaultAuthLocalDataSource
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthLocalDataSourceDefinition : (Scope, ParametersHolder) -> AuthLocalDataSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthLocalDataSource = with(scope) {
        // The ObjectMapper resolved from the scope goes in as the authMapper argument, the same
        // type that AuthInfoLocalDataSourceDefinition passes as objectMapper.
        DefaultAuthLocalDataSource(
            context = androidApplication(),
            authMapper = get<ObjectMapper>()
        )
    }
}
