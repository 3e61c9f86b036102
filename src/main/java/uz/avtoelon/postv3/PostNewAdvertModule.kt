/*
 * Registers the object graph for the new-advert posting flow with Koin: view models for each
 * posting screen, the use cases and interactors that move between screens and send the advert, and
 * the repositories, data sources, mappers, routers and analytics facades beneath them. Nothing is
 * built when the module loads; each definition runs only when its type is resolved, and its get()
 * calls pull dependencies from the same container, so the order of definitions inside the block
 * does not matter. Three lifetimes are mixed: factory builds a new object on every resolution,
 * single keeps one per container, and viewModel ties the object to the Android ViewModelStoreOwner
 * that requests it. Several view models need values passed with parametersOf, in the order their
 * lambdas destructure them.
 */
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
import uz.avtoelon.postv3.presentation.factory.SendAdvertErrorMessageTypeFactory
import uz.avtoelon.postv3.presentation.mapper.PostParameterListIconMapper
import uz.avtoelon.postv3.presentation.mapper.PostParameterListItemViewDataMapper
import uz.avtoelon.postv3.presentation.mapper.PostParameterSectionListItemViewDataMapper
import uz.avtoelon.postv3.presentation.mapper.PostSourceMapper
import uz.avtoelon.postv3.presentation.mapper.PostYearPeriodViewDataMapper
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
import org.koin.android.ext.koin.androidContext
import uz.avtoelon.postv3.data.advert.save.DefaultPostLocalDraftProceedAdvertDataSource
import uz.avtoelon.postv3.data.advert.save.DefaultPostLocalDraftProceedAdvertRepository
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.hardcoded.PostScreen
import uz.avtoelon.postv3.presentation.screen.sectionlist.PostSectionListSearchHelper
import uz.avtoelon.util.AndroidUriWrapper
import uz.avtoelon.postv3.domain.pricehints.DefaultPriceHintsCreator
import uz.avtoelon.postv3.domain.pricehints.DefaultPriceHintsFormatter
import uz.avtoelon.postv3.presentation.mapper.PostParameterViewDataMapper

private const val ADVERT_PLACEMENT_RULES_PATH = "/wv/articles/service-regulations/"

/**
 * Joined as-is to the end of the web view base endpoint in the similar-adverts view model
 * definition, so the base is expected to carry no trailing slash.
 */
private const val SIMILAR_ADVERTS_AVERAGE_PRICE_SUFFIX = "/wv/related/"

/**
 * Definitions here resolve only after this module is passed to startKoin or loadKoinModules; a
 * get() for a type that no loaded module provides fails when it runs, not when the module is
 * declared.
 */
