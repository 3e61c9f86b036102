/*
 * Koin definition that opens the application's SharedPreferences file named
 * "auth_shared_preference".
 */
package kz.albevo.authentication.di

import android.content.Context
import android.content.SharedPreferences
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SharedPreferencesDefinition : (Scope, ParametersHolder) -> SharedPreferences {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SharedPreferences = with(scope) {
        // MODE_PRIVATE keeps the file readable only by this app. Android returns the same instance
        // for the same name within a process, so repeated calls share state.
        androidApplication().getSharedPreferences(
            "auth_shared_preference",
            Context.MODE_PRIVATE
        )
    }
}
