/*
 * Gathers the advert-details screen's Koin registrations into one module: view models go through
 * viewModel, and everything else goes through factory. Each definition is a function of Scope and
 * ParametersHolder kept in its own file. No definition here is registered as single, so each
 * factory lookup builds a new instance. Other modules loaded with this one must register the
 * dependencies these definitions ask for but do not list here, such as Retrofit, APIClient and the
 * analytics handlers.
 */
package uz.avtoelon.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each definition is bound under its declared return type, so a lookup must ask for that type. For
 * example, AdvertDetailsRepositoryDefinition is typed AdvertDetailsRepository, so a scope.get for
 * DefaultAdvertDetailsRepository would not find it.
 */
val advertDetailsModule = module {
    // view models
    viewModel(definition = AdvertDetailsViewModelDefinition)
    viewModel(definition = AdvertStatisticsViewModelDefinition)

    // factories
    factory(definition = MessageApplyingServiceBottomSheetDialogFragmentRouterDefinition)
    factory(definition = MessageMoveAdvertStorageDataSourceDefinition)
    factory(definition = MessageAdvertSetServiceDataSourceDefinition)
    factory(definition = MoveAdvertStorageRepositoryDefinition)
    factory(definition = AdvertDetailsParamsLocalDataSourceDefinition)
    factory(definition = AdvertDetailsRepositoryDefinition)
    factory(definition = MessageAdvertProlongAnalyticsFacadeDefinition)
    factory(definition = AdvertDetailsNpsViewPresenterDefinition)
    // AdvertDetailsRepositoryDefinition consumes this average-price source and the similar-adverts
    // repository below. Removing either makes repository creation fail when an instance is
    // requested, not when the module loads.
    factory(definition = AdvertDetailsAveragePriceDataSourceDefinition)
    factory(definition = AdvertPhoneRepositoryDefinition)
    factory(definition = AdvertDetailsActivityRouterDefinition)
    factory(definition = AdvertEventsSaveDataSourceDefinition)
    factory(definition = AdvertEventsSaveRepositoryDefinition)
    factory(definition = AdvertPhoneAnalyticsFacadeDefinition)
    factory(definition = AdvertPhoneBottomSheetDialogFragmentRouterDefinition)
    factory(definition = AdvertPhoneLoadingUseCaseDefinition)
    factory(definition = AdvertViewsCountDataSourceDefinition)
    factory(definition = ApiAdvertPhoneResponseMapperDefinition)
    factory(definition = NoSuchAdvertLocalDataSourceDefinition)
    factory(definition = AutoCreditWebViewJsCallbackDefinition)
    factory(definition = AutoCreditWebViewRouterDefinition)
    factory(definition = MessageApplyServiceRepositoryDefinition)
    factory(definition = MessageMoveAdvertStorageRepositoryDefinition)
    factory(definition = UpdateRenewMessageRepositoryDefinition)
    factory(definition = RetrofitExceptionFactoryDefinition)
    factory(definition = SimilarAdvertsApiDataMapperDefinition)
    factory(definition = SimilarAdvertsDataSourceDefinition)
    factory(definition = SimilarAdvertsRepositoryDefinition)
    // These view models come after the factories, but order inside a module does not matter,
    // because Koin resolves dependencies only when an instance is requested.
    viewModel(definition = AdvertPhoneViewModelDefinition)
    viewModel(definition = AutoCreditWebViewModelDefinition)
    viewModel(definition = MessageApplyingServiceViewModelDefinition)
    viewModel(definition = AvtoelonActionButtonViewModelDefinition)
}
