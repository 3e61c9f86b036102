/*
 * Builds the parameter selection view model from a mix of sources: two collaborators constructed
 * directly here and three resolved by type from the Koin scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.search.domain.htmlvalue.SearchCreateDependentMakeParamsUseCase
import uz.avtoelon.search.presentation.mapper.SearchDependentParameterViewDataMapper
import uz.avtoelon.searchv2.presentation.brandmodels.viewmodel.SearchParameterSelectionViewModelV2

internal object SearchParameterSelectionViewModelV2Definition :
    BeanDefinition<SearchParameterSelectionViewModelV2>() {
    override fun create(scope: Scope, parameters: ParametersHolder): SearchParameterSelectionViewModelV2 {
        // The dependent-make use case and dependent-parameter mapper come from the
        // uz.avtoelon.search package rather than searchv2 and take no arguments, so each create
        // call makes new ones.
        return SearchParameterSelectionViewModelV2(
            createDependentMakeParamsUseCase = SearchCreateDependentMakeParamsUseCase(),
            dependentParameterMapper = SearchDependentParameterViewDataMapper(),
            modificationRepository = scope.get(),
            regionCityRepository = scope.get(),
            editor = scope.get(),
        )
    }
}
