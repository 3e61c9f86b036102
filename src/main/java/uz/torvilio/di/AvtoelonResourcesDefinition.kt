/*
 * Exposes the application's Resources through Koin, taken from the Android application context.
 */
package uz.torvilio.di

import android.content.res.Resources
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val AvtoelonResourcesDefinition: Scope.(ParametersHolder) -> Resources =
    { _ -> androidApplication().resources }
