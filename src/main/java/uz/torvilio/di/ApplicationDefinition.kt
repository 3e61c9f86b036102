/*
 * Resolves the Android Application registered with Koin; the analytics adapter module receives it
 * as its application definition.
 */
package uz.torvilio.di

import android.app.Application
import org.koin.android.ext.koin.androidApplication
import org.koin.core.scope.Scope

internal object ApplicationDefinition : Function1<Scope, Application> {

    override fun invoke(scope: Scope): Application = scope.androidApplication()
}
