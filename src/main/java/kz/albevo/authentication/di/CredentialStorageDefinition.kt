/*
 * Koin definition that backs CredentialStorage with a PreferenceCredentialStorage over the
 * SharedPreferences bean qualified "auth_shared_preference", the same qualifier
 * StringStorageDefinition uses.
 */
package kz.albevo.authentication.di

import android.content.SharedPreferences
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.authentication.data.storage.PreferenceCredentialStorage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object CredentialStorageDefinition : (Scope, ParametersHolder) -> CredentialStorage {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CredentialStorage = with(scope) {
        // The lookup is by qualifier, so a SharedPreferences must be registered under exactly that
        // name for this definition to resolve.
        PreferenceCredentialStorage(get<SharedPreferences>(named("auth_shared_preference")))
    }
}
