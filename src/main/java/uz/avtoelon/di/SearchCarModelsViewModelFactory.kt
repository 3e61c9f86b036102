/*
 * Koin factory for the model-selection view model. It takes the category id from call parameter 0,
 * creates a new SearchFilter for each instance, and resolves the cached-models use case,
 * text-search analytics delegate and model mapper from the scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.analytics.TextSearchAnalyticsDelegate
import uz.avtoelon.search.selectparam.filter.SearchFilter
import uz.avtoelon.searchv2.domain.brandmodels.usecase.LoadCachedModelsUseCase
import uz.avtoelon.searchv2.presentation.brandmodels.mapper.SearchFilterModelToSearchFilterCommonValueMapper
import uz.avtoelon.searchv2.presentation.brandmodels.viewmodel.SearchCarModelsViewModelV2

/**
 * Only index 0 is read, so parametersOf(7L) is enough; any extra parameters are ignored.
 */
val SearchCarModelsViewModelFactory =
    { scope: Scope, holder: ParametersHolder ->
        SearchCarModelsViewModelV2(
            selectedCategoryId = holder.elementAt(0, Long::class),
            loadCachedModelsUseCase = scope.get<LoadCachedModelsUseCase>(),
            filter = SearchFilter(),
            textSearchAnalyticsDelegate = scope.get<TextSearchAnalyticsDelegate>(),
            modelToViewDataMapper = scope.get<SearchFilterModelToSearchFilterCommonValueMapper>()
        )
    }
