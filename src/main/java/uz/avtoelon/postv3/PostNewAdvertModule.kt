package uz.avtoelon.postv3

import kz.albevo.kolesadesign.dialog.bottom_progress_with_errors.BottomProgressWithErrorsRouter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import uz.avtoelon.message.analytics.MessageOpenPostAdvertAnalyticsFacade
import uz.avtoelon.postv3.analytics.ModelAutocompleteAnalyticsFacade
import uz.avtoelon.postv3.analytics.PostAdvertAnalyticsFacade
import uz.avtoelon.postv3.analytics.PostAdvertPhotoAnalyticsFacade
import uz.avtoelon.postv3.analytics.PostSafetyAnalyticsFacade
import uz.avtoelon.postv3.analytics.ThinClientCityOrRegionAnalyticsFacade
import uz.avtoelon.postv3.data.advert.save.CurrentAdvertCacheAnalyticsDataSource
import uz.avtoelon.postv3.data.advert.save.CurrentAdvertCacheDataSource
import uz.avtoelon.postv3.data.advert.save.CurrentAdvertLocalDataSource
import uz.avtoelon.postv3.data.advert.save.PostLocalDraftProceedAdvertDataSource
import uz.avtoelon.postv3.data.mapper.AveragePriceRangeMapper
import uz.avtoelon.postv3.data.mapper.PostAdvertMapper
import uz.avtoelon.postv3.data.mapper.PostAdvertisementToSavedParameterMapper
import uz.avtoelon.postv3.data.mapper.PostCategoryIdToCategoryNameMapper
import uz.avtoelon.postv3.data.mapper.PostCityOrRegionMapperAbTest
import uz.avtoelon.postv3.data.mapper.PostParameterMapper
import uz.avtoelon.postv3.data.mapper.PostParameterValueMapper
import uz.avtoelon.postv3.data.parameters.PostParameterCacheDataSource
import uz.avtoelon.postv3.data.parameters.PostParameterLocalDbDataSource
import uz.avtoelon.postv3.data.parameters.PostProceedAdvertSourceCacheDataSource
import uz.avtoelon.postv3.data.parameters.screen.PostScreenParameterRepositoriesFactory
import uz.avtoelon.postv3.data.parameters.screen.ScreensCacheDataSource
import uz.avtoelon.postv3.domain.factory.PostErrorMessageFactory
import uz.avtoelon.postv3.domain.pricehints.PriceHintsCreator
import uz.avtoelon.postv3.domain.pricehints.PriceHintsFormatter
import uz.avtoelon.postv3.domain.repository.AdvertStatusRepository
import uz.avtoelon.postv3.domain.repository.PostAdvertisementTitleRepository
import uz.avtoelon.postv3.domain.repository.PostAveragePriceRepository
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.domain.repository.PostDraftAdvertRepository
import uz.avtoelon.postv3.domain.repository.PostLocalDraftProceedAdvertRepository
import uz.avtoelon.postv3.domain.repository.PostParameterRepository
import uz.avtoelon.postv3.domain.repository.PostProceedAdvertSourceRepository
import uz.avtoelon.postv3.domain.repository.PostScreensRepository
import uz.avtoelon.postv3.domain.repository.PostSectionRepository
import uz.avtoelon.postv3.domain.repository.PostSendAdvertRepository
import uz.avtoelon.postv3.domain.repository.ThinClientAbTestKeyRepository
import uz.avtoelon.postv3.domain.usecase.advert.AdvertDraftLocalKeyValidityUseCase
import uz.avtoelon.postv3.domain.usecase.advert.ClearAutoCarCategoryParamsUseCase
import uz.avtoelon.postv3.domain.usecase.advert.ClearDraftUseCase
import uz.avtoelon.postv3.domain.usecase.advert.CreateAdvertInteractor
import uz.avtoelon.postv3.domain.usecase.advert.LockLocalDraftUseCase
import uz.avtoelon.postv3.domain.usecase.advert.PostAdvertFeedbackCesStrategy
import uz.avtoelon.postv3.domain.usecase.advert.ProceedDraftAdvertInteractor
import uz.avtoelon.postv3.domain.usecase.advert.RestoreColdStartUseCase
import uz.avtoelon.postv3.domain.usecase.advert.RestoreDraftUseCase
import uz.avtoelon.postv3.domain.usecase.advert.SaveLocalDraftProceedAdvertUseCase
import uz.avtoelon.postv3.domain.usecase.averageprice.GetAveragePriceUseCase
import uz.avtoelon.postv3.domain.usecase.parameters.CleanAutoParameterValuesUseCase
import uz.avtoelon.postv3.domain.usecase.parameters.GetModelPredefinedOrGeneratedYearsInteractor
import uz.avtoelon.postv3.domain.usecase.parameters.GetModelStartEndProductionYearsUseCase
import uz.avtoelon.postv3.domain.usecase.parameters.GetParametersUseCase
import uz.avtoelon.postv3.domain.usecase.parameters.PreloadCityOrRegionUseCase
import uz.avtoelon.postv3.domain.usecase.parameters.SaveCityOrRegionParameterUseCase
import uz.avtoelon.postv3.domain.usecase.parameters.SaveCityOrRegionParameterUseCaseAbTest
import uz.avtoelon.postv3.domain.usecase.parameters.SaveParametersValueUseCase
import uz.avtoelon.postv3.domain.usecase.parameters.ValidateParameterUseCase
import uz.avtoelon.postv3.domain.usecase.screens.BeginPostAdvertUseCase
import uz.avtoelon.postv3.domain.usecase.screens.GoBackwardFromBrandUseCase
import uz.avtoelon.postv3.domain.usecase.screens.GoBackwardFromParametersWithRequiredInputUseCase
import uz.avtoelon.postv3.domain.usecase.screens.GoBackwardUseCase
import uz.avtoelon.postv3.domain.usecase.screens.GoBrandUseCase
import uz.avtoelon.postv3.domain.usecase.screens.GoForwardUseCase
import uz.avtoelon.postv3.domain.usecase.screens.GoPhotoUseCase
import uz.avtoelon.postv3.domain.usecase.screens.ModelAutocompleteInteractor
import uz.avtoelon.postv3.domain.usecase.screens.PositionInteractor
import uz.avtoelon.postv3.domain.usecase.screens.SaveAndGoForwardUseCase
import uz.avtoelon.postv3.domain.usecase.screens.SaveAndSendFirstStageOrGoForwardUseCase
import uz.avtoelon.postv3.domain.usecase.screens.ShouldShowNextButtonPriceUseCase
import uz.avtoelon.postv3.domain.usecase.screens.ShouldShowNextButtonUseCase
import uz.avtoelon.postv3.domain.usecase.screens.ShouldShowSkipButtonUseCase
import uz.avtoelon.postv3.domain.usecase.screens.UpdateScreensUseCase
import uz.avtoelon.postv3.domain.usecase.sections.GetSectionsUseCase
import uz.avtoelon.postv3.domain.usecase.similaradverts.SimilarAdvertsInteractor
import uz.avtoelon.postv3.hardcoded.PostHardcodedScreens
import uz.avtoelon.postv3.photo.domain.usecase.UploadPhotosInAdvanceInteractor
import uz.avtoelon.postv3.presentation.PostAdvertRouter
import uz.avtoelon.postv3.presentation.PostAdvertSharedViewModel
import uz.avtoelon.postv3.presentation.PostProgressWithErrorDialogFactory
import uz.avtoelon.postv3.presentation.mapper.PostParameterListIconMapper
import uz.avtoelon.postv3.presentation.mapper.PostParameterListItemViewDataMapper
import uz.avtoelon.postv3.presentation.mapper.PostParameterSectionListItemViewDataMapper
import uz.avtoelon.postv3.presentation.mapper.PostSourceMapper
import uz.avtoelon.postv3.presentation.screen.PostAdvertScreenRouter
import uz.avtoelon.postv3.presentation.screen.brand.PostBrandBottomSheetDialogRouter
import uz.avtoelon.postv3.presentation.screen.brand.PostBrandBottomSheetDialogViewModel
import uz.avtoelon.postv3.presentation.screen.brand.PostBrandOrModelViewModel
import uz.avtoelon.postv3.presentation.screen.category.PostCategoryRouter
import uz.avtoelon.postv3.presentation.screen.category.PostCategoryViewModel
import uz.avtoelon.postv3.presentation.screen.city.PostCityOrRegionRouter
import uz.avtoelon.postv3.presentation.screen.city.PostCityOrRegionViewModel
import uz.avtoelon.postv3.presentation.screen.city.PostCityOrRegionViewModelAbTest
import uz.avtoelon.postv3.presentation.screen.color.PostColorViewModel
import uz.avtoelon.postv3.presentation.screen.contacts.PostContactsViewModel
import uz.avtoelon.postv3.presentation.screen.contacts.unauthorzed.PostContactsUnauthorizedRouter
import uz.avtoelon.postv3.presentation.screen.contacts.unauthorzed.PostContactsUnauthorizedViewModel
import uz.avtoelon.postv3.presentation.screen.description.PostDescriptionViewModel
import uz.avtoelon.postv3.presentation.screen.list.PostListViewModel
import uz.avtoelon.postv3.presentation.screen.parameter.PostParameterViewModel
import uz.avtoelon.postv3.presentation.screen.parameter.dialog.PostParameterListBottomSheetRouter
import uz.avtoelon.postv3.presentation.screen.parameter.dialog.PostParameterListBottomSheetViewModel
import uz.avtoelon.postv3.presentation.screen.parameterhideparams.PostParameterHideParamsViewModel
import uz.avtoelon.postv3.presentation.screen.parameterspare.PostSpareParameterViewModel
import uz.avtoelon.postv3.presentation.screen.price.PostPriceViewModel
import uz.avtoelon.postv3.presentation.screen.price.similaradverts.PostSimilarAdvertsRouter
import uz.avtoelon.postv3.presentation.screen.price.similaradverts.PostSimilarAdvertsViewModel
import uz.avtoelon.postv3.presentation.screen.price.similaradverts.PostSimilarAdvertsWebViewJavaScriptCallBack
import uz.avtoelon.postv3.presentation.screen.regular.ChoiceViewDataMapper
import uz.avtoelon.postv3.presentation.screen.regular.PostRegularViewModel
import uz.avtoelon.postv3.presentation.screen.regular.SelectListViewDataMapper
import uz.avtoelon.postv3.presentation.screen.regular.factory.PostParameterViewFactory
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.PostParameterSpannableFactory
import uz.avtoelon.postv3.presentation.screen.year.PostYearViewModel
import uz.avtoelon.success.domain.CreateStateForSuccessScreenUseCase
import uz.avtoelon.ui.vertical_buttons.PostDraftProceedAdvertDialogRouter

