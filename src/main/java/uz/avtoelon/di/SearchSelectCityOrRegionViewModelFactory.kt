/*
 * Koin factory for the city-or-region selection view model. It combines the scope's regions
 * repository and text-search analytics delegate with a new SearchFilter for each instance.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.analytics.TextSearchAnalyticsDelegate
import uz.avtoelon.search.selectparam.filter.SearchFilter
import uz.avtoelon.searchv2.domain.regions.repository.SearchFilterRegionsRepository
import uz.avtoelon.searchv2.presentation.regions.SearchSelectCityOrRegionViewModelV2

/**
 * Expects the selected category id as a Long at parameter index 0, e.g. parametersOf(3L); a
 * missing parameter makes Koin throw.
 */
val SearchSelectCityOrRegionViewModelFactory =
    { scope: Scope, holder: ParametersHolder ->
        SearchSelectCityOrRegionViewModelV2(
            regionCityRepository = scope.get<SearchFilterRegionsRepository>(),
            selectedCategoryId = holder.elementAt(0, Long::class),
            filter = SearchFilter(),
            textSearchAnalyticsDelegate = scope.get<TextSearchAnalyticsDelegate>()
        )
    }
