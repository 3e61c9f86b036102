/*
 * Registers the balance top-up feature's dependencies with Koin, resolving each constructor
 * argument by type through get(). The view model receives the price-options and validation use
 * cases, the mapper and the analytics facade; the price-options use case in turn combines a remote
 * repository backed by Retrofit with a local repository. Everything except the view model is a
 * factory, so each resolution builds a fresh instance.
 */
package uz.avtoelon.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import uz.avtoelon.balancetopup.data.BalanceTopUpPriceOptionsDataSource
import uz.avtoelon.balancetopup.data.DefaultBalanceTopUpPriceOptionsRepository
import uz.avtoelon.balancetopup.domain.BalanceTopUpPriceOptionsLocalRepository
import uz.avtoelon.balancetopup.domain.BalanceTopUpPriceOptionsRepository
import uz.avtoelon.balancetopup.domain.usecase.BalanceTopUpPriceOptionsUseCase
import uz.avtoelon.balancetopup.domain.usecase.BalanceTopUpPriceValidationUseCase
import uz.avtoelon.balancetopup.presentation.BalanceTopUpRouter
import uz.avtoelon.balancetopup.presentation.BalanceTopUpViewModel
import uz.avtoelon.balancetopup.presentation.analytics.BalanceTopUpAnalyticsFacade
import uz.avtoelon.balancetopup.presentation.mapper.BalanceTopUpPriceOptionsMapper

val balanceTopUpModule = module {
    // viewModel ties the instance to the Android ViewModel lifecycle instead of creating one per
    // injection.
    viewModel {
        BalanceTopUpViewModel(
            priceOptionsUseCase = get(),
            priceValidationUseCase = get(),
            priceOptionsMapper = get(),
            balanceAnalyticsFacade = get(),
            auth = get(),
            fetcher = get(),
            resourceManager = get()
        )
    }

    factory { BalanceTopUpRouter() }

    factory { BalanceTopUpPriceOptionsLocalRepository() }
    // The explicit type argument binds the implementation to the interface, which is what the use
    // case's get() asks for.
    factory<BalanceTopUpPriceOptionsRepository> {
        DefaultBalanceTopUpPriceOptionsRepository(
            dataSource = get<Retrofit>(named("retrofit_api_pay_rest_builder"))
                .create(BalanceTopUpPriceOptionsDataSource::class.java),
            exceptionFactory = get()
        )
    }

    // As a factory, each use case instance gets its own local repository, so any state held there
    // lasts only as long as that use case.
    factory {
        BalanceTopUpPriceOptionsUseCase(
            priceOptionsRepository = get(),
            priceOptionsLocalRepository = get()
        )
    }

    factory { BalanceTopUpPriceValidationUseCase() }

    factory { BalanceTopUpPriceOptionsMapper(get()) }

    factory { BalanceTopUpAnalyticsFacade(get()) }
}