/**
 * Koin scopes in this module: `single` builds one instance per Koin container and keeps it,
 * `factory` builds a new instance on every resolution, and `viewModel` ties the instance to the
 * requesting ViewModelStoreOwner. Shared in-memory state lives only in the `single` cache data
 * sources below. Repositories and use cases are cheap factories that reach that state through
 * them.
 */
val postNewAdvertModule = module {

    // The activity, fragment manager and dialog factories come from the caller's parametersOf, not
    // from the container. Resolving this without parameters throws. controller and
    // safetyInfoWebViewClient use getOrNull, so a caller may leave them out and the router
    // receives null.
    factory<PostAdvertRouter> {
        PostAdvertRouter(
            activity = it.get(),
            controller = it.getOrNull(),
            safetyInfoWebViewClient = it.getOrNull(),
            bottomSheetFactory = it.get(),
            popUpDialogFactory = it.get(),
        )
    }

    // This and the AbTest variant below are both registered, and neither replaces the other. Which
    // one a screen gets depends only on the class it asks for.
    viewModel {
        PostCityOrRegionViewModel(
            saveCityOrRegionParameterUseCase = get(),
            shouldShowSkipButtonUseCase = get(),
            postScreensRepository = get(),
            parameterRepository = get(),
            getParametersUseCase = get(),
            postAdvertRouter = get(),
            strings = get(),
        )
    }

    // Same dependencies as PostCityOrRegionViewModel plus the AbTest save use case. Both save use
    // cases are injected, so this view model can call either one.
    viewModel {
        PostCityOrRegionViewModelAbTest(
            saveCityOrRegionParameterUseCase = get(),
            saveCityOrRegionParameterUseCaseAbTest = get(),
            shouldShowSkipButtonUseCase = get(),
            postScreensRepository = get(),
            parameterRepository = get(),
            getParametersUseCase = get(),
            postAdvertRouter = get(),
            strings = get()
        )
    }

    // Its dependency list matches SaveCityOrRegionParameterUseCase exactly. Each is a separate
    // factory, so adding a dependency to one does not add it to the other.
    factory<SaveCityOrRegionParameterUseCaseAbTest> {
        SaveCityOrRegionParameterUseCaseAbTest(
            parameterRepository = get(),
            postCurrentAdvertRepository = get(),
            postAdvertisementToSavedParameterMapper = get(),
            screensRepository = get(),
            getModelPredefinedOrGeneratedYearsInteractor = get(),
            advertFeedbackCesStrategy = get(),
            getModelStartEndProductionYears = get(),
            goBackwardFromParametersWithRequiredInputUseCase = get(),
            goForwardUseCase = get(),
            goBackwardUseCase = get(),
        )
    }

    factory<PreloadCityOrRegionUseCase> {
        PreloadCityOrRegionUseCase(
            postScreensRepository = get(),
            getParametersUseCase = get(),
        )
    }

    viewModel {
        PostCategoryViewModel(
            postAdvertRouter = get(),
            strings = get(),
            postErrorMessageFactory = get(),
            postScreensRepository = get(),
            postCategoryRouter = get(),
            advertStatusRepository = get(),
            sharedViewModel = get(),

            pushKeyRepository = get(),
            featureToggleRepository = get(),
        )
    }

    // category is taken from the caller's parameters. Every other argument comes from the
    // container, so a missing category fails only at resolution time.
    viewModel {
        PostBrandOrModelViewModel(
            router = get(),
            postParameterListItemViewDataMapper = get(),
            strings = get(),
            category = it.get(),
            parametersUseCase = get(),
            saveParametersValueUseCase = get(),
            autocompleteInteractor = get(),
            reportWebViewFactory = get(),
            autocompleteAnalyticsFacade = get(),
            doesCategoryContainModelUseCase = get(),
            autocompleteExperimentRepository = get(),
            safetyAnalyticsFacade = get(),
            goBackwardUseCase = get(),
            goForwardUseCase = get(),
            goBrandUseCase = get(),
            advertFeedbackCesStrategy = get()
        )
    }

    viewModel {
        PostListViewModel(
            router = get(),
            postParameterListItemViewDataMapper = get(),
            strings = get(),
            parametersUseCase = get(),
            saveParametersValueUseCase = get(),
            doesCategoryContainModelUseCase = get(),
            goForwardUseCase = get(),
            goBackwardUseCase = get(),
            postSourceMapper = get(),
        )
    }

    // The first parametersOf value is destructured and cast to String. Passing no parameter, or a
    // non-String first value, fails when Koin builds the instance.
    viewModel { (parameterType: String) ->
        PostColorViewModel(
            parameterType = parameterType,
            router = get(),
            colorMapper = get(),
            parametersUseCase = get(),
            saveParametersValueUseCase = get(),
            goForwardUseCase = get(),
            goBackwardUseCase = get(),
        )
    }

    factory<PostParameterListItemViewDataMapper> {
        PostParameterListItemViewDataMapper(context = get())
    }

    // parameters and categoryId come from the caller's parametersOf. This differs from
    // PostPriceViewModel and PostContactsViewModel, which resolve `parameters` from the container.
    viewModel {
        PostRegularViewModel(
            analyticsFacade = get(),
            router = get(),
            getModelPredefinedOrGeneratedYearsInteractor = get(),
            getModelStartEndProductionYearsUseCase = get(),
            selectListMapper = get(),
            strings = get(),
            viewDataMapper = get(),
            localStorage = get(),
            viewIdGenerator = get(),
            viewFactory = get(),
            viewDataDelegateFactory = get(),
            parameters = it.get(),
            categoryId = it.get(),
            saveParametersValueUseCase = get(),
            shouldShowNextButtonUseCase = get(),
            goBackwardFromParametersWithRequiredInputUseCase = get(),
            goForwardUseCase = get(),
            goPhotoUseCase = get(),
            goBackwardUseCase = get(),
            cleanAutoParameterValuesUseCase = get(),
            averagePriceRangeMapper = get(),
            similarAdvertsIsEnableUseCase = get(),
            loadSimilarAdverts = get(),
            parametersUseCase = get(),
            advertFeedbackCesStrategy = get()
        )
    }

    viewModel {
        PostDescriptionViewModel(
            router = get(),
            postParameterListItemViewDataMapper = get(),
            strings = get(),
            parametersUseCase = get(),
            saveParametersValueUseCase = get(),
            goForwardUseCase = get(),
            goBackwardUseCase = get(),
        )
    }

    // Here `parameters` is resolved with plain get(), not it.get(). It therefore comes from a
    // container definition, and anything the caller passes through parametersOf is ignored for it.
    viewModel {
        PostPriceViewModel(
            router = get(),
            parameters = get(),
            parametersUseCase = get(),
            strings = get(),
            saveParametersValueUseCase = get(),
            shouldShowNextButtonPriceUseCase = get(),
            goForwardUseCase = get(),
            goBackwardUseCase = get(),
            similarAdvertsIsEnableUseCase = get(),
            saveAndGoForwardUseCase = get(),
            priceHintsFormatter = get(),
            priceHintsCreator = get(),
            dispatcherProvider = get()
        )
    }

    viewModel {
        PostContactsViewModel(
            strings = get(),
            parameters = get(),
            parametersUseCase = get(),
            router = get(),
            localStorage = get(),
            sharedViewModel = get(),
            saveParametersValueUseCase = get(),
            currentAdvertRepository = get(),
            shouldShowNextButtonUseCase = get(),
            goPhotoUseCase = get(),
            saveAndGoForwardUseCase = get(),
            goBackwardUseCase = get(),
            saveAndSendFirstStageOrGoForwardUseCase = get(),
        )
    }

    // Has no dependencies. Other definitions in this module obtain it through `sharedViewModel =
    // get()`.
    viewModel {
        PostAdvertSharedViewModel()
    }

    viewModel {
        PostSimilarAdvertsViewModel(
            parameters = get(),
            parametersUseCase = get(),
            strings = get(),
            averagePriceRangeMapper = get(),
            similarAdvertsInteractor = get(),
            router = get(),
            category = it.get(),
            goForwardUseCase = get(),
            goBackwardUseCase = get(),
        )
    }

    viewModel {
        PostYearViewModel(
            category = it.get(),
            getModelPredefinedOrGeneratedYearsInteractor = get(),
            parametersUseCase = get(),
            strings = get(),
            saveParametersValueUseCase = get(),
            goForwardUseCase = get(),
            goBackwardUseCase = get(),
        )
    }

    // Kept as a single, so createAdvertRepository and advertStatusRepository are resolved once, on
    // first use, and reused for the container's lifetime.
    single<CreateAdvertInteractor> {
        CreateAdvertInteractor(
            createAdvertRepository = get(),
            advertStatusRepository = get(),
        )
    }

    // Kept as a single, so sharedViewModel, localStorage and the other dependencies are resolved
    // once, on first creation, and held for the container's lifetime. Later resolutions of
    // sharedViewModel elsewhere do not reach this instance.
    single<UploadPhotosInAdvanceInteractor> {
        UploadPhotosInAdvanceInteractor(
            uploadPhotoInteractor = get(),
            postAdvertAnalyticsFacade = get(),
            saveTempPhotosInteractor = get(),
            localStorage = get(),
            translate = get(),
            sharedViewModel = get(),
            adjust = get(),
        )
    }

    // Must stay a single. Every PostScreensRepository is a new factory instance, and only this
    // shared cache lets them see the same screen list. As a factory, each repository would start
    // from an empty cache.
    single<ScreensCacheDataSource> { ScreensCacheDataSource() }

    // Shared by every PostCurrentAdvertRepository instance. The factory-built repositories agree
    // on the current advert only because this is a single.
    single<CurrentAdvertCacheDataSource> { CurrentAdvertCacheDataSource() }

    // Must stay a single for the same reason as CurrentAdvertCacheDataSource: each
    // PostCurrentAdvertRepository instance reads it.
    single<CurrentAdvertCacheAnalyticsDataSource> { CurrentAdvertCacheAnalyticsDataSource() }

    // The single parameter cache behind every factory-built PostParameterRepository and
    // PostAdvertisementToSavedParameterMapper. Its key mapper is resolved once, when the cache is
    // first created.
    single<PostParameterCacheDataSource> {
        PostParameterCacheDataSource(
            localParametersKeyMapper = get()
        )
    }

    // Single, so a source recorded through one PostProceedAdvertSourceRepository instance can be
    // read through any other.
    single<PostProceedAdvertSourceCacheDataSource> {
        PostProceedAdvertSourceCacheDataSource()
    }

    factory<ProceedDraftAdvertInteractor> {
        ProceedDraftAdvertInteractor(
            currentAdvertRepository = get(),
            createAdvertRepository = get(),
            localDraftProceedAdvertRepository = get(),
            postScreensRepository = get(),
            advertStatusRepository = get(),
            advertFeedbackCesStrategy = get(),
            postSendAdvertRepository = get(),
            parametersUseCase = get(),
        )
    }

    factory<AdvertDraftLocalKeyValidityUseCase> {
        AdvertDraftLocalKeyValidityUseCase(
            localStorage = get(),
            currentTimeProvider = get(),
        )
    }

    factory<PostAdvertisementToSavedParameterMapper> {
        PostAdvertisementToSavedParameterMapper(
            featureToggleRepository = get(),
            postParameterCacheDataSource = get(),
            postParameterValueMapper = get(),
        )
    }

    factory<PostCategoryIdToCategoryNameMapper> {
        PostCategoryIdToCategoryNameMapper(
            sectionRepository = get()
        )
    }

    // viewModel comes from the caller's parameters, so each router is bound to the view model that
    // requested it. The dialog factories come from the container.
    factory<PostCityOrRegionRouter> {
        PostCityOrRegionRouter(
            viewModel = it.get(),
            allowTransferDialogFactory = get(),
            successDialogFactory = get(),
        )
    }

    // As with PostCityOrRegionRouter, viewModel comes from the caller's parameters and every
    // dialog factory from the container.
    factory<PostCategoryRouter> {
        PostCategoryRouter(
            viewModel = it.get(),
            changeCategoryDialogFactory = get(),
            changeAutoBrandDialogFactory = get(),
            allowTransferDialogFactory = get(),
            successDialogFactory = get(),
            autoGalleryDialogFactory = get(),
            categoryInsertSpaName = get(),
            categoryInsertSpa = get(),
            webViewDialogFactory = get(),
        )
    }

    // context is the container's Context, while childFragmentManager and viewModel must be passed
    // by the caller. Resolving without both parameters throws.
    factory<PostAdvertScreenRouter> {
        PostAdvertScreenRouter(
            context = get(),
            viewModel = it.get(),
            messageAnalyticsFacade = get(),
            childFragmentManager = it.get(),
            safetyAnalyticsFacade = get(),
            notificationController = get(),
            webViewDialogFactory = get(),
            pushKeyRepository = get(),
        )
    }

    // Each resolution builds a new GoForwardUseCase, GoPhotoUseCase and SaveAndGoForwardUseCase.
    // That last one builds yet another GoForwardUseCase of its own, so no navigation state lives
    // in these objects. Screen state sits in the single ScreensCacheDataSource behind
    // PostScreensRepository.
    factory<GoBrandUseCase> {
        GoBrandUseCase(
            postScreensRepository = get(),
            goPhotoUseCase = get(),
            goForwardUseCase = get(),
            saveAndGoForwardUseCase = get(),
        )
    }

    factory<SaveAndGoForwardUseCase> {
        SaveAndGoForwardUseCase(
            saveLocalDraftProceedAdvertUseCase = get(),
            goForwardUseCase = get(),
        )
    }

    factory<GoForwardUseCase> {
        GoForwardUseCase(
            currentAdvertRepository = get(),
            postScreensRepository = get(),
            goPhotoUseCase = get(),
        )
    }

    factory<GoBackwardUseCase> {
        GoBackwardUseCase(
            postScreensRepository = get(),
            postCurrentAdvertRepository = get(),
            advertFeedbackCesStrategy = get()
        )
    }

    factory<GoPhotoUseCase> {
        GoPhotoUseCase(
            postScreensRepository = get(),
        )
    }

    factory<UpdateScreensUseCase> {
        UpdateScreensUseCase(
            advertStatusRepository = get(),
            screensRepository = get(),
            postCurrentAdvertRepository = get(),
            postSectionRepository = get(),
            featureToggleRepository = get(),
        )
    }

    factory<GoBackwardFromBrandUseCase> {
        GoBackwardFromBrandUseCase(
            parameterRepository = get(),
            postCurrentAdvertRepository = get(),
            postScreensRepository = get(),
            goPhotoUseCase = get(),
        )
    }

    factory<GoBackwardFromParametersWithRequiredInputUseCase> {
        GoBackwardFromParametersWithRequiredInputUseCase(
            parameterRepository = get(),
            postScreensRepository = get(),
            postCurrentAdvertRepository = get(),
            goPhotoUseCase = get(),
            getModelStartEndProductionYearsUseCase = get(),
            getModelPredefinedOrGeneratedYearsInteractor = get(),
            advertFeedbackCesStrategy = get()
        )
    }

    factory<GetSectionsUseCase> {
        GetSectionsUseCase(
            postSectionRepository = get(),
        )
    }

    // Same constructor arguments as the AbTest variant. The two definitions are independent, so a
    // change to one does not reach the other.
    factory<SaveCityOrRegionParameterUseCase> {
        SaveCityOrRegionParameterUseCase(
            parameterRepository = get(),
            postCurrentAdvertRepository = get(),
            postAdvertisementToSavedParameterMapper = get(),
            screensRepository = get(),
            getModelPredefinedOrGeneratedYearsInteractor = get(),
            advertFeedbackCesStrategy = get(),
            getModelStartEndProductionYears = get(),
            goBackwardFromParametersWithRequiredInputUseCase = get(),
            goForwardUseCase = get(),
            goBackwardUseCase = get(),
        )
    }

    factory<CleanAutoParameterValuesUseCase> {
        CleanAutoParameterValuesUseCase(
            parameterRepository = get(),
            updateScreensUseCase = get(),
            cleanAutoCarCategoryParamsUseCase = get(),
        )
    }

    factory<SaveParametersValueUseCase> {
        SaveParametersValueUseCase(
            parameterRepository = get(),
            currentAdvertRepository = get(),
            postAdvertisementToSavedParameterMapper = get(),
            advertFeedbackCesStrategy = get(),
            postDraftAdvertRepository = get(),
            saveLocalDraftProceedAdvertUseCase = get(),
            featureToggleRepository = get(),
            postScreensRepository = get(),
        )
    }

    factory<ShouldShowSkipButtonUseCase> {
        ShouldShowSkipButtonUseCase(
            parameterRepository = get(),
        )
    }

    factory<ShouldShowNextButtonUseCase> {
        ShouldShowNextButtonUseCase(
            parameterRepository = get(),
        )
    }

    factory<ShouldShowNextButtonPriceUseCase> {
        ShouldShowNextButtonPriceUseCase(
            parameterRepository = get(),
        )
    }

    // The draft is restored from three places: the repository, localStorage and
    // CurrentAdvertLocalDataSource. currentTimeProvider is injected rather than read from the
    // system clock.
    factory<RestoreDraftUseCase> {
        RestoreDraftUseCase(
            currentAdvertRepository = get(),
            localStorage = get(),
            postCurrentAdvertRepository = get(),
            currentAdvertLocalDataSource = get(),
            updateScreensUseCase = get(),
            postScreensRepository = get(),
            currentTimeProvider = get(),
        )
    }

    // Receives lockLocalDraftUseCase and a dispatcherProvider. The dispatcher it runs on is
    // whatever the container supplies, not a fixed one.
    factory<RestoreColdStartUseCase> {
        RestoreColdStartUseCase(
            updateScreensUseCase = get(),
            currentAdvertRepository = get(),
            postScreensRepository = get(),
            advertStatusRepository = get(),
            gson = get(),
            currentTimeProvider = get(),
            dispatcherProvider = get(),
            lockLocalDraftUseCase = get(),
        )
    }

    factory<ClearDraftUseCase> {
        ClearDraftUseCase(
            postParameterRepository = get(),
            postCurrentAdvertRepository = get(),
            localStorage = get(),
            featureToggleRepository = get(),
        )
    }

    factory<BeginPostAdvertUseCase> {
        BeginPostAdvertUseCase(
            updateScreensUseCase = get(),
            categoryInteractor = get(),
            analyticsFacade = get(),
            safetyAnalyticsFacade = get(),
            currentAdvertRepository = get(),
            authInteractor = get(),
            postScreensRepository = get(),
            productOfferAdvertInteractor = get(),
            featureToggleRepository = get(),
            clearDraftUseCase = get(),
            advertFeedbackCesStrategy = get()
        )
    }

    factory<ClearAutoCarCategoryParamsUseCase> {
        ClearAutoCarCategoryParamsUseCase(
            autoCarParamNamesInteractor = get(),
            autoBrandParamNamesInteractor = get(),
            autoGenerationParamNamesInteractor = get(),
            categoryIntParamNamesInteractor = get(),
        )
    }

    factory<LockLocalDraftUseCase> {
        LockLocalDraftUseCase(
            postCurrentAdvertRepository = get(),
            postScreensRepository = get(),
            postLocalDraftProceedAdvertRepository = get(),
            postDraftAdvertRepository = get(),
        )
    }

    factory<SaveAndSendFirstStageOrGoForwardUseCase> {
        SaveAndSendFirstStageOrGoForwardUseCase(
            goForwardUseCase = get(),
            postCurrentAdvertRepository = get(),
            saveLocalDraftProceedAdvertUseCase = get(),
            postScreensRepository = get(),
        )
    }

    factory<PositionInteractor> {
        PositionInteractor(
            postScreensRepository = get(),
        )
    }

    factory<ModelAutocompleteInteractor> {
        ModelAutocompleteInteractor(
            postAdvertisementTitleRepository = get(),
            autocompleteBrandLabelRepository = get(),
        )
    }

    factory<PostHardcodedScreens> {
        PostHardcodedScreens(
            strings = get()
        )
    }

    factory<PostErrorMessageFactory> {
        PostErrorMessageFactory(
            strings = get()
        )
    }

    factory<PostSectionRepository> {
        PostSectionRepository(
            advertApi = get(),
            advertStatusRepository = get(),
            postProceedAdvertSourceRepository = get(),
        )
    }

    factory<PostSendAdvertRepository> {
        PostSendAdvertRepository(
            advertApi = get(),
            advertStatusDataSource = get(),
        )
    }

    // A new repository on every resolution. Shared screen state comes only from the single
    // ScreensCacheDataSource passed in here.
    factory<PostScreensRepository> {
        PostScreensRepository(
            screensCacheDataSource = get(),
            screensRepository = get(),
            parameterRepository = get(),
            productOfferAdvertInteractor = get(),
        )
    }

    factory<AdvertStatusRepository> {
        AdvertStatusRepository(
            advertApi = get(),
            advertStatusDataSource = get(),
        )
    }

    factory<GetParametersUseCase> {
        GetParametersUseCase(
            postCurrentAdvertRepository = get(),
            postParameterRepository = get(),
        )
    }

    factory<GetModelPredefinedOrGeneratedYearsInteractor> {
        GetModelPredefinedOrGeneratedYearsInteractor(
            getModelStartEndProductionYearsUseCase = get()
        )
    }

    factory<GetModelStartEndProductionYearsUseCase> {
        GetModelStartEndProductionYearsUseCase(
            getParametersUseCase = get()
        )
    }

    factory<GetAveragePriceUseCase> {
        GetAveragePriceUseCase(
            postAveragePriceRepository = get(),
        )
    }

    factory<SimilarAdvertsInteractor> {
        SimilarAdvertsInteractor(
            postCurrentAdvertRepository = get(),
            postParameterRepository = get(),
        )
    }

    factory<ValidateParameterUseCase> {
        ValidateParameterUseCase(
            screensRepository = get(),
            postAdvertisementToSavedParameterMapper = get(),
            getModelStartEndProductionYearsUseCase = get(),
            getModelPredefinedOrGeneratedYearsInteractor = get()
        )
    }

    factory<PostParameterLocalDbDataSource> {
        PostParameterLocalDbDataSource(
            sqlAdTorvilioParameterDBDataSource = get(),
            paramsKeyMapper = get(),
            paramStringMapper = get(),
        )
    }

    factory<PostParameterMapper> {
        PostParameterMapper(
            context = get(),
        )
    }

    // A new repository on every resolution. Parameter values persist across instances through the
    // single PostParameterCacheDataSource and the local DB data source.
    factory<PostParameterRepository> {
        PostParameterRepository(
            presetsService = get(),
            postScreenParameterRepositoriesFactory = get(),
            metroService = get(),
            postParameterLocalDbDataSource = get(),
            postParameterCacheDataSource = get(),
            postParameterMapper = get(),
            postParametersLocalKeyMapper = get(),
            postParameterValueMapper = get(),
            featureToggleRepository = get(),
            advertDraftLocalKeyValidityUseCase = get(),
        )
    }

    factory<PostScreenParameterRepositoriesFactory> {
        PostScreenParameterRepositoriesFactory(
            advertApi = get(),
            productOfferAdvertInteractor = get(),
            screensRepository = get(),
            featureToggleRepository = get(),
        )
    }

    factory<ThinClientCityOrRegionAnalyticsFacade> {
        ThinClientCityOrRegionAnalyticsFacade(
            sendAbTestThinClientPostCityOrRegionExperimentInteractor = get(),
            jipsterEventFacade = get(),
            yandexMetricaEventFacade = get(),
            thinClientEventFacade = get(),
            adjustEventFacade = get(),
        )
    }

    // Single, so the A/B key held here is the same for every PostCityOrRegionMapperAbTest, each of
    // which is a new factory instance.
    single<ThinClientAbTestKeyRepository> {
        ThinClientAbTestKeyRepository()
    }

    factory<PostCityOrRegionMapperAbTest> {
        PostCityOrRegionMapperAbTest(
            thinClientAbTestKeyRepository = get()
        )
    }

    // The two cache data sources are singles and the local data source is a factory. Consistency
    // between repository instances therefore rests on the singles.
    factory<PostCurrentAdvertRepository> {
        PostCurrentAdvertRepository(
            currentAdvertCacheAnalyticsDataSource = get(),
            currentAdvertLocalDataSource = get(),
            currentAdvertCacheDataSource = get(),
            paramsKeyMapper = get(),
        )
    }

    factory<PostParameterListIconMapper> {
        PostParameterListIconMapper(
            defaultMapper = get(),
        )
    }

    factory<PostParameterSectionListItemViewDataMapper> {
        PostParameterSectionListItemViewDataMapper(
            context = get(),
        )
    }

    factory<ChoiceViewDataMapper> {
        ChoiceViewDataMapper(
            context = get(),
        )
    }

    factory<SelectListViewDataMapper> {
        SelectListViewDataMapper(
            context = get(),
        )
    }

    factory<PostParameterSpannableFactory> {
        PostParameterSpannableFactory(
            context = get(),
        )
    }

    factory<PostParameterViewFactory> {
        PostParameterViewFactory(
            context = get(),
            featureToggleRepository = get(),
            facade = get(),
            maxValueMapper = get(),
            parameterSpannableFactory = get(),
        )
    }

    factory<PostAdvertMapper> {
        PostAdvertMapper(
            paramsKeyMapper = get(),
        )
    }

    factory<PostAveragePriceRepository> {
        PostAveragePriceRepository(
            securedAdvertApi = get(),
            mapper = get(),
        )
    }

    factory<AveragePriceRangeMapper> {
        AveragePriceRangeMapper(
            averagePriceParamName = get(),
        )
    }

    // viewModel comes from the caller's parameters. context, the analytics interactors and
    // webViewDialogFactory come from the container.
    factory<PostSimilarAdvertsRouter> {
        PostSimilarAdvertsRouter(
            viewModel = it.get(),
            jipTermOfPublication = get(),
            jipSimilarAdvertInteractor = get(),
            webViewDialogFactory = get(),
            context = get(),
        )
    }

    // Bound to the caller-supplied view model. Each resolution creates a new callback object.
    factory<PostSimilarAdvertsWebViewJavaScriptCallBack> {
        PostSimilarAdvertsWebViewJavaScriptCallBack(
            viewModel = it.get(),
        )
    }

    factory<PostProgressWithErrorDialogFactory> {
        PostProgressWithErrorDialogFactory(
            webViewDialogFactory = get(),
            strings = get(),
        )
    }

    factory<BottomProgressWithErrorsRouter> {
        BottomProgressWithErrorsRouter(
            webViewDialogFactory = get(),
            strings = get(),
            bottomSheetFactory = get(),
        )
    }

    factory<PostAdvertAnalyticsFacade> {
        PostAdvertAnalyticsFacade(
            postScreensRepository = get(),
            jipsterEventFacade = get(),
            yandexMetricaEventFacade = get(),
            thinClientEventFacade = get(),
            appSpyEventFacade = get(),
            firebaseEventFacade = get(),
            adjustEventFacade = get(),
        )
    }

    factory<PostSafetyAnalyticsFacade> {
        PostSafetyAnalyticsFacade(
            postScreensRepository = get(),
            safetyAdvertModalAnalyticsFacade = get(),
        )
    }

    factory<ModelAutocompleteAnalyticsFacade> {
        ModelAutocompleteAnalyticsFacade(
            autocompleteExperimentRepository = get(),
            jipsterEventFacade = get(),
            yandexMetricaEventFacade = get(),
            firebaseEventFacade = get(),
            adjustEventFacade = get(),
            updateScreensUseCase = get(),
        )
    }

    factory<PostParameterValueMapper> {
        PostParameterValueMapper(
            context = get(),
        )
    }

    // A factory, so a new instance is built on each resolution. It keeps no in-memory state
    // between resolutions beyond what context and gson give it.
    factory<CurrentAdvertLocalDataSource> {
        CurrentAdvertLocalDataSource(
            context = get(),
            gson = get(),
            paramsKeyMapper = get(),
        )
    }

    // context is the caller's, taken from parametersOf, unlike the other definitions here, which
    // use the container's Context.
    factory<PostBrandBottomSheetDialogRouter> {
        PostBrandBottomSheetDialogRouter(
            context = it.get(),
        )
    }

    // Registered with factory rather than viewModel, so each resolution builds a new instance.
    // Nothing here ties it to a ViewModelStore.
    factory<PostBrandBottomSheetDialogViewModel> {
        PostBrandBottomSheetDialogViewModel(
            strings = get(),
            router = get(),
        )
    }

    // A plain factory, not a viewModel definition. projectId, index, isBackground and screenId
    // must all come from the caller's parametersOf, or resolution throws.
    factory<PostParameterViewModel> {
        PostParameterViewModel(
            router = get(),
            asyncTasks = get(),
            parameterRepository = get(),
            getModelStartEndProductionYearsUseCase = get(),
            getModelPredefinedOrGeneratedYearsInteractor = get(),
            updateScreensUseCase = get(),
            strings = get(),
            parameterViewFactory = get(),
            sharedViewModel = get(),
            parameterViewIdGenerator = get(),
            projectId = it.get(),
            index = it.get(),
            isBackground = it.get(),
            screenId = it.get(),
            viewDataDelegateFactory = get(),
            postCurrentAdvertRepository = get(),
            saveParametersValueUseCase = get(),
            parametersUseCase = get(),
            saveDraftUseCase = get(),
        )
    }

    // A plain factory with projectId from the caller's parameters. Each resolution builds a fresh
    // instance.
    factory<PostParameterHideParamsViewModel> {
        PostParameterHideParamsViewModel(
            parameterRepository = get(),
            viewIdGenerator = get(),
            projectId = it.get(),
            goBackwardFromParametersWithRequiredInputUseCase = get(),
            updateScreensUseCase = get(),
            postAdvertRouter = get(),
            postCurrentAdvertRepository = get(),
            saveLocalDraftProceedAdvertUseCase = get(),
            featureToggleRepository = get(),
            postScreensRepository = get(),
            saveAndSendFirstStageOrGoForwardUseCase = get(),
        )
    }

    // savedSpareParametersValues comes from the caller. This is a plain factory, so every
    // resolution starts from the values passed in.
    factory<PostSpareParameterViewModel> {
        PostSpareParameterViewModel(
            viewDataDelegateFactory = get(),
            viewIdGenerator = get(),
            parameterViewFactory = get(),
            postCurrentAdvertRepository = get(),
            featureToggleRepository = get(),
            savedSpareParametersValues = it.get(),
            saveParametersValueUseCase = get(),
            context = get(),
            categoryRepository = get(),
        )
    }

    // parameter comes from the caller's parameters. router and parameterRepository are resolved
    // from the container.
    factory<PostParameterListBottomSheetViewModel> {
        PostParameterListBottomSheetViewModel(
            router = get(),
            parameterRepository = get(),
            parameter = it.get(),
        )
    }

    // router is the caller-supplied router, passed through parametersOf. Only bottomSheetFactory
    // comes from the container.
    factory<PostParameterListBottomSheetRouter> {
        PostParameterListBottomSheetRouter(
            router = it.get(),
            bottomSheetFactory = get(),
        )
    }

    factory<PriceHintsCreator> {
        PriceHintsCreator(
            priceHintsFormatter = get()
        )
    }

    factory<PriceHintsFormatter> {
        PriceHintsFormatter(
            priceHintsTypeMapper = get(),
            priceHintsBoldMapper = get(),
            context = get()
        )
    }

    // router is taken from the caller's parameters. webDialogFactory comes from the container.
    factory<PostContactsUnauthorizedRouter> {
        PostContactsUnauthorizedRouter(
            router = it.get(),
            webDialogFactory = get(),
        )
    }

    // A plain factory rather than a viewModel definition, so each resolution gives a new instance.
    factory<PostContactsUnauthorizedViewModel> {
        PostContactsUnauthorizedViewModel(
            router = get(),
            strings = get(),
            analytics = get(),
            postScreensRepository = get(),
            goForwardUseCase = get(),
            goBackwardUseCase = get(),
            localStorage = get(),
            featureToggleRepository = get(),
        )
    }

    factory<PostAdvertPhotoAnalyticsFacade> {
        PostAdvertPhotoAnalyticsFacade(
            thinClientEventFacade = get(),
            thinClientInstanceUseCase = get()
        )
    }

    factory<PostLocalDraftProceedAdvertRepository> {
        PostLocalDraftProceedAdvertRepository(
            postLocalDraftProceedAdvertDataSource = get(),
            postScreensRepository = get(),
            postCurrentAdvertRepository = get(),
            postDraftAdvertRepository = get(),
        )
    }

    factory<SaveLocalDraftProceedAdvertUseCase> {
        SaveLocalDraftProceedAdvertUseCase(
            localDraftProceedAdvertRepository = get(),
        )
    }

    factory<PostLocalDraftProceedAdvertDataSource> {
        PostLocalDraftProceedAdvertDataSource(
            localStorage = get(),
            gson = get(),
            currentTimeProvider = get(),
            localStorageKeyMapper = get(),
        )
    }

    factory<PostDraftProceedAdvertDialogRouter> {
        PostDraftProceedAdvertDialogRouter(
            factory = get(),
        )
    }

    factory<PostAdvertisementTitleRepository> {
        PostAdvertisementTitleRepository(
            postCurrentAdvertRepository = get()
        )
    }

    factory<PostSourceMapper> {
        PostSourceMapper(
            strings = get()
        )
    }

    factory<PostDraftAdvertRepository> {
        PostDraftAdvertRepository(
            postCurrentAdvertRepository = get(),
            advertApi = get(),
        )
    }

    factory<MessageOpenPostAdvertAnalyticsFacade> {
        MessageOpenPostAdvertAnalyticsFacade(
            localStorage = get(),
            jipsterEventFacade = get(),
            yandexMetricaEventFacade = get(),
            thinClientEventFacade = get(),
            safetyAnalyticsFacade = get()
        )
    }

    // A thin factory over the single PostProceedAdvertSourceCacheDataSource. Creating many
    // instances does not split the stored source.
    factory<PostProceedAdvertSourceRepository> {
        PostProceedAdvertSourceRepository(
            cacheDataSource = get(),
        )
    }

    factory<CreateStateForSuccessScreenUseCase> {
        CreateStateForSuccessScreenUseCase(
            postCurrentAdvertRepository = get(),
            urlFixer = get(),
        )
    }

    factory<PostAdvertFeedbackCesStrategy> {
        PostAdvertFeedbackCesStrategy(
            postScreensRepository = get(),
            postCurrentAdvertRepository = get(),
            adFeedbackTypeMapper = get(),
            notifyAdFeedbackInteractor = get(),
            dispatcherProvider = get(),
        )
    }
}
