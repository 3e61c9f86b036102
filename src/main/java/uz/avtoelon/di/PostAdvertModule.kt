/*
 * Registers the advert posting flow's dependencies with Koin: presenters, routers, view models,
 * use cases, validation delegates, analytics helpers and image compression and processing. Each
 * binding is keyed by the type in angle brackets and hands construction to a definition object or
 * function reference, so consumers depend only on that type. Most bindings are factories, so every
 * injection gets a new instance; the repository, interactor, post analytics handler and
 * modification use case are singles, shared for the container's lifetime. Koin resolves
 * definitions lazily when requested, so the order of declarations here does not matter, but the
 * module must be loaded before any of these types are injected.
 */
package uz.avtoelon.di

import org.koin.dsl.module
import uz.avtoelon.analytics.domain.ParamErrorToAnalyticsErrorMapper
import uz.avtoelon.analytics.domain.edit.EditAdvertAnalyticsFacade
import uz.avtoelon.data.ObservableHandler
import uz.avtoelon.post.MovingCategoryDelegate
import uz.avtoelon.post.category.CategoryPostRouter
import uz.avtoelon.post.contacts.ContactsPostContract
import uz.avtoelon.post.contacts.ContactsPostRouter
import uz.avtoelon.post.create.AdvertCreateContract
import uz.avtoelon.post.create.AdvertCreateRouter
import uz.avtoelon.post.domain.PostAdvertInteractor
import uz.avtoelon.post.domain.PostAdvertRepository
import uz.avtoelon.post.domain.analytics.AdvertPostAnalyticsHandler
import uz.avtoelon.post.domain.analytics.ResponseErrorFactory
import uz.avtoelon.post.domain.modification.ModificationUseCase
import uz.avtoelon.post.domain.usecase.AdvertPostParamsUseCase
import uz.avtoelon.post.domain.usecase.MergePostFormElementsWithParamsUseCase
import uz.avtoelon.post.modification.ModificationViewModel
import uz.avtoelon.post.params.AdvertPostParamsRouter
import uz.avtoelon.post.params.AdvertPostParamsViewModel
import uz.avtoelon.post.params.RentTermAdvertPostAnalyticsDelegate
import uz.avtoelon.post.params.adapter.PostStepCheckingEmptyParamsFieldsDelegate
import uz.avtoelon.post.params.analytics.NewAdvertParamsErrorFacade
import uz.avtoelon.post.photo.PhotoAttachRouter
import uz.avtoelon.post.photo.PhotoAttachViewModel
import uz.avtoelon.post.photo.analytics.PhotoAttachAnalyticsFacade
import uz.avtoelon.post.photo.imagecompressor.ImageCompressor
import uz.avtoelon.post.photo.imageprocessor.ImageProcessor
import uz.avtoelon.post.photoblur.PhotoBlurRouter
import uz.avtoelon.post.selectparam.ParameterSelectionViewModel
import uz.avtoelon.post.selectparam.carbrands.CarBrandsViewModel
import uz.avtoelon.post.selectparam.carmodels.CarModelsViewModel
import uz.avtoelon.post.selectparam.cityregions.SelectCityOrRegionViewModel
import uz.avtoelon.post.selectparam.commons.PostStepSelectCommonsViewModel
import uz.avtoelon.post.selectparam.price.PostStepSelectPriceViewModel
import uz.avtoelon.post.selectparam.validator.ValidateParametersDelegate
import uz.avtoelon.success.analytics.SuccessPostAdvertAnalyticsHandler
import uz.avtoelon.success.presentation.PostSuccessScreenContract
import uz.avtoelon.success.presentation.PostSuccessScreenRouter


/**
 * Declaring the same type twice in one module makes Koin reject or override the earlier binding
 * depending on its settings, so each type here appears once.
 */
