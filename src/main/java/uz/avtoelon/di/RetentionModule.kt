/*
 * Wires the photo-list retention screen into Koin, from the view model down to its use cases,
 * mapper, URL purifier, analytics helpers and session-duration store. The view model is created
 * with the URI of the first photo-list item and passes that same URI on to build its photo-loading
 * use case. Every other binding is a factory, so each lookup builds a new instance.
 */
package uz.avtoelon.di

import java.net.URI

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

import uz.avtoelon.advertlist.domain.SearchAdvertRepository
import uz.avtoelon.advertlist.retention.data.DefaultAdvertisementToPhotoListItemMapper
import uz.avtoelon.advertlist.retention.data.DefaultPhotoListAnalyticsFacade
import uz.avtoelon.advertlist.retention.data.InMemoryUserSessionDurationRepository
import uz.avtoelon.advertlist.retention.domain.AdvertisementToPhotoListItemMapper
import uz.avtoelon.advertlist.retention.domain.DefaultPhotoListAnalyticsGroupResolver
import uz.avtoelon.advertlist.retention.domain.DefaultPhotoListSessionDurationUseCase
import uz.avtoelon.advertlist.retention.domain.DefaultPhotoListUrlPurifier
import uz.avtoelon.advertlist.retention.domain.LoadPhotoListFromAdvertSearchUseCase
import uz.avtoelon.advertlist.retention.domain.LoadPhotoListUseCase
import uz.avtoelon.advertlist.retention.domain.PhotoListAnalyticsFacade
import uz.avtoelon.advertlist.retention.domain.PhotoListAnalyticsGroupResolver
import uz.avtoelon.advertlist.retention.domain.PhotoListSessionDurationUseCase
import uz.avtoelon.advertlist.retention.domain.PhotoListUrlPurifier
import uz.avtoelon.advertlist.retention.presentation.PhotoListViewModel
import uz.avtoelon.launcher.domain.UserSessionDurationRepository

/**
 * Qualifier name shared by the repository registration and the lookup in the session-duration use
 * case; changing one side alone breaks resolution.
 */
private const val PHOTO_LIST_SESSION_DURATION_REPO = "photo_list_session_duration_repo"

val retentionModule = module {
    // Callers must supply the initial URI as a parameter; it is used directly and also forwarded
    // through parametersOf, so the view model and its loader work from the same item.
    viewModel { (initialPhotoListItemUri: URI) ->
        PhotoListViewModel(
            uri = initialPhotoListItemUri,
            loadPhotoListUseCase = get { parametersOf(initialPhotoListItemUri) },
            favoritesRepository = get(),
            favoriteAdvertsObservable = get(),
            resourceManager = get(),
            currencyChangeNotifier = get(),
            photoListAnalyticsGroupResolver = get(),
            photoListSessionDurationUseCase = get(),
            photoListAnalyticsFacade = get(),
            advertEventsSaveRepository = get()
        )
    }

    // Takes its URI from the resolution parameters, so it must be requested with a URI as the view
    // model does.
    factory<LoadPhotoListUseCase> { (initialPhotoListItemUri: URI) ->
        LoadPhotoListFromAdvertSearchUseCase(
            uri = initialPhotoListItemUri,
            searchAdvertRepository = get<SearchAdvertRepository>(),
            mapper = get<AdvertisementToPhotoListItemMapper>(),
            searchQueryBuilderRepository = get(),
            crashlytics = get(),
            photoListUrlPurifier = get()
        )
    }

    factory<AdvertisementToPhotoListItemMapper> {
        // The icon provider is resolved by a named qualifier, so a binding under exactly that name
        // must exist in the graph.
        DefaultAdvertisementToPhotoListItemMapper(
            resourceManager = get(),
            paidPackageIconProvider = get(qualifier = named("paid_package_default_icon_provider"))
        )
    }
    factory<PhotoListAnalyticsGroupResolver> {
        DefaultPhotoListAnalyticsGroupResolver()
    }
    factory<PhotoListUrlPurifier> {
        DefaultPhotoListUrlPurifier()
    }
    // As a factory, each session-duration use case gets its own new in-memory store, so durations
    // are not shared between instances. The qualifier keeps it apart from any unqualified
    // UserSessionDurationRepository binding.
    factory<UserSessionDurationRepository>(named(PHOTO_LIST_SESSION_DURATION_REPO)) {
        InMemoryUserSessionDurationRepository()
    }
    factory<PhotoListSessionDurationUseCase> {
        DefaultPhotoListSessionDurationUseCase(
            sessionDurationRepository = get(named(PHOTO_LIST_SESSION_DURATION_REPO))
        )
    }
    // Wraps whatever general analytics facade the graph provides.
    factory<PhotoListAnalyticsFacade> {
        DefaultPhotoListAnalyticsFacade(
            analyticsFacade = get()
        )
    }
}
