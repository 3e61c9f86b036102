/*
 * Koin definitions for location: a new LocationRouter, or a new DefaultUserLocationProvider, is
 * given on each request.
 */
package kz.albevo.location.di

import kz.albevo.location.data.DefaultUserLocationProvider
import kz.albevo.location.domain.UserLocationProvider
import kz.albevo.location.presentation.LocationRouter
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val locationModule = module {
    factory { LocationRouter() }
}

class UserLocationModule {

    fun create() = module {
        // androidContext() needs the Koin application to have been started with an Android
        // context.
        factory<UserLocationProvider> { DefaultUserLocationProvider(androidContext()) }
    }
}