val postAdvertisementModule = module {
    factory<AdvertCreateContract.Presenter>(definition = AdvertCreatePresenterDefinition)
    // As a factory, each consumer gets its own ObservableHandler, so no two screens share its
    // state.
    factory<ObservableHandler>(definition = ObservableHandlerDefinition)
    factory<AdvertCreateRouter>(definition = AdvertCreateRouterDefinition)

    // A single repository means every presenter and view model in the flow sees the same instance,
    // so any state it keeps survives moving between screens until Koin is stopped.
    single<PostAdvertRepository>(definition = ::createPostAdvertRepository)
    // Kept as a single to match the repository; if it became a factory, each consumer would get
    // its own interactor instance.
    single<PostAdvertInteractor>(definition = ::createPostAdvertInteractor)
    // Function references such as this one need parameters that Koin can supply, namely the scope
    // and its definition parameters, to fit the definition signature.
    factory<ResponseErrorFactory>(definition = ::createResponseErrorFactory)
    factory<ContactsPostContract.Presenter>(definition = ContactsPostPresenterDefinition)
    factory<ContactsPostRouter>(definition = ContactsPostRouterDefinition)
    factory<PhotoAttachViewModel>(definition = PhotoAttachViewModelDefinition)
    factory<PhotoAttachRouter>(definition = PhotoAttachRouterDefinition)
    factory<PhotoAttachAnalyticsFacade>(definition = PhotoAttachAnalyticsFacadeDefinition)
    factory<CategoryPostRouter>(definition = CategoryPostRouterDefinition)
    factory<AdvertPostParamsRouter>(definition = AdvertPostParamsRouterDefinition)
    factory<AdvertPostParamsUseCase>(definition = AdvertPostParamsUseCaseDefinition)
    factory<NewAdvertParamsErrorFacade>(definition = NewAdvertParamsErrorFacadeDefinition)
    factory<MergePostFormElementsWithParamsUseCase>(definition = MergePostFormElementsWithParamsUseCaseDefinition)
    factory<AdvertPostParamsViewModel>(definition = AdvertPostParamsViewModelDefinition)
    factory<ParameterSelectionViewModel>(definition = ParameterSelectionViewModelDefinition)
    factory<CarModelsViewModel>(definition = CarModelsViewModelDefinition)
    factory<CarBrandsViewModel>(definition = CarBrandsViewModelDefinition)
    factory<ModificationViewModel>(definition = ModificationViewModelDefinition)
    factory<SelectCityOrRegionViewModel>(definition = SelectCityOrRegionViewModelDefinition)
    // Consumers ask only for ImageCompressor, so changing this definition changes the
    // implementation for all of them at once.
    factory<ImageCompressor>(definition = JpegImageCompressorDefinition)
    factory<ImageProcessor>(definition = DefaultImageProcessorDefinition)
    factory<ParamErrorToAnalyticsErrorMapper>(definition = ParamErrorToAnalyticsErrorMapperDefinition)
    factory<EditAdvertAnalyticsFacade>(definition = EditAdvertAnalyticsFacadeDefinition)
    // Unlike the analytics facades above, which are factories, this handler is one shared instance
    // across the flow.
    single<AdvertPostAnalyticsHandler>(definition = AdvertPostAnalyticsHandlerDefinition)

    factory<PhotoBlurRouter>(definition = PhotoBlurRouterDefinition)

    // A single, so every view model that requests it shares one ModificationUseCase.
    single<ModificationUseCase>(definition = ModificationUseCaseDefinition)
    factory<RentTermAdvertPostAnalyticsDelegate>(definition = RentTermAdvertPostAnalyticsDelegateDefinition)
    factory<MovingCategoryDelegate>(definition = ::createMovingCategoryDelegate)

    factory<PostSuccessScreenContract.Presenter>(definition = ::createPostSuccessScreenPresenter)

    factory<PostStepSelectPriceViewModel>(definition = ::createPostStepSelectPriceViewModel)
    factory<PostStepSelectCommonsViewModel>(definition = ::createPostStepSelectCommonsViewModel)
    factory<ValidateParametersDelegate>(definition = ::createValidateParametersDelegate)
    factory<PostStepCheckingEmptyParamsFieldsDelegate>(definition = ::createPostStepCheckingEmptyParamsFieldsDelegate)

    factory<PostSuccessScreenRouter>(definition = ::createPostSuccessScreenRouter)

    factory<SuccessPostAdvertAnalyticsHandler>(definition = ::createSuccessPostAdvertAnalyticsHandler)
}

/**
 * A separate module value, built from a declaration object rather than an inline block; its
 * bindings resolve only if it is loaded into Koin along with the module above.
 */
val avtoelonPostContactModule = module(moduleDeclaration = AvtoelonPostContactModuleDefinition)
