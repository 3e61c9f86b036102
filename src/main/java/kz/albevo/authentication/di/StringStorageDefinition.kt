/*
 * Koin definition that exposes a Storage<String> backed by StringSharedPreferenceStorage.
 */
package kz.albevo.authentication.di

import android.content.SharedPreferences
import kz.albevo.sdk.util.data.application.StringSharedPreferenceStorage
import kz.albevo.sdk.util.domain.global.application.Storage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object StringStorageDefinition : (Scope, ParametersHolder) -> Storage<String> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Storage<String> = with(scope) {
        // This wraps the same qualified SharedPreferences as CredentialStorageDefinition, so
        // string values and credentials land in one preferences file and must not use clashing
        // keys.
        StringSharedPreferenceStorage(get<SharedPreferences>(named("auth_shared_preference")))
    }
}
