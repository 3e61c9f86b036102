/*
 * Registers the user-adverts feature in Koin: view models for advert lists, archive-reason sheets,
 * NPS, account and top-up screens, plus the repositories, routers, mappers and analytics facade
 * they resolve. Each get() is resolved by type when its owner is first built, so every dependency
 * must be in a loaded module before that screen opens. viewModel entries follow the Android
 * ViewModel lifecycle, single entries are built once per Koin container, and factory entries make
 * a new instance on every lookup.
 */
package uz.torvilio.di

import kz.albevo.sdk.util.observer.Observable
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import uz.torvilio.account.PersonalAccountViewModel
import uz.torvilio.connection.data.OnAvailableNetworkCallback
import uz.torvilio.connection.domain.ConnectionObservable
import uz.torvilio.connection.domain.OnConnectionAvailableNotifier
import uz.torvilio.data.TorvilioApiClient
import uz.torvilio.payment.topuplist.TopUpListViewModel
import uz.torvilio.ui.model.AdvertStatusArgument
import uz.torvilio.useradverts.MyAdvertsRouter
import uz.torvilio.useradverts.MyAdvertsViewModel
import uz.torvilio.useradverts.UserAdvertsListViewModel
import uz.torvilio.useradverts.UserAdvertsUnauthorizedContract
import uz.torvilio.useradverts.UserAdvertsUnauthorizedPresenter
import uz.torvilio.useradverts.UserLiveAdvertsListViewModel
import uz.torvilio.useradverts.analytics.CounterToAnalyticsScreenMap
import uz.torvilio.useradverts.analytics.DefaultUserAdvertsAnalyticsFacade
import uz.torvilio.useradverts.analytics.UserAdvertsAnalyticsFacade
import uz.torvilio.useradverts.archive.data.ArchiveReasonsLocalDataSource
import uz.torvilio.useradverts.archive.presentation.ArchiveReasonBottomSheetRouter
import uz.torvilio.useradverts.archive.presentation.ArchiveReasonsBottomSheetViewModel
import uz.torvilio.useradverts.archive.presentation.ArchiveTextReasonBottomSheetRouter
import uz.torvilio.useradverts.archive.presentation.ArchiveTextReasonBottomSheetViewModel
import uz.torvilio.useradverts.data.DefaultUserAdvertsRepository
import uz.torvilio.useradverts.data.DefaultUserCountersRepository
import uz.torvilio.useradverts.data.MapCounterToListCounterMapper
import uz.torvilio.useradverts.data.UserCounterDataSource
import uz.torvilio.useradverts.domain.UserAdvertsRepository
import uz.torvilio.useradverts.domain.UserCountersRepository
import uz.torvilio.useradverts.presentation.UserAdvertsNpsViewModel
import uz.torvilio.useradverts.presentation.UserAdvertsRouter
import uz.torvilio.useradverts.presentation.UserAdvertsViewModel

/**
 * The module resolves Retrofit under the api_retrofit qualifier and an OnAvailableNetworkCallback
 * under global_on_available_connection_callback, but registers neither. Another loaded module must
 * supply them, or resolution fails the first time they are needed.
 */
val userAdvertsModule: Module = module {
    viewModel {
        UserAdvertsViewModel(get())
    }
    viewModel {
        UserAdvertsListViewModel(
            adsRepository = get(),
            analyticsFacade = get(),
            resourceManager = get(),
            userAdvertAnalyticsHeaderProvider = get(),
            analyticsHandler = get(),
            auth = get()
        )
    }
    viewModel {
        // Bare get() calls take their type from each constructor parameter in order, so adding or
        // reordering parameters changes what Koin looks up.
        UserLiveAdvertsListViewModel(
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }
    viewModel {
        ArchiveTextReasonBottomSheetViewModel(
            archiveReasonsDataSource = get(),
            analyticsHandler = get()
        )
    }
    viewModel { ArchiveReasonsBottomSheetViewModel(analyticsHandler = get(), dataSource = get()) }
    // The singleton takes TorvilioApiClient from its own getInstance() rather than from the graph,
    // so Koin overrides cannot replace it.
    single<UserAdvertsRepository> { DefaultUserAdvertsRepository(
        apiClient = get(),
        torvilioApiClientData = TorvilioApiClient.getInstance()
    ) }

    // Each router is a factory, so every injection point gets its own instance.
    factory { UserAdvertsRouter() }
    factory { MyAdvertsRouter() }
    // A fresh AdvertStatusArgument per lookup keeps consumers from sharing one mutable argument.
    factory { AdvertStatusArgument() }
    factory<UserAdvertsUnauthorizedContract.Presenter> {
        UserAdvertsUnauthorizedPresenter(
            get(),
            get(),
            get()
        )
    }

    factory { MapCounterToListCounterMapper() }
    // Each lookup builds a new Retrofit proxy for UserCounterDataSource from the qualified
    // Retrofit instance.
    factory { get<Retrofit>(qualifier = named("api_retrofit")).create(UserCounterDataSource::class.java) }
    // As a single, it resolves its three dependencies once, so any factory-made collaborator it
    // receives lives as long as the repository does.
    single<UserCountersRepository> {
        DefaultUserCountersRepository(
            get(),
            get(),
            get()
        )
    }
    factory { CounterToAnalyticsScreenMap() }
    // Being a single, it keeps the first CounterToAnalyticsScreenMap it resolves for its whole
    // lifetime.
    single<UserAdvertsAnalyticsFacade> {
        DefaultUserAdvertsAnalyticsFacade(
            get(),
            get()
        )
    }
    // Named arguments follow the positional ones here, because Kotlin forbids a positional
    // argument after a named one in this call.
    viewModel {
        MyAdvertsViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            onConnectionAvailableNotifier = get(),
            tabScreenFlowRecorder = get()
        )
    }
    viewModel { UserAdvertsNpsViewModel(get()) }

    // The qualified callback is cast to Observable, so a registered object of another type throws
    // ClassCastException when the notifier is built.
    factory {
        OnConnectionAvailableNotifier(
            connectionObservable = get(),
            observable = get<OnAvailableNetworkCallback>(named("global_on_available_connection_callback")) as Observable
        )
    }
    // As a factory, each OnConnectionAvailableNotifier receives its own ConnectionObservable.
    factory { ConnectionObservable() }
    // These two view models use factory rather than viewModel, so Koin builds a new one on each
    // lookup and does not bind it to a ViewModelStore.
    factory { PersonalAccountViewModel(get()) }
    factory { TopUpListViewModel(get()) }
    factory { ArchiveReasonBottomSheetRouter() }
    factory { ArchiveTextReasonBottomSheetRouter() }
    factory { ArchiveReasonsLocalDataSource(resourceProvider = get()) }
}
