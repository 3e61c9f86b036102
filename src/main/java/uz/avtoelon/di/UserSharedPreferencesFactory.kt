/*
 * Opens the app-private SharedPreferences file named "user_shared_preference", the same string as
 * its Koin qualifier, and ignores any parameters. Registered as a single, it runs once per Koin
 * container.
 */
package uz.avtoelon.di

import android.content.Context
import android.content.SharedPreferences
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UserSharedPreferencesFactory : Function2<Scope, ParametersHolder, SharedPreferences> {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SharedPreferences = scope.androidApplication().getSharedPreferences("user_shared_preference", Context.MODE_PRIVATE)

}
