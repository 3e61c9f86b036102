/*
 * Collects the Koin bindings for the post-advert contact step, duplicate-advert handling, price
 * validation, post routing, the success screen and the pay-later limit dialog. The lambda has a
 * Module receiver, so nothing is registered until it is applied to a module that Koin loads. Each
 * entry hands over a factory defined elsewhere.
 */
package uz.avtoelon.di

import kotlin.Unit

import kz.albevo.postadvert.domain.PostContactEmailUseCase
import kz.albevo.postadvert.domain.PostContactInteractor
import kz.albevo.postadvert.domain.PostContactRepository

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module


/**
 * A single entry keeps one shared instance per container, built on first request. A factory entry
 * builds a new instance on every lookup. The repository, use case and interactor are bound under
 * their explicit type arguments. Order is free because get() resolves dependencies only at lookup.
 */
internal val AvtoelonPostContactModuleDefinition: Module.() -> Unit = {
    viewModel(definition = PostContactsViewModelFactory)
    single<PostContactRepository>(definition = PostContactRepositoryFactory)
    single<PostContactEmailUseCase>(definition = PostContactEmailUseCaseFactory)
    single<PostContactInteractor>(definition = PostContactInteractorFactory)

    single(definition = PhotoAttachStorageFactory)

    factory(definition = PriceValidatorFactoryDefinition)

    factory(definition = DuplicatedAdvertBottomSheetRouterDefinition)
    single(definition = DuplicatedAdvertLocalDataSourceDefinition)
    factory(definition = DuplicatedAdvertViewModelDefinition)
    factory(definition = DuplicatedAdvertAnalyticsHandlerFactory)

    factory(definition = PostAdvertRouterFactory)
    factory(definition = RegionCityFromNewPostRepositoryFactory)
    factory(definition = UpdatePostAdvertDataForAdvertCreateUseCaseFactory)

    factory(definition = AdvertisementToSuccessScreenAdvertisementMapperFactory)
    factory(definition = GetSuccessAdvertisementUseCaseFactory)
    factory(definition = PostPackageAppliedSuccessScreenRouterFactory)

    factory(definition = LimitPayLaterDialogRouterFactory)
}
