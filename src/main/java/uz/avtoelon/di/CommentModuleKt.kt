/*
 * Registers the comment feature's routers, presenters, view models, repositories, data sources,
 * mappers, use cases and analytics facades in one Koin module. A `single` definition gives one
 * shared instance per Koin container, while `factory` builds a new object on each lookup, and
 * `viewModel` also ties the instance to the Android ViewModel lifecycle. The list presenter and
 * the comments analytics facade take runtime parameters, which the caller must pass in the
 * declared order. Each bare `get()` resolves by the constructor's parameter type, so that type
 * must be bound here or in another loaded module.
 */
package uz.avtoelon.di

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
import uz.avtoelon.advert.details.domain.NbViewsRepository
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler
import uz.avtoelon.analytics.domain.AvtoelonAdvertEventParameterFactory
import uz.avtoelon.category.domain.CategoryRepository
import uz.avtoelon.comments.analytics.CommentsAnalyticsFacade
import uz.avtoelon.comments.analytics.DefaultCommentsAnalyticsFacade
import uz.avtoelon.comments.analytics.list.DefaultPropagandaAnalyticsFacade
import uz.avtoelon.comments.analytics.list.PropagandaAnalyticsFacade
import uz.avtoelon.comments.analytics.useradverts.CommentUserAdvertsAnalyticsFacade
import uz.avtoelon.comments.analytics.useradverts.DefaultCommentUserAdvertsAnalyticsFacade
import uz.avtoelon.comments.domain.DefaultGetCommentAdvertsUseCase
import uz.avtoelon.comments.domain.DefaultGetCommentUseCase
import uz.avtoelon.comments.domain.DefaultGetCurrentUserUseCase
import uz.avtoelon.comments.domain.GetCommentAdvertsUseCase
import uz.avtoelon.comments.domain.GetCommentsUseCase
import uz.avtoelon.comments.domain.GetCurrentUserUseCase
import uz.avtoelon.comments.list.presentation.CommentListContract
import uz.avtoelon.comments.list.presentation.CommentListPresenter
import uz.avtoelon.comments.list.presentation.CommentListRouter
import uz.avtoelon.comments.post.data.DefaultCommentPostRepository
import uz.avtoelon.comments.post.data.datasource.CommentPostDataSource
import uz.avtoelon.comments.post.data.datasource.DefaultCommentPostNetworkDataSource
import uz.avtoelon.comments.post.domain.CommentPostRepository
import uz.avtoelon.comments.post.presentation.CommentPostRouter
import uz.avtoelon.comments.post.presentation.CommentsPostViewModel
import uz.avtoelon.comments.useradverts.data.DefaultCommentsAdvertRepository
import uz.avtoelon.comments.useradverts.data.DefaultCommentsRepository
import uz.avtoelon.comments.useradverts.data.datasource.CommentsAdvertCashDataSource
import uz.avtoelon.comments.useradverts.data.datasource.CommentsAdvertDataSource
import uz.avtoelon.comments.useradverts.data.datasource.DefaultCommentsAdvertCashDataSource
import uz.avtoelon.comments.useradverts.data.datasource.DefaultCommentsAdvertNetworkDataSource
import uz.avtoelon.comments.useradverts.domain.CommentsAdvertRepository
import uz.avtoelon.comments.useradverts.domain.CommentsRepository
import uz.avtoelon.comments.useradverts.presentation.CommentAdvertBottomSheetDialogRouter
import uz.avtoelon.comments.useradverts.presentation.CommentSendSucessRouter
import uz.avtoelon.comments.useradverts.presentation.ContainerCommentBottomViewModel
import uz.avtoelon.comments.useradverts.presentation.advertlist.CommentAdvertListRouter
import uz.avtoelon.comments.useradverts.presentation.mapper.AdvertToCommentsUserAdvertMapper
import uz.avtoelon.comments.useradverts.presentation.mapper.AdvertisementBuilderToCommentUserAdvertMapper
import uz.avtoelon.comments.useradverts.presentation.mapper.AdvertisementsToCommentsUserAdvertsMapper
import uz.avtoelon.data.AvtoelonApiClient
import uz.avtoelon.region.domain.RegionRepository

val commentModule = module {

    single<CommentListRouter> { CommentListRouter() }
    single<CommentPostRouter> { CommentPostRouter() }
    // The parameters are destructured by position, so the caller must pass the Boolean first and
    // the `Advertisement` second; with a different order or type, resolution fails. Each lookup
    // builds a new presenter, along with new instances of the factory-bound repository and use
    // cases.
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

    // This data source uses the `NetworkManager` qualified `app_network_manager`, while the post
    // data source below uses `api_network_manager`. Both named instances must be bound, or
    // resolution of the data source that needs one fails.
    single <CommentsAdvertDataSource> { DefaultCommentsAdvertNetworkDataSource(
        get<NetworkManager>(named("app_network_manager"))
    )}

    // As a `single`, any state this data source holds is shared by every consumer in the container
    // for the whole app session.
    single <CommentsAdvertCashDataSource> { DefaultCommentsAdvertCashDataSource() }

    // Both arguments are resolved by the repository constructor's parameter types, not by name.
    single <CommentsAdvertRepository>{ DefaultCommentsAdvertRepository(get(), get()) }


    // A new view model is created per ViewModelStoreOwner, and its one dependency is resolved by
    // type.
    viewModel<CommentsPostViewModel>{
        CommentsPostViewModel(
            get()
        )
    }


    single<CommentPostDataSource>{ DefaultCommentPostNetworkDataSource(
        get<NetworkManager>(named("api_network_manager"))
    )}

    single<CommentPostRepository>{ DefaultCommentPostRepository(get()) }

    // All six arguments are resolved by type only. Adding a constructor parameter whose type has
    // no binding fails only when this view model is first requested, not at startup.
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

    // This mapper keeps the application context for as long as the container lives. It needs
    // `androidContext` to have been set when Koin was started, or `androidApplication()` throws.
    single<AdvertisementBuilderToCommentUserAdvertMapper> {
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

    // One facade is built per lookup for the given advert. The two parameter factories are
    // constructed directly instead of being resolved, so each facade gets its own copies. The
    // category repository is the binding qualified `local_category_repo`.
    factory<CommentsAnalyticsFacade>{(advert: Advertisement) ->
        DefaultCommentsAnalyticsFacade(
            advert,
            get<AvtoelonApiClient>(),
            get<NbViewsRepository>(),
            get<CategoryRepository>(named("local_category_repo")),
            get<RegionRepository>(),
            AvtoelonAdvertEventParameterFactory(),
            DefaultEventParameterFactory(),
            get<CrossPlatformAnalyticsHandler>()
        )
    }

    // Both arguments are resolved by type, and a new use case is created on each lookup.
    factory<GetCurrentUserUseCase> {
        DefaultGetCurrentUserUseCase(
            get(),
            get()
        )
    }

    // Because this is a factory, the presenter and any other consumer each receive a separate
    // repository instance, so they share no state through it.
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
