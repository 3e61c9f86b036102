/*
 * Wires two Koin modules for posting an advert: one builds the create-advert presenter, the other
 * registers the contact, package-applied, success-screen and duplicate-advert components. Koin
 * resolves each get() by the type the receiving constructor parameter or declared variable
 * expects. Both modules must be loaded alongside whatever modules provide the remaining types
 * before any of these is requested.
 */
package uz.torvilio.di

import kz.albevo.analytics.core.AnalyticsAdapter
import kz.albevo.postadvert.domain.PostContactEmailUseCase
import kz.albevo.postadvert.domain.PostContactInteractor
import kz.albevo.postadvert.domain.PostContactRepository
import kz.albevo.postadvert.presentation.PostAdvertRouter
import kz.albevo.postadvert.presentation.PostContactsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import uz.torvilio.analytics.domain.AnalyticsHeaderProvider
import uz.torvilio.analytics.domain.CrossPlatformAnalyticsHandler
import uz.torvilio.aps.apsservicepack.ApsPackageAppliedBottomSheetRouter
import uz.torvilio.aps.apsservicepack.CommentPostApsPackageAppliedContract
import uz.torvilio.aps.apsservicepack.adapter.AdvertisementToSuccessScreenAdvertisementAdapter
import uz.torvilio.aps.apsservicepack.analytics.CommentPostApsPackageAppliedAnalyticsFacade
import uz.torvilio.post.create.AdvertCreateContract
import uz.torvilio.post.create.AdvertCreatePresenter
import uz.torvilio.post.domain.PostAdvertRepository
import uz.torvilio.post.domain.RegionCityFromNewPostRepository
import uz.torvilio.post.domain.analytics.AdvertPostAnalyticsHandler
import uz.torvilio.post.duplicate.analytics.DuplicatedAdvertAnalyticsHandler
import uz.torvilio.post.duplicate.data.DuplicatedAdvertLocalDataSource
import uz.torvilio.post.duplicate.presentation.DuplicatedAdvertBottomSheetRouter
import uz.torvilio.post.duplicate.presentation.DuplicatedAdvertViewModel
import uz.torvilio.post.photo.PhotoAttachStorage
import uz.torvilio.success.domain.GetCategoriesAdditionalPostUseCase
import uz.torvilio.success.domain.GetSuccessAdvertisementUseCase
import uz.torvilio.util.PriceValidatorFactory

val postAdvertisementModule = module {
    // Because this is a factory, each lookup builds a fresh presenter. The typed locals fix which
    // binding each get() resolves, since fetch order differs from constructor order: the
    // interactor is fetched fourth but passed last.
    factory<AdvertCreateContract.Presenter> {
        val repository: PostAdvertRepository = get()
        val crossPlatformAnalyticsHandler: CrossPlatformAnalyticsHandler = get()
        val advertPostAnalyticsHandler: AdvertPostAnalyticsHandler = get()
        val postContactInteractor: PostContactInteractor = get()
        val analyticsHeaderProvider: AnalyticsHeaderProvider = get()
        // The qualifier selects that one named AnalyticsAdapter binding rather than an unqualified
        // one.
        val facebookAnalyticsAdapter: AnalyticsAdapter = get(named("facebook_analytics_adapter"))
        AdvertCreatePresenter(
            repository,
            crossPlatformAnalyticsHandler,
            advertPostAnalyticsHandler,
            analyticsHeaderProvider,
            facebookAnalyticsAdapter,
            postContactInteractor
        )
    }
}

val avtoelonPostContactModule = module {
    // The viewModel DSL ties this instance to the Android ViewModel lifecycle, and its four
    // arguments are resolved by parameter type.
    viewModel { PostContactsViewModel(get(), get(), get(), get()) }
    // Single bindings keep one shared instance per Koin container, so every consumer sees the same
    // repository, use case and interactor.
    single<PostContactRepository> { PostContactRepositoryImpl(get()) }
    single<PostContactEmailUseCase> { PostContactEmailUseCaseImpl(get()) }
    single<PostContactInteractor> { PostContactInteractorImpl(get(), get()) }

    factory<CommentPostApsPackageAppliedContract.Presenter> {
        CommentPostApsPackageAppliedPresenter(
            this.get(), this.get(), this.get(), this.get(), this.get()
        )
    }

    factory { CommentPostApsPackageAppliedAnalyticsFacade(get()) }
    single<PhotoAttachStorage> { PhotoAttachStorageImpl(get()) }
    factory { AdvertisementToSuccessScreenAdvertisementAdapter() }

    factory { ApsPackageAppliedBottomSheetRouter(get()) }

    factory { GetSuccessAdvertisementUseCase(get()) }

    factory { GetCategoriesAdditionalPostUseCase(get()) }
    // The factory only calls getInstance(), so how many validator factories exist depends on that
    // method, not on Koin's scope.
    factory<PriceValidatorFactory> { PriceValidatorFactory.getInstance() }

    // Duplicate post
    factory { DuplicatedAdvertBottomSheetRouter(get()) }
    // As a single, this data source outlives the short-lived duplicate-advert objects created
    // below.
    single<DuplicatedAdvertLocalDataSource> { DuplicatedAdvertLocalDataSourceImpl(get()) }
    // Registered with factory rather than viewModel, so each request gets a new instance that is
    // not held in a ViewModelStore.
    factory {
        DuplicatedAdvertViewModel(
            this.get(),
            this.get()
        )
    }
    factory { DuplicatedAdvertAnalyticsHandler(this.get()) }
    factory { PostAdvertRouter() }

    factory { RegionCityFromNewPostRepository(this.get()) }
}
