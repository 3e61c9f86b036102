package uz.avtoelon.di

import kz.albevo.postadvert.domain.PostContactEmailUseCase
import kz.albevo.postadvert.domain.PostContactInteractor
import kz.albevo.postadvert.domain.PostContactRepository
import kz.albevo.postadvert.presentation.PostAdvertRouter
import kz.albevo.postadvert.presentation.PostContactsViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

import uz.avtoelon.motivation.presentation.dialog.LimitPayLaterDialogRouter
import uz.avtoelon.post.domain.RegionCityFromNewPostRepository
import uz.avtoelon.post.domain.usecase.UpdatePostAdvertDataForAdvertCreateUseCase
import uz.avtoelon.post.duplicate.analytics.DuplicatedAdvertAnalyticsHandler
import uz.avtoelon.post.photo.PhotoAttachStorage
import uz.avtoelon.success.domain.GetSuccessAdvertisementUseCase
import uz.avtoelon.success.presentation.PostPackageAppliedSuccessScreenRouter
import uz.avtoelon.success.presentation.mapper.AdvertisementToSuccessScreenAdvertisementMapper

/**
 * Loading this module also loads the three listed modules, so callers need to register only this
 * one.
 */
val postAdvertisementModule = module {
    includes(
        addLimitModule,
        postAdvertisementModuleDefinition,
        postAdvertisementV2ModuleDefinition,
    )
}

/**
 * single gives one instance for the whole container, factory gives a new one on every get, and
 * viewModel ties the instance to its ViewModelStoreOwner. Changing a binding's kind changes
 * whether its state is shared.
 */
val avtoelonPostContactModule = module {
    viewModel<PostContactsViewModel> { PostContactsViewModelFactory(this, it) }
    single<PostContactRepository> { PostContactRepositoryFactory(this, it) }
    single<PostContactEmailUseCase> { PostContactEmailUseCaseFactory(this, it) }
    single<PostContactInteractor> { PostContactInteractorFactory(this, it) }
    // This is a single, so whatever it holds is shared by every screen that injects it and lives
    // as long as the container.
    single<PhotoAttachStorage> { PhotoAttachStorageFactory(this, it) }
    factory<DuplicatedAdvertAnalyticsHandler> { DuplicatedAdvertAnalyticsHandlerFactory(this, it) }
    factory<PostAdvertRouter> { PostAdvertRouterFactory(this, it) }
    factory<RegionCityFromNewPostRepository> { RegionCityFromNewPostRepositoryFactory(this, it) }
    factory<UpdatePostAdvertDataForAdvertCreateUseCase> { UpdatePostAdvertDataForAdvertCreateUseCaseFactory(this, it) }
    factory<AdvertisementToSuccessScreenAdvertisementMapper> { AdvertisementToSuccessScreenAdvertisementMapperFactory(this, it) }
    factory<GetSuccessAdvertisementUseCase> { GetSuccessAdvertisementUseCaseFactory(this, it) }
    factory<PostPackageAppliedSuccessScreenRouter> { PostPackageAppliedSuccessScreenRouterFactory(this, it) }
    factory<LimitPayLaterDialogRouter> { LimitPayLaterDialogRouterFactory(this, it) }
}
