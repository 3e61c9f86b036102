/*
 * Koin definition that creates an AuthInfoLocalDataSource from the Android application context and
 * the scope's ObjectMapper.
 */
package kz.albevo.authentication.di

import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.authentication.data.storage.AuthInfoLocalDataSource
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthInfoLocalDataSourceDefinition : (Scope, ParametersHolder) -> AuthInfoLocalDataSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthInfoLocalDataSource = with(scope) {
        // androidApplication() needs the Koin container to have been started with an Android
        // context, otherwise this resolution throws.
        AuthInfoLocalDataSource(
            context = androidApplication(),
            objectMapper = get<ObjectMapper>()
        )
    }
}
