package uz.torvilio.di

import kz.albevo.authentication.domain.UserRepository
import kz.albevo.fetcher.Fetcher
import kz.albevo.network.NetworkManager
import kz.albevo.analytics.core.domain.DefaultEventParameterFactory
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import uz.torvilio.advert.details.domain.NbViewsRepository
import uz.torvilio.analytics.domain.CrossPlatformAnalyticsHandler
import uz.torvilio.analytics.domain.TorvilioAdvertEventParameterFactory
import uz.torvilio.category.domain.CategoryRepository
import uz.torvilio.comments.analytics.CommentsAnalyticsFacade
import uz.torvilio.comments.analytics.DefaultCommentsAnalyticsFacade
import uz.torvilio.comments.analytics.list.DefaultPropagandaAnalyticsFacade
import uz.torvilio.comments.analytics.list.PropagandaAnalyticsFacade
import uz.torvilio.comments.analytics.useradverts.CommentUserAdvertsAnalyticsFacade
import uz.torvilio.comments.analytics.useradverts.DefaultCommentUserAdvertsAnalyticsFacade
import uz.torvilio.comments.domain.DefaultGetCommentAdvertsUseCase
import uz.torvilio.comments.domain.DefaultGetCommentUseCase
import uz.torvilio.comments.domain.DefaultGetCurrentUserUseCase
import uz.torvilio.comments.domain.GetCommentAdvertsUseCase
import uz.torvilio.comments.domain.GetCommentsUseCase
import uz.torvilio.comments.domain.GetCurrentUserUseCase
import uz.torvilio.comments.list.presentation.CommentListContract
import uz.torvilio.comments.list.presentation.CommentListPresenter
import uz.torvilio.comments.list.presentation.CommentListRouter
import uz.torvilio.comments.post.data.DefaultCommentPostRepository
import uz.torvilio.comments.post.data.datasource.CommentPostDataSource
import uz.torvilio.comments.post.data.datasource.DefaultCommentPostNetworkDataSource
import uz.torvilio.comments.post.domain.CommentPostRepository
import uz.torvilio.comments.post.presentation.CommentPostRouter
import uz.torvilio.comments.post.presentation.CommentsPostViewModel
import uz.torvilio.comments.useradverts.data.DefaultCommentsAdvertRepository
import uz.torvilio.comments.useradverts.data.DefaultCommentsRepository
import uz.torvilio.comments.useradverts.data.datasource.CommentsAdvertCashDataSource
import uz.torvilio.comments.useradverts.data.datasource.CommentsAdvertDataSource
import uz.torvilio.comments.useradverts.data.datasource.DefaultCommentsAdvertCashDataSource
import uz.torvilio.comments.useradverts.data.datasource.DefaultCommentsAdvertNetworkDataSource
import uz.torvilio.comments.useradverts.domain.CommentsAdvertRepository
import uz.torvilio.comments.useradverts.domain.CommentsRepository
import uz.torvilio.comments.useradverts.presentation.CommentAdvertBottomSheetDialogRouter
import uz.torvilio.comments.useradverts.presentation.CommentSendSucessRouter
import uz.torvilio.comments.useradverts.presentation.ContainerCommentBottomViewModel
import uz.torvilio.comments.useradverts.presentation.advertlist.CommentAdvertListRouter
import uz.torvilio.comments.useradverts.presentation.mapper.AdvertToCommentsUserAdvertMapper
import uz.torvilio.comments.useradverts.presentation.mapper.AdvertisementBuilderToCommentUserAdvertMapper
import uz.torvilio.comments.useradverts.presentation.mapper.AdvertisementsToCommentsUserAdvertsMapper
import uz.torvilio.data.TorvilioApiClient
import uz.torvilio.region.domain.RegionRepository

