/*
 * Builds the success-screen advertisement mapper for Koin, taking the Android application context
 * from the scope and resolving the resource manager and post-advert repository from it; the
 * parameters holder is never read.
 */
package uz.avtoelon.di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.success.presentation.mapper.AdvertisementToSuccessScreenAdvertisementMapper

object AdvertisementToSuccessScreenAdvertisementMapperFactory :
    (Scope, ParametersHolder) -> AdvertisementToSuccessScreenAdvertisementMapper {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder,
    ): AdvertisementToSuccessScreenAdvertisementMapper {
        // Each invocation builds a new mapper, and scope.get throws if no matching definition is
        // registered.
        return AdvertisementToSuccessScreenAdvertisementMapper(
            context = scope.androidApplication(),
            resourceManager = scope.get(),
            postAdvertRepository = scope.get()
        )
    }
}
