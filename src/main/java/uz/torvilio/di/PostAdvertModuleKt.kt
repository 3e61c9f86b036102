/*
 * Declares the Koin modules for the advert-posting flow. avtoelonPostContactModule gathers the
 * definition lambdas from this package and chooses each one's lifetime.
 */
package uz.torvilio.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * This module is empty, so loading it registers no bindings.
 */
val postAdvertisementModule: Module = module {
}

val avtoelonPostContactModule: Module = module {
    // single keeps one instance per Koin container, factory builds a new one on every get, and
    // viewModel ties the instance to its view-model owner.
    viewModel(definition = PostContactsViewModelDefinition)
    single(definition = PostContactRepositoryDefinition)
    single(definition = PostContactEmailUseCaseDefinition)
    single(definition = PostContactInteractorDefinition)
    factory(definition = GetSuccessAdvertisementUseCaseDefinition)
    factory(definition = GetCategoriesAdditionalPostUseCaseDefinition)
    factory(definition = PriceValidatorFactoryDefinition)
    factory(definition = DuplicatedAdvertBottomSheetRouterDefinition)
    single(definition = DuplicatedAdvertLocalDataSourceDefinition)
    viewModel(definition = DuplicatedAdvertViewModelDefinition)
    factory(definition = DuplicatedAdvertAnalyticsHandlerDefinition)
    factory(definition = PostAdvertRouterDefinition)
    factory(definition = RegionCityFromNewPostRepositoryDefinition)
}
