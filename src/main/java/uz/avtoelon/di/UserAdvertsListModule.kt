/*
 * Declares, as a Koin module, the dependencies for archiving a user's advert: two routers, a local
 * source of archive reasons, a repository that sends the chosen reason through a Retrofit service,
 * an analytics wrapper and a connection notifier. Two view models take the ArchiveAdvertData as a
 * runtime parameter and pull the rest from this graph. Every binding here is a factory, so each
 * lookup builds a new instance.
 */
package uz.avtoelon.di

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.sdk.util.observer.Observable
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import uz.avtoelon.connection.data.OnAvailableNetworkCallback
import uz.avtoelon.connection.domain.ConnectionObservable
import uz.avtoelon.connection.domain.OnConnectionAvailableNotifier
import uz.avtoelon.useradverts.analytics.CounterToAnalyticsScreenMap
import uz.avtoelon.useradverts.archive.analytics.AdvertArchiveAnalyticsFacade
import uz.avtoelon.useradverts.archive.analytics.DefaultAdvertArchiveAnalyticsFacade
import uz.avtoelon.useradverts.archive.data.ArchiveReasonsLocalDataSource
import uz.avtoelon.useradverts.archive.data.DefaultSendArchiveReasonRepository
import uz.avtoelon.useradverts.archive.data.SendArchiveReasonApiService
import uz.avtoelon.useradverts.archive.domain.SendArchiveReasonRepository
import uz.avtoelon.useradverts.archive.presentation.ArchiveReasonBottomSheetRouter
import uz.avtoelon.useradverts.archive.presentation.ArchiveReasonsBottomSheetViewModel
import uz.avtoelon.useradverts.archive.presentation.ArchiveTextReasonBottomSheetRouter
import uz.avtoelon.useradverts.archive.presentation.ArchiveTextReasonBottomSheetViewModel
import uz.avtoelon.useradverts.archive.presentation.model.ArchiveAdvertData

val userAdvertsModule = module {

    factory { CounterToAnalyticsScreenMap() }

    factory { ArchiveReasonBottomSheetRouter() }
    factory { ArchiveTextReasonBottomSheetRouter() }

    factory { ArchiveReasonsLocalDataSource(resourceManager = get()) }
    // Bound to the interface type so the view model's get() can find it. A Retrofit instance must
    // be registered under the "api_retrofit" qualifier, or resolution fails when this is first
    // requested.
    factory<SendArchiveReasonRepository> {
        DefaultSendArchiveReasonRepository(
            apiClient = get<Retrofit>(named("api_retrofit"))
                .create(SendArchiveReasonApiService::class.java),
        )
    }

    factory<AdvertArchiveAnalyticsFacade> {
        DefaultAdvertArchiveAnalyticsFacade(
            get<AnalyticsFacade>()
        )
    }

    factory {
        // The callback is looked up under its qualifier and cast to Observable<Unit>. If the bound
        // object is not an Observable, the cast throws when the notifier is built. Because
        // ConnectionObservable is a factory, each notifier gets a fresh observable.
        OnConnectionAvailableNotifier(
            observable = get<ConnectionObservable>(),
            connectionCallback = get<OnAvailableNetworkCallback>(
                qualifier = named("global_on_available_connection_callback")
            ) as Observable<Unit>
        )
    }
    factory { ConnectionObservable() }

    // Callers must pass an ArchiveAdvertData through parametersOf. The lambda destructures the
    // first parameter, so creating the view model without one fails.
    viewModel { (data: ArchiveAdvertData) ->
        ArchiveReasonsBottomSheetViewModel(
            archiveAdvertData = data,
            archiveReasonsLocalDataSource = get(),
            sendArchiveReasonRepository = get(),
            advertArchiveAnalyticsFacade = get()
        )
    }

    // Unlike the list screen, this view model is not given the send repository.
    viewModel { (data: ArchiveAdvertData) ->
        ArchiveTextReasonBottomSheetViewModel(
            archiveAdvertData = data,
            archiveReasonsLocalDataSource = get(),
            advertArchiveAnalyticsFacade = get()
        )
    }
}
