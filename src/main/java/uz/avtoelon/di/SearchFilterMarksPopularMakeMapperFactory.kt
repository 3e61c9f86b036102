/*
 * Koin factory that creates a new marks-to-popular-make mapper each time it runs; neither scope
 * nor parameters are used.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.searchv2.presentation.brandmodels.mapper.SearchFilterMarksToSearchFilterPopularMakeMapper

val SearchFilterMarksPopularMakeMapperFactory =
    { _: Scope, _: ParametersHolder ->
        SearchFilterMarksToSearchFilterPopularMakeMapper()
    }
