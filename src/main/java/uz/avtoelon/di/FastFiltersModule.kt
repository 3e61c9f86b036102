/*
 * Registers Koin factories that wire the fast filters feature. The view model is built from
 * dependencies resolved by type. The repository is built from a Retrofit-generated data source, a
 * response mapper, an ObjectMapper and a Settings editor.
 */
package uz.avtoelon.di

import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.Settings
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import uz.avtoelon.fastfilters.data.ApiFastFiltersResponseMapper
import uz.avtoelon.fastfilters.data.DefaultFastFiltersRepository
import uz.avtoelon.fastfilters.data.FastFiltersDataSource
import uz.avtoelon.fastfilters.domain.FastFiltersRepository
import uz.avtoelon.fastfilters.presentation.FastFiltersAnalyticsFacade
import uz.avtoelon.fastfilters.presentation.FastFiltersDataMapper
import uz.avtoelon.fastfilters.presentation.FastFiltersViewModel
import uz.avtoelon.search.presentation.SearchQueryBuilderFactory

val fastFiltersModule = module {
    // The three get() calls are matched by the constructor's parameter types. Every binding here
    // is a factory, so each injection builds a new instance.
    factory<FastFiltersViewModel> { FastFiltersViewModel(get(), get(), get()) }
    factory { FastFiltersAnalyticsFacade(get<AnalyticsFacade>()) }
    factory { FastFiltersDataMapper(get<LocaleHelper>(), get<SearchQueryBuilderFactory>()) }
    factory { SearchQueryBuilderFactory() }
    factory<FastFiltersRepository> {
        DefaultFastFiltersRepository(
            get<FastFiltersDataSource>(),
            get<ApiFastFiltersResponseMapper>(),
            get<ObjectMapper>(),
            get<Settings.Editor>()
        )
    }
    factory { ApiFastFiltersResponseMapper() }
    factory {
        // Resolves the Retrofit registered under this qualifier, and Retrofit generates the data
        // source implementation from the interface.
        get<Retrofit>(named("api_cached_retrofit")).create(FastFiltersDataSource::class.java)
    }
}
