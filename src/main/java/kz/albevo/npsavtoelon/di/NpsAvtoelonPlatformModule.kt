package kz.albevo.npsavtoelon.di

import kz.albevo.npsavtoelon.data.datasource.LocalNpsLoadCacheDataSource
import kz.albevo.npsavtoelon.data.mapper.NpsAnswerFactory
import kz.albevo.npsavtoelon.data.repository.DefaultNpsInAppReviewRepository
import kz.albevo.npsavtoelon.domain.repository.NpsInAppReviewRepository
import kz.albevo.npsavtoelon.domain.repository.NpsStateDataRepository
import kz.albevo.npsavtoelon.domain.usecase.AppReviewUseCase
import kz.albevo.npsavtoelon.presentation.NpsContract
import kz.albevo.npsavtoelon.presentation.NpsPresenter
import kz.albevo.npsavtoelon.presentation.ViewStateMachineFactory
import kz.albevo.npsavtoelon.presentation.bottomdialog.NpsBottomDialogPresenter
import kz.albevo.sdk.util.kotlin.DefaultKeyboardVisibilityChangeManager
import kz.albevo.sdk.util.kotlin.KeyboardVisibilityChangeManager
import org.koin.dsl.module

/**
 * What the Android app supplies to the NPS modules: the store of request and answer times, kept
 * in the app's Settings.Editor, and the presenters of NpsView and its bottom sheet.
 */
internal val npsAvtoelonPlatformModule = module {
    factory { LocalNpsLoadCacheDataSource(get()) }

    // One in-app review state for the app: the presenter enables it, the review handler marks it
    // initialized.
    single<NpsInAppReviewRepository> { DefaultNpsInAppReviewRepository() }

    factory { NpsAnswerFactory(get()) }

    factory { ViewStateMachineFactory() }

    // Each NpsView gets its own presenter, whose chosen rate and answers the review check reads.
    factory<NpsContract.Presenter> {
        val npsStateDataRepository = NpsStateDataRepository()
        NpsPresenter(
            loadNpsUseCase = get(),
            sendNpsAnswerUseCase = get(),
            appReviewUseCase = AppReviewUseCase(get(), npsStateDataRepository),
            npsInAppReviewRepository = get(),
            npsStateDataRepository = npsStateDataRepository,
            iconProvider = get(),
            npsAnswerFactory = get(),
            viewStateMachineFactory = get()
        )
    }

    factory { NpsBottomDialogPresenter(get()) }

    factory<KeyboardVisibilityChangeManager> { DefaultKeyboardVisibilityChangeManager() }
}
