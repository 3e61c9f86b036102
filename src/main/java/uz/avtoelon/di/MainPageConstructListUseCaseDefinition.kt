/*
 * Assembles MainPageConstructListUseCase from two mappers that are built here rather than
 * resolved. One mapper wraps the card mapper for adverts, and the other uses the ResourceManager
 * for own adverts.
 */
package uz.avtoelon.di

import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.composemvp.advertcard.mapper.AdvertisementToAdvertCardDataMapper
import uz.avtoelon.composemvp.main.MainPageConstructListUseCase
import uz.avtoelon.composemvp.main.mapper.MainPageAdvertisementMapper
import uz.avtoelon.composemvp.main.mapper.MainPageOwnAdvertMapper

internal object MainPageConstructListUseCaseDefinition : Function2<@ParameterName(name = "\$this\$factory") Scope, @ParameterName(name = "it") ParametersHolder, MainPageConstructListUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MainPageConstructListUseCase {
        // MainPageAdvertisementMapper and MainPageOwnAdvertMapper are created with new on every
        // call, so only their inner dependencies come from Koin.
        return MainPageConstructListUseCase(MainPageAdvertisementMapper(scope.get<AdvertisementToAdvertCardDataMapper>(null, null)), MainPageOwnAdvertMapper(scope.get<ResourceManager>(null, null)))
    }
}
