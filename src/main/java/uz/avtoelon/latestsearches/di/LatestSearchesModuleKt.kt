/*
 * Registers Koin factories for the latest-searches mapper, repository and analytics facade, so
 * each injection builds a new instance whose constructor arguments are resolved by type through
 * get().
 */
package uz.avtoelon.latestsearches.di

import org.koin.dsl.module
import uz.avtoelon.latestsearches.data.DefaultLatestSearchRepository
import uz.avtoelon.latestsearches.data.mapper.LatestSearchesMapper
import uz.avtoelon.latestsearches.domain.LatestSearchRepository
import uz.avtoelon.latestsearches.presentation.analytics.LatestSearchesAnalyticsFacade

val latestSearchesModule = module {
    factory { LatestSearchesMapper(get()) }
    // Bound to the interface type, so requests for LatestSearchRepository receive
    // DefaultLatestSearchRepository.
    factory<LatestSearchRepository> {
        DefaultLatestSearchRepository(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    factory {
        LatestSearchesAnalyticsFacade(
            get()
        )
    }
}