val postNewAdvertModule = module {

    // Bound to its concrete class because no type argument is given, so callers must ask for
    // PostAdvertRouter itself, not a supertype.
    factory {
        PostAdvertRouter()
    }

    // Needs no call-site parameters: the screen data is fixed to the city-or-region screen, and a
    // new search helper is built for each view model instead of being resolved, so no search state
    // is shared between instances.
    viewModel {
        PostCityOrRegionViewModel(
            screenData = PostScreenData(PostScreen.CityOrRegion),
            postCurrentAdvertRepository = get(),
            saveCityOrRegionParameterUseCase = get(),
            goForwardUseCase = get(),
            searchHelper = PostSectionListSearchHelper(),
            postErrorMessageFactory = get(),
            viewDataMapper = get(),
            getParametersUseCase = get(),
            postAdvertAnalyticsFacade = get(),
            textSearchAnalyticsDelegate = get(),
            thinClientCityOrRegionAnalyticsFacade = get(),
        )
    }

    // Registers the A/B-test variant of the city-or-region view model as its own type, next to the
    // one above. The scope and any call-site parameters are handed to the definition function,
    // which builds the instance.
    viewModel { PostCityOrRegionViewModelAbTestDefinition(this, it) }

    // Unlike the plain save use case at the later SaveCityOrRegionParameterUseCase binding, this
    // one is bound to the A/B-test type, so each variant of the screen can resolve its own saver.
    factory<SaveCityOrRegionParameterUseCaseAbTest> { SaveCityOrRegionParameterUseCaseAbTestFactory(this, it) }

    factory<PreloadCityOrRegionUseCase> { PreloadCityOrRegionUseCaseDefinition(this, it) }

    viewModel { PostCategoryViewModelDefinition(this, it) }

    viewModel { PostBrandOrModelViewModelFactory(this, it) }

    viewModel { PostListViewModelDefinition(this, it) }

    viewModel { PostColorViewModelDefinition(this, it) }

    // Builds the list item mapper with the icon mapper resolved from the factory bound to
    // PostParameterListIconMapper further down.
    factory {
        PostParameterListItemViewDataMapper(iconMapper = get())
    }

    // The one definition shared by every regular parameter screen: callers pass the PostScreenData
    // with parametersOf, and resolving without it fails when the lambda destructures its
    // parameters. this.get() and get() resolve from the same scope; the view data mapper is built
    // directly, so each view model gets its own.
    viewModel { (screenData: PostScreenData) ->
        PostRegularViewModel(
            screenData = screenData,
            postParameterViewDataMapper = PostParameterViewDataMapper(),
            saveAndGoForwardUseCase = this.get(),
            getParametersUseCase = get(),
            validateParameterUseCase = this.get(),
            shouldShowNextButtonUseCase = this.get(),
            postCurrentAdvertRepository = this.get(),
            postAdvertAnalyticsFacade = get(),
            fetcher = get()
        )
    }

    viewModel { PostDescriptionViewModelDefinition(this, it) }

    viewModel { PostPriceViewModelDefinition(this, it) }

    viewModel { PostContactsViewModelDefinition(this, it) }

    // Parameters are destructured by position, so the caller must pass the source string (which
    // may be null) first and the advert id as a Long second; swapping them or passing an Int for
    // the id fails the cast. The error-message factory is built directly, and every other
    // collaborator, including the two supervisor scopes, comes from the container.
    viewModel { (source: String?, advertId: Long) ->
        PostAdvertSharedViewModel(
            source = source,
            advertId = advertId,
            goBackwardUseCase = get(),
            goBackwardFromBrandUseCase = get(),
            goBackwardFromParametersWithRequiredInputUseCase = get(),
            clearDraftUseCase = get(),
            lockLocalDraftUseCase = get(),
            createStateForSuccessScreenUseCase = get(),
            createAdvertInteractor = get(),
            uploadPhotosInAdvanceInteractor = get(),
            sendAdvertErrorMessageTypeFactory = SendAdvertErrorMessageTypeFactory(),
            mergeSavedSearchesRepository = get(),
            currentAdvertRepository = get(),
            postLocalDraftProceedAdvertRepository = get(),
            postProceedAdvertSourceRepository = get(),
            savedKeyRepository = get(),
            auth = get(),
            fetcher = get(),
            postAdvertAnalyticsFacade = get(),
            postAdvertPhotoAnalyticsFacade = get(),
            postAdvertFeedbackCesStrategy = get(),
            resourceManager = get(),
            uploadPhotoSupervisorScope = get(),
            deletePhotoSupervisorScope = get(),
        )
    }

    viewModel { (currency: String) ->
        PostSimilarAdvertsViewModel(
            currency = currency,
            uriWrapper = AndroidUriWrapper(),
            webViewUrl = getProperty("web_view_endpoint_property", "https://m.classifieds.example") +
                SIMILAR_ADVERTS_AVERAGE_PRICE_SUFFIX,
            localeHelper = get(),
            similarAdvertsInteractor = get(),
        )
    }

    // Takes the year screen's PostScreenData from parametersOf, like the regular screens; the year
    // period mapper is created directly for each view model.
    viewModel { (screenData: PostScreenData) ->
        PostYearViewModel(
            screenData = screenData,
            getModelPredefinedOrGeneratedYearsInteractor = get(),
            saveAndGoForwardUseCase = get(),
            viewDataMapper = PostYearPeriodViewDataMapper(),
            postAdvertAnalyticsFacade = get(),
        )
    }

    // Held as a single, so every view model that resolves it shares this one interactor for the
    // life of the container. Its factory-scoped dependencies, such as the local draft save use
    // case, are created once when it is first built and kept for that same lifetime.
    single<CreateAdvertInteractor> {
        CreateAdvertInteractor(
            uploadPhotosUseCase = get(),
            postCurrentAdvertRepository = get(),
            postSendAdvertRepository = get(),
            advertStatusRepository = get(),
            postAdvertRepository = get(),
            saveLocalDraftProceedAdvertUseCase = get(),
        )
    }

    // A single as well, so photo uploads started through it and a later send through the shared
    // view model go through the same instance.
    single<UploadPhotosInAdvanceInteractor> {
        UploadPhotosInAdvanceInteractor(
            uploadPhotosUseCase = get(),
            postCurrentAdvertRepository = get(),
            postSendAdvertRepository = get(),
        )
    }

    // These cache data sources are the single-scoped holders in this module; a factory-scoped
    // repository is rebuilt on every get, so anything that must outlive one resolution can only
    // persist through singles like these.
    single<ScreensCacheDataSource> { ScreensCacheDataSource() }

    single<CurrentAdvertCacheDataSource> { CurrentAdvertCacheDataSource() }

    single<CurrentAdvertCacheAnalyticsDataSource> { CurrentAdvertCacheAnalyticsDataSource() }

    // Also a single, but built by a definition function that receives the scope and call-site
    // parameters; parameters given on the first resolution are the only ones it ever sees, since
    // later gets return the stored instance.
    single<PostParameterCacheDataSource> { PostParameterCacheDataSourceDefinition(this, it) }

    single<PostProceedAdvertSourceCacheDataSource> {
        PostProceedAdvertSourceCacheDataSource()
    }

    // From here the use cases, routers and mappers are factories: each get builds a fresh instance
    // through its definition function, so these objects hold nothing between resolutions.
    factory<ProceedDraftAdvertInteractor> { ProceedDraftAdvertInteractorDefinition(this, it) }

    factory<AdvertDraftLocalKeyValidityUseCase> { AdvertDraftLocalKeyValidityUseCaseDefinition(this, it) }

    factory<PostAdvertisementToSavedParameterMapper> { PostAdvertisementToSavedParameterMapperDefinition(this, it) }

    factory<PostCategoryIdToCategoryNameMapper> { PostCategoryIdToCategoryNameMapperDefinition(this, it) }

    factory<PostCityOrRegionRouter> { PostCityOrRegionRouterDefinition(this, it) }

    factory<PostCategoryRouter> { PostCategoryRouterDefinition(this, it) }

    factory<PostAdvertScreenRouter> { PostAdvertScreenRouterDefinition(this, it) }

    factory<GoBrandUseCase> { GoBrandUseCaseDefinition(this, it) }

    factory<SaveAndGoForwardUseCase> { SaveAndGoForwardUseCaseFactory(this, it) }

    factory<GoForwardUseCase> { GoForwardUseCaseFactory(this, it) }

    factory<GoBackwardUseCase> { GoBackwardUseCaseFactory(this, it) }

    factory<GoPhotoUseCase> { GoPhotoUseCaseFactory(this, it) }

    factory<UpdateScreensUseCase> { UpdateScreensUseCaseFactory(this, it) }

    factory<GoBackwardFromBrandUseCase> { GoBackwardFromBrandUseCaseFactory(this, it) }

    factory<GoBackwardFromParametersWithRequiredInputUseCase> { GoBackwardFromParametersWithRequiredInputUseCaseFactory(this, it) }

    // Built inline with the section repository resolved from the PostSectionRepository factory
    // below.
    factory<GetSectionsUseCase> {
        GetSectionsUseCase(
            postSectionRepository = get(),
        )
    }

    factory<SaveCityOrRegionParameterUseCase> { SaveCityOrRegionParameterUseCaseFactory(this, it) }

    factory<CleanAutoParameterValuesUseCase> { CleanAutoParameterValuesUseCaseFactory(this, it) }

    factory<SaveParametersValueUseCase> { SaveParametersValueUseCaseFactory(this, it) }

    factory<ShouldShowSkipButtonUseCase> { ShouldShowSkipButtonUseCaseFactory(this, it) }

    factory<ShouldShowNextButtonUseCase> { ShouldShowNextButtonUseCaseDefinition(this, it) }

    factory<ShouldShowNextButtonPriceUseCase> { ShouldShowNextButtonPriceUseCaseDefinition(this, it) }

    factory<RestoreDraftUseCase> { RestoreDraftUseCaseDefinition(this, it) }

    factory<RestoreColdStartUseCase> { RestoreColdStartUseCaseDefinition(this, it) }

    factory<ClearDraftUseCase> { ClearDraftUseCaseDefinition(this, it) }

    factory<BeginPostAdvertUseCase> { BeginPostAdvertUseCaseDefinition(this, it) }

    factory<ClearAutoCarCategoryParamsUseCase> { ClearAutoCarCategoryParamsUseCaseDefinition(this, it) }

    factory<LockLocalDraftUseCase> { LockLocalDraftUseCaseDefinition(this, it) }

    factory<SaveAndSendFirstStageOrGoForwardUseCase> { SaveAndSendFirstStageOrGoForwardUseCaseDefinition(this, it) }

    factory<PositionInteractor> { PositionInteractorDefinition(this, it) }

    factory<ModelAutocompleteInteractor> { ModelAutocompleteInteractorDefinition(this, it) }

    factory<PostHardcodedScreens> { PostHardcodedScreensDefinition(this, it) }

    // Resolves a strings dependency that no definition in this module provides, so another loaded
    // module must supply it.
    factory<PostErrorMessageFactory> {
        PostErrorMessageFactory(
            strings = get()
        )
    }

    factory<PostSectionRepository> { DefaultPostSectionRepositoryDefinition(this, it) }

    factory<PostSendAdvertRepository> { PostSendAdvertRepositoryDefinition(this, it) }

    factory<PostScreensRepository> { PostScreensRepositoryDefinition(this, it) }

    factory<AdvertStatusRepository> { AdvertStatusRepositoryDefinition(this, it) }

    factory<GetParametersUseCase> { GetParametersUseCaseDefinition(this, it) }

    factory<GetModelPredefinedOrGeneratedYearsInteractor> { PostModelPredefinedYearsInteractorFactory(this, it) }

    factory<GetModelStartEndProductionYearsUseCase> { PostModelStartEndYearsUseCaseFactory(this, it) }

    factory<GetAveragePriceUseCase> { PostAveragePriceUseCaseFactory(this, it) }

    factory<SimilarAdvertsInteractor> { PostSimilarAdvertsInteractorFactory(this, it) }

    factory<ValidateParameterUseCase> { PostValidateParameterUseCaseFactory(this, it) }

    factory<PostParameterLocalDbDataSource> { PostParameterLocalDbDataSourceFactory(this, it) }

    factory<PostParameterMapper> { PostParameterMapperFactory(this, it) }

    factory<PostParameterRepository> { PostParameterRepositoryFactory(this, it) }

    factory<PostScreenParameterRepositoriesFactory> { PostScreenParameterRepositoriesFactoryDefinition(this, it) }

    factory<ThinClientCityOrRegionAnalyticsFacade> { ThinClientCityOrRegionAnalyticsFacadeDefinition(this, it) }

    // The A/B-test key repository is a single while its neighbours are factories, so all consumers
    // read through one instance and see the same key.
    single<ThinClientAbTestKeyRepository> { ThinClientAbTestKeyRepositoryDefinition(this, it) }

    factory<PostCityOrRegionMapperAbTest> { PostCityOrRegionMapperAbTestDefinition(this, it) }

    factory<PostCurrentAdvertRepository> { PostCurrentAdvertRepositoryDefinition(this, it) }

    factory<PostParameterListIconMapper> { PostParameterListIconMapperDefinition(this, it) }

    factory<PostParameterSectionListItemViewDataMapper> { PostParameterSectionListItemViewDataMapperDefinition(this, it) }

    factory<ChoiceViewDataMapper> { ChoiceViewDataMapperDefinition(this, it) }

    factory<SelectListViewDataMapper> { SelectListViewDataMapperDefinition(this, it) }

    // The context comes from get(), which resolves the Context registered when Koin was started
    // with an Android context.
    factory<PostParameterSpannableFactory> {
        PostParameterSpannableFactory(
            context = get(),
        )
    }

    factory<PostParameterViewFactory> { PostParameterViewFactoryDefinition(this, it) }

    factory<PostAdvertMapper> { PostAdvertMapperDefinition(this, it) }

    factory<PostAveragePriceRepository> { PostAveragePriceRepositoryDefinition(this, it) }

    factory<AveragePriceRangeMapper> { AveragePriceRangeMapperDefinition(this, it) }

    factory<PostSimilarAdvertsRouter> { PostSimilarAdvertsRouterDefinition(this, it) }

    factory<PostSimilarAdvertsWebViewJavaScriptCallBack> { PostSimilarAdvertsWebViewJavaScriptCallBackDefinition(this, it) }

    factory<PostProgressWithErrorDialogFactory> { PostProgressWithErrorDialogFactoryDefinition(this, it) }

    factory<BottomProgressWithErrorsRouter> { BottomProgressWithErrorsRouterDefinition(this, it) }

    factory<PostAdvertAnalyticsFacade> { PostAdvertAnalyticsFacadeDefinition(this, it) }

    // The definition functions in this run carry generated-style names; like the others, each
    // receives the resolving scope and the call-site parameters and returns the instance for the
    // bound type.
    factory<PostSafetyAnalyticsFacade> { PostNewAdvertModuleKt_postNewAdvertModule_1_90(this, it) }

    factory<ModelAutocompleteAnalyticsFacade> { PostNewAdvertModuleKt_postNewAdvertModule_1_91(this, it) }

    factory<PostParameterValueMapper> { PostNewAdvertModuleKt_postNewAdvertModule_1_92(this, it) }

    factory<CurrentAdvertLocalDataSource> { PostNewAdvertModuleKt_postNewAdvertModule_1_93(this, it) }

    factory<PostBrandBottomSheetDialogRouter> { PostNewAdvertModuleKt_postNewAdvertModule_1_94(this, it) }

    // These view models are registered with factory rather than viewModel, so each resolution
    // builds a new instance that is not kept by a ViewModelStoreOwner.
    factory<PostBrandBottomSheetDialogViewModel> { PostNewAdvertModuleKt_postNewAdvertModule_1_95(this, it) }

    factory<PostParameterViewModel> { PostNewAdvertModuleKt_postNewAdvertModule_1_96(this, it) }

    factory<PostParameterHideParamsViewModel> { PostNewAdvertModuleKt_postNewAdvertModule_1_97(this, it) }

    factory<PostSpareParameterViewModel> { PostNewAdvertModuleKt_postNewAdvertModule_1_98(this, it) }

    factory<PostParameterListBottomSheetViewModel> { PostNewAdvertModuleKt_postNewAdvertModule_1_99(this, it) }

    factory {
        PostParameterListBottomSheetRouter()
    }

    // Binds the price hint interfaces to their default implementations; the formatter also takes
    // the resource manager from the container.
    factory<PriceHintsCreator> {
        DefaultPriceHintsCreator()
    }

    factory<PriceHintsFormatter> {
        DefaultPriceHintsFormatter(resourceManager = get())
    }

    factory {
        PostContactsUnauthorizedRouter()
    }

    // Takes no parameters; phone confirmation, number utilities, connection status and both
    // analytics collaborators are all resolved from the container.
    viewModel {
        PostContactsUnauthorizedViewModel(
            phoneConfirmationInteractor = get(),
            resourceManager = get(),
            phoneNumberUtils = get(),
            connectionStatusProvider = get(),
            postSafetyAnalyticsFacade = get(),
            authAnalyticsLogger = get()
        )
    }

    factory { PostAdvertPhotoAnalyticsFacade(analyticsFacade = get()) }

    // The repository's data source is resolved through the PostLocalDraftProceedAdvertDataSource
    // binding a few definitions below, not built directly.
    factory<PostLocalDraftProceedAdvertRepository> {
        DefaultPostLocalDraftProceedAdvertRepository(localDraftProceedAdvertDataSource = get())
    }

    // Bound to its concrete class; this is the instance the CreateAdvertInteractor single obtains
    // through get() on its first resolution.
    factory {
        SaveLocalDraftProceedAdvertUseCase(
            postLocalDraftProceedAdvertRepository = get(),
            postCurrentAdvertRepository = get(),
            postScreensRepository = get(),
            postAdvertisementTitleRepository = get()
        )
    }

    // androidContext() returns the Android context registered when Koin was started and throws if
    // none was given, so this data source cannot be resolved without it.
    factory<PostLocalDraftProceedAdvertDataSource> {
        DefaultPostLocalDraftProceedAdvertDataSource(context = androidContext())
    }

    factory {
        PostDraftProceedAdvertDialogRouter()
    }

    factory<PostAdvertisementTitleRepository> { PostAdvertisementTitleRepositoryDefinition(this, it) }

    factory<PostSourceMapper> { PostSourceMapperDefinition(this, it) }

    factory<PostDraftAdvertRepository> { PostDraftAdvertRepositoryDefinition(this, it) }

    // The message-open analytics facade is bound here as well, so code resolving that type while
    // this module is loaded gets this definition.
    factory<MessageOpenPostAdvertAnalyticsFacade> { MessageOpenPostAdvertAnalyticsFacadeDefinition(this, it) }

    factory<PostProceedAdvertSourceRepository> { PostProceedAdvertSourceRepositoryDefinition(this, it) }

    factory<CreateStateForSuccessScreenUseCase> { CreateStateForSuccessScreenUseCaseDefinition(this, it) }

    // The feedback strategy resolved here is the one passed to the shared view model's
    // postAdvertFeedbackCesStrategy argument.
    factory<PostAdvertFeedbackCesStrategy> { PostAdvertFeedbackCesStrategyDefinition(this, it) }
}
