/*
 * Builds one Koin module that wires the NPS data sources, repositories, use cases, presenters and
 * strategies to one another. Each empty get() is resolved by Koin from the parameter type the
 * constructor expects. Bindings declared with single are created once and then shared, while each
 * factory creates a new instance on every lookup. Two bindings use a named qualifier, and two
 * presenters need an NpsSource passed in by the caller when they are resolved.
 */
package uz.avtoelon.nps.di

import android.content.SharedPreferences
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import uz.avtoelon.launcher.data.DefaultUserSessionDurationRepository
import uz.avtoelon.launcher.data.UserSessionDurationFileDataSource
import uz.avtoelon.launcher.domain.UserSessionDurationRepository
import uz.avtoelon.message.domain.ShowSavedSearchMessageNotificationCsatStrategy
import uz.avtoelon.message.presentation.ConversationMessageReadContract
import uz.avtoelon.message.presentation.ConversationMessageReadPresenter
import uz.avtoelon.message.presentation.UserConversationsContract
import uz.avtoelon.message.presentation.UserConversationsNpsViewPresenter
import uz.avtoelon.message.presentation.UserConversationsPresenter
import uz.avtoelon.nps.analytics.domain.NpsEventHandler
import uz.avtoelon.nps.analytics.domain.model.NpsSource
import uz.avtoelon.nps.analytics.presentation.NpsViewPresenter
import uz.avtoelon.nps.data.DefaultNpsEventRepository
import uz.avtoelon.nps.data.DefaultNpsShownDateRepository
import uz.avtoelon.nps.data.NpsEventLocalDataSource
import uz.avtoelon.nps.data.NpsShownDateFileDataSource
import uz.avtoelon.nps.domain.AvtoelonHMUserFetcher
import uz.avtoelon.nps.domain.NpsSessionBasedEligibilityUseCase
import uz.avtoelon.nps.domain.NpsSessionBasedTrackingInteractor
import uz.avtoelon.nps.domain.UserSessionTrackingForNpsUseCase
import uz.avtoelon.nps.domain.repository.NpsEventRepository
import uz.avtoelon.nps.domain.repository.NpsInAppReviewEnabledRepository
import uz.avtoelon.nps.domain.repository.NpsShownDateRepository
import uz.avtoelon.nps.domain.strategy.ShowCsatCesStrategy
import uz.avtoelon.nps.inappreview.presentation.DefaultNpsInAppReviewHandler
import uz.avtoelon.nps.presentation.AvtoelonNpsIconProvider
import uz.avtoelon.nps.presentation.NpsCredentialsProvider
import uz.avtoelon.nps.presentation.NpsSectionCategoryLabelsProvider
import kz.albevo.npsavtoelon.domain.HMUserFetcher
import kz.albevo.npsavtoelon.presentation.NpsIconProvider
import kz.albevo.npsavtoelon.presentation.NpsInAppReviewHandler
import kz.albevo.npsavtoelon.presentation.bottomdialog.NpsBottomSheetDialogRouter

/**
 * The same string serves as the Koin qualifier and as the SharedPreferences file name, so both
 * always refer to the same store.
 */
private const val NPS_EVENTS_LOCAL_DATA_SOURCE = "nps_events_local_data_source"
/**
 * Qualifier that ties the ShowCsatCesStrategy binding below to the lookup in the
 * ConversationMessageReadPresenter binding.
 */
const val SHOW_SAVED_SEARCH_MESSAGE_NOTIFICATION_CSAT_STRATEGY =
    "show_saved_search_message_notification_csat_strategy"

/**
 * androidApplication() needs an Android context registered with Koin at startup, or resolving any
 * binding that calls it fails.
 */
