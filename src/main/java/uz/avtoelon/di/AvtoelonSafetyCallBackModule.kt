/*
 * Registers the safety callback wiring in Koin.
 */
package uz.avtoelon.di

import kz.albevo.authentication.presentation.callback.SafetyCallback
import org.koin.dsl.module
import uz.avtoelon.auth.AvtoelonSafetyCallBack
import uz.avtoelon.auth.data.IntegrityApiConfigurationDataSource
import uz.avtoelon.auth.mapper.SafetyTokenMapper

val avtoelonSafetyCallBackModule = module {

    // A single shared IntegrityApiConfigurationDataSource, reading its configuration from the
    // Fetcher and the object mapper.
    single {
        IntegrityApiConfigurationDataSource(
            fetcher = get(),
            objectMapper = get()
        )
    }
    // factory gives every injection a new callback and a new SafetyTokenMapper, but all of them
    // share the one data source.
    factory<SafetyCallback> {
        AvtoelonSafetyCallBack(
            safetyService = get(),
            safetyTokenMapper = SafetyTokenMapper(),
            integrityApiConfigurationDataSource = get()
        )
    }
}
