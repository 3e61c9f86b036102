package uz.avtoelon.postv3

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import uz.avtoelon.postv3.analytics.PostAdvertPhotoAnalyticsFacade
import uz.avtoelon.postv3.data.advert.save.DefaultPostLocalDraftProceedAdvertDataSource
import uz.avtoelon.postv3.data.advert.save.DefaultPostLocalDraftProceedAdvertRepository
import uz.avtoelon.postv3.data.advert.save.PostLocalDraftProceedAdvertDataSource
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.pricehints.DefaultPriceHintsCreator
import uz.avtoelon.postv3.domain.pricehints.DefaultPriceHintsFormatter
import uz.avtoelon.postv3.domain.pricehints.PriceHintsCreator
import uz.avtoelon.postv3.domain.pricehints.PriceHintsFormatter
import uz.avtoelon.postv3.domain.repository.PostLocalDraftProceedAdvertRepository
import uz.avtoelon.postv3.domain.usecase.advert.SaveLocalDraftProceedAdvertUseCase
import uz.avtoelon.postv3.presentation.PostAdvertRouter
import uz.avtoelon.postv3.presentation.mapper.PostParameterListItemViewDataMapper
import uz.avtoelon.postv3.presentation.mapper.PostParameterViewDataMapper
import uz.avtoelon.postv3.presentation.screen.contacts.unauthorzed.PostContactsUnauthorizedRouter
import uz.avtoelon.postv3.presentation.screen.contacts.unauthorzed.PostContactsUnauthorizedViewModel
import uz.avtoelon.postv3.presentation.screen.parameter.dialog.PostParameterListBottomSheetRouter
import uz.avtoelon.postv3.presentation.screen.regular.PostRegularViewModel
import uz.avtoelon.ui.vertical_buttons.PostDraftProceedAdvertDialogRouter

private const val ADVERT_PLACEMENT_RULES_PATH = "/wv/articles/service-regulations/"
private const val SIMILAR_ADVERTS_AVERAGE_PRICE_SUFFIX = "/wv/related/"

val postNewAdvertModule = module {

    // Factory yields a new router per injection; none are shared.
    factory {
        PostAdvertRouter()
    }

    factory {
        PostParameterListItemViewDataMapper(iconMapper = get())
    }

    // Callers must pass PostScreenData through parametersOf when resolving this view model, or
    // Koin fails at resolution. The parameter view-data mapper is built here directly, not taken
    // from the container.
    viewModel { (screenData: PostScreenData) ->
        PostRegularViewModel(
            screenData = screenData,
            parameterViewDataMapper = PostParameterViewDataMapper(),
            saveAndGoForwardUseCase = this.get(),
            getParametersUseCase = get(),
            validateParameterUseCase = this.get(),
            shouldShowNextButtonUseCase = this.get(),
            currentAdvertRepository = this.get(),
            analyticsFacade = get(),
            fetcher = get()
        )
    }

    factory {
        PostParameterListBottomSheetRouter()
    }

    factory<PriceHintsCreator> {
        DefaultPriceHintsCreator()
    }

    factory<PriceHintsFormatter> {
        DefaultPriceHintsFormatter(resourceManager = get())
    }

    factory {
        PostContactsUnauthorizedRouter()
    }

    // Declared with viewModel so the instance follows its owner's ViewModel lifecycle instead of
    // being recreated on each injection.
    viewModel {
        PostContactsUnauthorizedViewModel(
            confirmationInteractor = get(),
            resourceManager = get(),
            phoneNumberUtils = get(),
            connectionStatusProvider = get(),
            analyticsFacade = get(),
            loginAnalyticsLogger = get()
        )
    }

    factory { PostAdvertPhotoAnalyticsFacade(analyticsFacade = get()) }

    // Bound to the interface type, so consumers must request PostLocalDraftProceedAdvertRepository
    // rather than the default class.
    factory<PostLocalDraftProceedAdvertRepository> {
        DefaultPostLocalDraftProceedAdvertRepository(dataSource = get())
    }

    // The repository argument resolves to the interface binding declared above, so swapping that
    // binding changes what this use case saves through.
    factory {
        SaveLocalDraftProceedAdvertUseCase(
            repository = get(),
            currentAdvertRepository = get(),
            screensRepository = get(),
            advertisementTitleRepository = get()
        )
    }

    // androidContext() only works if startKoin registered an Android context; otherwise resolution
    // throws.
    factory<PostLocalDraftProceedAdvertDataSource> {
        DefaultPostLocalDraftProceedAdvertDataSource(context = androidContext())
    }

    factory {
        PostDraftProceedAdvertDialogRouter()
    }
}
