/*
 * Koin definition that wires a DefaultAuthRepository, exposed as the AuthRepository interface,
 * from seven beans resolved in the given scope. These are the API client, a settings editor, two
 * local data sources, credential storage, password complexity data and a network authentication
 * source.
 */
package kz.albevo.authentication.di

import kz.albevo.authentication.data.api.AuthApiClient
import kz.albevo.authentication.data.datasources.AuthenticateNetworkDataSource
import kz.albevo.authentication.data.repositories.DefaultAuthRepository
import kz.albevo.authentication.data.storage.AuthInfoLocalDataSource
import kz.albevo.authentication.data.storage.AuthLocalDataSource
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.authentication.domain.AuthRepository
import kz.albevo.authentication.data.PasswordComplexityDataSource
import kz.albevo.sdk.util.Settings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthRepositoryDefinition : (Scope, ParametersHolder) -> AuthRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthRepository = with(scope) {
        // Each get call throws if its type is not registered, so all seven types must be in the
        // Koin graph before the repository is first requested.
        DefaultAuthRepository(
            authApiClient = get<AuthApiClient>(),
            editor = get<Settings.Editor>(),
            authInfoLocalDataSource = get<AuthInfoLocalDataSource>(),
            credentialStorage = get<CredentialStorage>(),
            passwordComplexityDataSource = get<PasswordComplexityDataSource>(),
            authLocalDataSource = get<AuthLocalDataSource>(),
            authenticateNetworkDataSource = get<AuthenticateNetworkDataSource>()
        )
    }
}
