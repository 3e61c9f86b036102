/*
 * Supplies an ApplicationProcessResolver backed by DefaultApplicationProcessResolver. It is built
 * over the Android application from the Koin scope, and androidApplication() throws if Koin was
 * started without an Android context.
 */
package uz.torvilio.di

import kz.albevo.sdk.util.process.ApplicationProcessResolver
import kz.albevo.sdk.util.process.DefaultApplicationProcessResolver

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ApplicationProcessResolverFactory : (Scope, ParametersHolder) -> ApplicationProcessResolver {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ApplicationProcessResolver {
        return DefaultApplicationProcessResolver(scope.androidApplication())
    }
}