val npsLocalModule: Module = module {
    // No type qualifier is given to get(), so Koin looks for whatever binding matches the
    // constructor's parameter type.
    factory<NpsEventRepository> {
        DefaultNpsEventRepository(
            get()
        )
    }
    single<SharedPreferences>(named(NPS_EVENTS_LOCAL_DATA_SOURCE)) {
        // Mode 0 is Context.MODE_PRIVATE, so the file is private to this app.
        androidApplication().getSharedPreferences(NPS_EVENTS_LOCAL_DATA_SOURCE, 0)
    }
    single<NpsShownDateFileDataSource> {
        NpsShownDateFileDataSource(androidApplication())
    }
    single<UserSessionDurationRepository> {
        DefaultUserSessionDurationRepository(get())
    }
    single<UserSessionDurationFileDataSource> {
        UserSessionDurationFileDataSource(androidApplication())
    }
    factory<NpsEventLocalDataSource> {
        // The qualifier is required here; an unqualified SharedPreferences lookup does not match
        // this named binding.
        val sharedPreferences = get<SharedPreferences>(qualifier = named(NPS_EVENTS_LOCAL_DATA_SOURCE))
        NpsEventLocalDataSource(sharedPreferences)
    }
    factory<NpsEventHandler> {
        NpsEventHandler(
            get(),
            get()
        )
    }
    // The caller must supply the NpsSource with parametersOf, for example get {
    // parametersOf(source) }; without it, resolution fails.
    factory<NpsViewPresenter> { (source: NpsSource) ->
        NpsViewPresenter(
            get(),
            source
        )
    }
    // With no interface type given, this is bound and looked up by its concrete class.
    factory {
        NpsCredentialsProvider(
            get()
        )
    }
    single<HMUserFetcher> {
        AvtoelonHMUserFetcher(
            get(),
            get()
        )
    }
    factory<NpsIconProvider> { AvtoelonNpsIconProvider() }
    factory { NpsBottomSheetDialogRouter() }
    factory<NpsSectionCategoryLabelsProvider> {
        NpsSectionCategoryLabelsProvider(get())
    }
    factory<NpsSessionBasedEligibilityUseCase> {
        NpsSessionBasedEligibilityUseCase(
            get(),
            get(),
            get()
        )
    }
    factory<NpsShownDateRepository> {
        DefaultNpsShownDateRepository(
            get()
        )
    }
    factory<UserSessionTrackingForNpsUseCase> {
        UserSessionTrackingForNpsUseCase(
            get()
        )
    }
    factory<NpsSessionBasedTrackingInteractor> {
        NpsSessionBasedTrackingInteractor(
            get(),
            get(),
            get()
        )
    }
    // Same caller-supplied NpsSource rule as NpsViewPresenter, but here the source is the first
    // constructor argument.
    factory<UserConversationsNpsViewPresenter> { (source: NpsSource) ->
        UserConversationsNpsViewPresenter(
            source,
            get()
        )
    }
    factory<UserConversationsContract.Presenter> {
        UserConversationsPresenter(
            get()
        )
    }
    // Because this presenter is a single, the strategy is resolved only once, on first creation,
    // and kept for the module's lifetime, even though the strategy itself is a factory.
    single<ConversationMessageReadContract.Presenter> {
        val showCsatCesStrategy =
            get<ShowCsatCesStrategy>(qualifier = named(SHOW_SAVED_SEARCH_MESSAGE_NOTIFICATION_CSAT_STRATEGY))
        ConversationMessageReadPresenter(
            showCsatCesStrategy
        )
    }
    // Only a lookup with this same qualifier matches; a plain get<ShowCsatCesStrategy>() does not
    // resolve to this binding.
    factory<ShowCsatCesStrategy>(qualifier = named(SHOW_SAVED_SEARCH_MESSAGE_NOTIFICATION_CSAT_STRATEGY)) {
        ShowSavedSearchMessageNotificationCsatStrategy(
            get(),
            get()
        )
    }
    factory<NpsInAppReviewHandler> {
        DefaultNpsInAppReviewHandler(
            get()
        )
    }
    // With no explicit type, this shared instance is bound under its concrete class
    // NpsInAppReviewEnabledRepository.
    single {
        NpsInAppReviewEnabledRepository(
            get()
        )
    }
}
