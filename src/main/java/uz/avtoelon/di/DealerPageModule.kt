/*
 * Registers Koin factories for the dealer page: the view model, built from a dealer id and source
 * string passed in at lookup, its router, the Retrofit data source, the repository and the API
 * mapper. Every binding is a factory, so each lookup builds a new instance.
 */
package uz.avtoelon.di

import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import uz.avtoelon.dealer.data.DealerPageDataSource
import uz.avtoelon.dealer.data.DefaultDealerPageRepository
import uz.avtoelon.dealer.data.mapper.DealerPageApiDataMapper
import uz.avtoelon.dealer.domain.DealerPageRepository
import uz.avtoelon.dealer.presentation.DealerPageRouter
import uz.avtoelon.dealer.presentation.DealerPageViewModel
import uz.avtoelon.dealer.presentation.analytics.DealerPageAnalyticsFacade

val dealerPageModule = module {
    // Parameters are positional, so callers must pass the dealer id first and the source second;
    // the page analytics facade is built here because it needs both values.
    factory { (dealerId: Int, source: String) ->
        val analyticsFacade = DealerPageAnalyticsFacade(
            analyticsFacade = get(),
            dealerId = dealerId,
            source = source
        )

        DealerPageViewModel(
            dealerId = dealerId,
            source = source,
            dealerPageRepository = get(),
            favoritesRepository = get(),
            favoriteAdvertsObservable = get(),
            favoriteAnalyticsFacade = get(),
            dealerPageAnalyticsFacade = analyticsFacade,
            advertisementToAdvertCardDataMapper = get(),
            resourceManager = get(),
        )
    }

    factory { DealerPageRouter() }

    factory { get<Retrofit>(named("api_retrofit")).create(DealerPageDataSource::class.java) }
    // The cast registers the instance under the DealerPageRepository interface, which is the type
    // consumers request.
    factory { DefaultDealerPageRepository(get(), get(), get(), get()) as DealerPageRepository }

    factory { DealerPageApiDataMapper(get()) }
}
