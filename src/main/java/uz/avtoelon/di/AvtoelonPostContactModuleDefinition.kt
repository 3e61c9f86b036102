package uz.avtoelon.di

import kotlin.Unit

import kz.albevo.postadvert.domain.PostContactEmailUseCase
import kz.albevo.postadvert.domain.PostContactInteractor
import kz.albevo.postadvert.domain.PostContactRepository
import kz.albevo.postadvert.presentation.PostAdvertRouter
import kz.albevo.postadvert.presentation.PostContactsViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

import uz.avtoelon.motivation.presentation.dialog.LimitPayLaterDialogRouter
import uz.avtoelon.post.domain.RegionCityFromNewPostRepository
import uz.avtoelon.post.domain.usecase.UpdatePostAdvertDataForAdvertCreateUseCase
import uz.avtoelon.post.duplicate.analytics.DuplicatedAdvertAnalyticsHandler
import uz.avtoelon.post.photo.PhotoAttachStorage
import uz.avtoelon.success.domain.GetSuccessAdvertisementUseCase
import uz.avtoelon.success.presentation.PostPackageAppliedSuccessScreenRouter
import uz.avtoelon.success.presentation.mapper.AdvertisementToSuccessScreenAdvertisementMapper

/**
 * Each get() resolves by type only when its instance is created, so declaration order here does
 * not matter. The values passed as httpClient, resourceManager, eventHub, moshi and
 * dispatcherProvider must come from another loaded module, or creation fails at runtime. Singles
 * hand out one shared instance, so PhotoAttachStorage and DuplicatedAdvertLocalDataSource are the
 * same object everywhere they are injected. Factories are rebuilt per lookup.
 */
internal val AvtoelonPostContactModuleDefinition: Module.() -> Unit = {
    viewModel { PostContactsViewModel(interactor = get(), resourceManager = get(), router = get(), eventHub = get()) }
    single<PostContactRepository> { PostContactRepository(httpClient = get()) }
    single<PostContactEmailUseCase> { PostContactEmailUseCase(repository = get()) }
    single<PostContactInteractor> { PostContactInteractor(dispatcherProvider = get()) }

    single { PhotoAttachStorage() }

    factory(definition = PriceValidatorFactoryDefinition)

    factory(definition = DuplicatedAdvertBottomSheetRouterDefinition)
    single(definition = DuplicatedAdvertLocalDataSourceDefinition)
    factory(definition = DuplicatedAdvertViewModelDefinition)
    factory { DuplicatedAdvertAnalyticsHandler(avtoelonCardPayAnalytics = get()) }

    factory { PostAdvertRouter() }
    factory { RegionCityFromNewPostRepository(moshi = get(), httpClient = get()) }
    factory { UpdatePostAdvertDataForAdvertCreateUseCase(photoAttachStorage = get(), priceValidatorFactory = get(), getRegionCityFromNewPostUseCase = get(), getAllCartsUseCase = get()) }

    factory { AdvertisementToSuccessScreenAdvertisementMapper() }
    factory { GetSuccessAdvertisementUseCase(advertisementToSuccessScreenAdvertisementMapper = get()) }
    factory { PostPackageAppliedSuccessScreenRouter(eventHub = get()) }

    factory { LimitPayLaterDialogRouter() }
}
