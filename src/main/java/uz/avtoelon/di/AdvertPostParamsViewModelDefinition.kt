/*
 * Builds the advert params view model: nine collaborators come from the Koin scope by their
 * parameter types, while the rent-terms mapper is created inline with no arguments.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.post.domain.mapper.RentTermsDependentParametersMapper
import uz.avtoelon.post.params.AdvertPostParamsViewModel

internal object AdvertPostParamsViewModelDefinition : Function2<Scope, ParametersHolder, AdvertPostParamsViewModel> {

    /**
     * Each call makes its own mapper, so no two view models built here share one; a collaborator
     * missing from the scope makes its lookup throw instead.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): AdvertPostParamsViewModel = AdvertPostParamsViewModel(
        advertPostParamsUseCase = scope.get(),
        mergePostFormElementsWithParamsUseCase = scope.get(),
        newAdvertParamsErrorFacade = scope.get(),
        editAdvertAnalyticsFacade = scope.get(),
        crossPlatformAnalyticsHandler = scope.get(),
        advertPostAnalyticsHandler = scope.get(),
        postAdvertRepository = scope.get(),
        analyticsHeaderProvider = scope.get(),
        duplicatedAdvertLocalDataSource = scope.get(),
        rentTermsDependentParametersMapper = RentTermsDependentParametersMapper(),
    )
}
