/*
 * Registers the Koin bindings for the user cabinet feature. Retrofit services built from the
 * "api_retrofit" instance feed the data sources. Each repository pairs one of those sources with a
 * newly built mapper, and the repositories, analytics facades and routers are then injected into
 * the cabinet view models. Two CSAT/CES strategies share one interface and are told apart only by
 * string qualifiers. Factory bindings yield a new instance on every lookup, while viewModel
 * bindings follow the Android ViewModel lifecycle.
 */
package uz.avtoelon.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.create
import uz.avtoelon.cabinet.data.CabinetOpenedDataSource
import uz.avtoelon.cabinet.data.DefaultUserAdvertsCountRepository
import uz.avtoelon.cabinet.data.DefaultUserAdvertsListRepository
import uz.avtoelon.cabinet.data.DefaultUserAdvertsStatesRepository
import uz.avtoelon.cabinet.data.UserAdvertsCountDataSource
import uz.avtoelon.cabinet.data.UserAdvertsListDataSource
import uz.avtoelon.cabinet.data.UserAdvertsStatesDataSource
import uz.avtoelon.cabinet.data.mapper.UserAdvertsCountMapper
import uz.avtoelon.cabinet.data.mapper.UserAdvertsListMapper
import uz.avtoelon.cabinet.data.mapper.UserAdvertsStatesMapper
import uz.avtoelon.cabinet.domain.model.UserAdvertsTab
import uz.avtoelon.cabinet.domain.repository.CabinetOpenedRepository
import uz.avtoelon.cabinet.domain.repository.UserAdvertsCountRepository
import uz.avtoelon.cabinet.domain.repository.UserAdvertsListRepository
import uz.avtoelon.cabinet.domain.repository.UserAdvertsStatesRepository
import uz.avtoelon.cabinet.presentation.CabinetSharedViewModel
import uz.avtoelon.cabinet.presentation.CabinetViewModel
import uz.avtoelon.cabinet.presentation.UserAdvertsPaymentViewModel
import uz.avtoelon.cabinet.presentation.UserAdvertsViewModel
import uz.avtoelon.cabinet.presentation.mapper.UserAdvertViewDataMapper
import uz.avtoelon.nps.domain.strategy.ShowCsatCesStrategy

/**
 * Public so other modules can request the unique-shows strategy by name. The string must stay
 * identical to the qualifier used for its binding below.
 */
const val SHOW_CABINET_UNIQUE_SHOWS_CSAT_STRATEGY = "show_cabinet_unique_shows_csat_strategy"
/**
 * Private, so only this module can resolve the move-to-archive strategy, which is injected into
 * the shared cabinet view model.
 */
private const val SHOW_MOVE_TO_ARCHIVE_CSAT_STRATEGY = "show_move_to_archive_csat_strategy"
const val MOCK_RETROFIT = "mock_retrofit"

val cabinetModule = module {
    // The qualifier picks which of the two ShowCsatCesStrategy bindings at the end of this module
    // is injected.
    viewModel { CabinetSharedViewModel(get(named(SHOW_MOVE_TO_ARCHIVE_CSAT_STRATEGY))) }

    // The reified create() infers the Retrofit service interface from the constructor's first
    // parameter type. The other arguments are resolved by their types.
    factory<UserAdvertsListDataSource> { UserAdvertsListDataSource(get<Retrofit>(named("api_retrofit")).create(), get(), get()) }

    factory<UserAdvertsCountDataSource> { UserAdvertsCountDataSource(get<Retrofit>(named("api_retrofit")).create()) }
    factory<UserAdvertsStatesDataSource> { UserAdvertsStatesDataSource(get<Retrofit>(named("api_retrofit")).create(), get(), get()) }

    // The data source comes from the binding above. A fresh mapper is created each time the
    // repository is built.
    factory<UserAdvertsListRepository> { DefaultUserAdvertsListRepository(get(), UserAdvertsListMapper()) }
    factory<UserAdvertsCountRepository> { DefaultUserAdvertsCountRepository(get(), UserAdvertsCountMapper()) }
    factory<UserAdvertsStatesRepository> { DefaultUserAdvertsStatesRepository(get(), UserAdvertsStatesMapper()) }

    // The tab does not come from the graph. The caller must pass it as an injection parameter, and
    // each view model instance serves one tab.
    viewModel { (tab: UserAdvertsTab) -> UserAdvertsViewModel(tab, get(), get(), get(), get(), get(), UserAdvertViewDataMapper(get(named("paid_package_default_icon_provider"))), cabinetAnalyticsFacade = get(), connectionStatusProvider = get(), advertArchiveAnalyticsFacade = get()) }

    CabinetViewModelDefinition()
    UserAdvertsRouterDefinition()
    AdvertDeleteBottomSheetRouterDefinition()
    AdvertDeleteBottomSheetViewModelDefinition()
    AdvertSoldPriceBottomSheetRouterDefinition()

    factory<CabinetOpenedDataSource> { CabinetOpenedDataSource(get<Retrofit>(named("api_retrofit")).create()) }
    // The explicit type argument registers the factory under the repository interface instead of
    // its concrete return type.
    factory<CabinetOpenedRepository>(definition = CabinetOpenedRepositoryFactory)
    factory(definition = CabinetRouterFactory)
    factory(definition = CabinetAnalyticsFacadeFactory)
    factory(definition = CabinetUserPriceFormatterFactory)
    factory(definition = CabinetNpsViewPresenterFactory)
    factory(definition = UserAdvertPriceAnalyticsSaveDataSourceFactory)
    factory(definition = UserAdvertPriceAnalyticsSaveRepositoryFactory)
    viewModel(definition = CabinetUnauthorizedViewModelFactory)
    viewModel(definition = AdvertSoldPriceBottomSheetViewModelFactory)

    // useradvert payment
    viewModel { UserAdvertsPaymentViewModel(get(), get(), get(), get(), get(), get()) }

    factory<ShowCsatCesStrategy>(named(SHOW_CABINET_UNIQUE_SHOWS_CSAT_STRATEGY), definition = ShowCabinetUniqueShowsCsatStrategyFactory)

    // Both strategy bindings share the same interface, so without distinct qualifiers they would
    // collide.
    factory<ShowCsatCesStrategy>(named(SHOW_MOVE_TO_ARCHIVE_CSAT_STRATEGY), definition = ShowMoveToArchiveCsatStrategyFactory)
}
