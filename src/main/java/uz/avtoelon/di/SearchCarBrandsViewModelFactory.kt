/*
 * Koin factory that assembles the brand-selection view model from two positional call parameters
 * and four dependencies resolved from the scope. Each view model built here starts with its own
 * new SearchFilter rather than one taken from the scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.analytics.TextSearchAnalyticsDelegate
import uz.avtoelon.search.selectparam.filter.SearchFilter
import uz.avtoelon.searchv2.domain.brandmodels.usecase.LoadCachedBrandUseCase
import uz.avtoelon.searchv2.presentation.brandmodels.mapper.SearchFilterMarksToSearchFilterCommonValueMapper
import uz.avtoelon.searchv2.presentation.brandmodels.mapper.SearchFilterMarksToSearchFilterPopularMakeMapper
import uz.avtoelon.searchv2.presentation.brandmodels.viewmodel.SearchCarBrandsViewModelV2

/**
 * Callers must pass parameters in order: index 0 is a Long category id and index 1 is a Boolean
 * for brand-only selection, e.g. parametersOf(7L, true); a missing parameter makes Koin throw.
 */
val SearchCarBrandsViewModelFactory =
    { scope: Scope, holder: ParametersHolder ->
        SearchCarBrandsViewModelV2(
            selectedCategoryId = holder.elementAt(0, Long::class),
            loadCachedBrandUseCase = scope.get<LoadCachedBrandUseCase>(),
            filter = SearchFilter(),
            textSearchAnalyticsDelegate = scope.get<TextSearchAnalyticsDelegate>(),
            marksToViewDataMapper = scope.get<SearchFilterMarksToSearchFilterCommonValueMapper>(),
            marksToSearchFilterPopularMakeMapper = scope.get<SearchFilterMarksToSearchFilterPopularMakeMapper>(),
            isOnlyBrandSelection = holder.elementAt(1, Boolean::class)
        )
    }