val commentModule = module {

    // Routers declared as single are shared by all screens; those declared with factory are new
    // per injection.
    single<CommentListRouter> { CommentListRouter() }
    single<CommentPostRouter> { CommentPostRouter() }
    // Callers must pass parametersOf(isOwnAdvert, advertisement) in this order, because Koin
    // destructures the parameters by position. Swapping them fails when the definition runs. Each
    // injection builds a new presenter.
    factory<CommentListContract.Presenter>{ (isOwnAdvert: Boolean, advertisement: Advertisement) ->
        CommentListPresenter(
            advertisement,
            get<Fetcher>(),
            get<UserRepository>(),
            isOwnAdvert,
            get<ResourceManager>(),
            get<CommentsRepository>(),
            get<GetCurrentUserUseCase>(),
            get<GetCommentsUseCase>(),
            get<GetCommentAdvertsUseCase>()
        )
    }

    factory<CommentAdvertBottomSheetDialogRouter> {
        CommentAdvertBottomSheetDialogRouter()
    }

    factory<CommentAdvertListRouter> {
        CommentAdvertListRouter()
    }

    // The qualifier picks the NetworkManager registered as "app_network_manager". The post data
    // source below uses "api_network_manager", so the two sources talk through different managers.
    // Each name must match a definition registered elsewhere, or resolution fails.
    single <CommentsAdvertDataSource> { DefaultCommentsAdvertNetworkDataSource(
        get<NetworkManager>(named("app_network_manager"))
    )}

    single <CommentsAdvertCashDataSource> { DefaultCommentsAdvertCashDataSource() }

    // Both get() calls resolve by the constructor's parameter types. As singles, the repository
    // and its cache data source share one instance across every screen that injects them.
    single <CommentsAdvertRepository>{ DefaultCommentsAdvertRepository(get(), get()) }


    viewModel<CommentsPostViewModel>{
        CommentsPostViewModel(
            get()
        )
    }


    single<CommentPostDataSource>{ DefaultCommentPostNetworkDataSource(
        get<NetworkManager>(named("api_network_manager"))
    )}

    single<CommentPostRepository>{ DefaultCommentPostRepository(get()) }

    // All six get() calls resolve by the constructor's parameter types, and each type needs a
    // definition. The instance is scoped to the owner's ViewModelStore, so it survives
    // configuration changes.
    viewModel<ContainerCommentBottomViewModel>{
        ContainerCommentBottomViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get())
    }

    factory<AdvertisementsToCommentsUserAdvertsMapper> {
        AdvertisementsToCommentsUserAdvertsMapper(get())
    }

    factory<AdvertToCommentsUserAdvertMapper> {
        AdvertToCommentsUserAdvertMapper(get())
    }

    single<AdvertisementBuilderToCommentUserAdvertMapper> {
        // androidApplication() requires the application to be supplied when Koin starts; otherwise
        // this throws on first resolution. As a single, the mapper keeps the application for the
        // container's lifetime.
        AdvertisementBuilderToCommentUserAdvertMapper(androidApplication(),get())
    }


    factory<CommentSendSucessRouter>{
        CommentSendSucessRouter()
    }

    factory<PropagandaAnalyticsFacade> {
        DefaultPropagandaAnalyticsFacade(get())
    }

    factory<CommentUserAdvertsAnalyticsFacade> {
        DefaultCommentUserAdvertsAnalyticsFacade(get())
    }

    // Callers must pass parametersOf(advert). The two event parameter factories are constructed
    // here for every facade rather than taken from the container.
    factory<CommentsAnalyticsFacade>{(advert: Advertisement) ->
        DefaultCommentsAnalyticsFacade(
            advert,
            get<TorvilioApiClient>(),
            get<NbViewsRepository>(),
            get<CategoryRepository>(named("local_category_repo")),
            get<RegionRepository>(),
            TorvilioAdvertEventParameterFactory(),
            DefaultEventParameterFactory(),
            get<CrossPlatformAnalyticsHandler>()
        )
    }

    factory<GetCurrentUserUseCase> {
        DefaultGetCurrentUserUseCase(
            get(),
            get()
        )
    }

    factory<CommentsRepository> {
        DefaultCommentsRepository(
            get()
        )
    }

    factory<GetCommentsUseCase> {
        DefaultGetCommentUseCase(
            get()
        )
    }

    factory<GetCommentAdvertsUseCase> {
        DefaultGetCommentAdvertsUseCase(
            get()
        )
    }



}
