/*
 * Koin factory for the modification view model, resolving the cached-positions use case and the
 * position mapper from the scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.searchv2.domain.brandmodels.usecase.LoadCachedPositionsUseCase
import uz.avtoelon.searchv2.presentation.brandmodels.mapper.SearchFilterModelPositionToSearchFilterCommonValueMapper
import uz.avtoelon.searchv2.presentation.brandmodels.viewmodel.SearchModificationViewModelV2

/**
 * Constructor arguments are passed by position here, so their order must match
 * SearchModificationViewModelV2's parameters; call parameters are unused.
 */
val SearchModificationViewModelFactory =
    { scope: Scope, _: ParametersHolder ->
        SearchModificationViewModelV2(
            scope.get<LoadCachedPositionsUseCase>(),
            scope.get<SearchFilterModelPositionToSearchFilterCommonValueMapper>()
        )
    }
