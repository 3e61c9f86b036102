/*
 * Koin module that binds one shared DefaultConnectionStatusProvider, built from the Android
 * context, as the ConnectionStatusProvider.
 */
package kz.albevo.network.di

import kz.albevo.network.data.DefaultConnectionStatusProvider
import kz.albevo.network.domain.ConnectionStatusProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

fun getNetworkModule(): Module = module {
    single<ConnectionStatusProvider> { DefaultConnectionStatusProvider(androidContext()) }
}
