/*
 * Holds a Koin definition lambda that builds the success-screen advertisement adapter from
 * dependencies found in the given scope.
 */
package uz.avtoelon.di

import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.aps.apsservicepack.adapter.AdvertisementToSuccessScreenAdvertisementAdapter

/**
 * Parameters are ignored; both arguments come from the scope, so creation fails if no Android
 * application or ResourceManager is registered there.
 */
internal val advertisementToSuccessAdapterFactory:
        Function2<Scope, ParametersHolder, AdvertisementToSuccessScreenAdvertisementAdapter> =
        { scope, _ ->
            AdvertisementToSuccessScreenAdvertisementAdapter(
                    scope.androidApplication(),
                    scope.get<ResourceManager>()
            )
        }
