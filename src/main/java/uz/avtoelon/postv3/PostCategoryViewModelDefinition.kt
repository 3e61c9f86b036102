/*
 * Assembles the category screen's view model in four steps. It reads the post source from the
 * parameters passed at injection and builds the service regulations URL from a configured
 * property. It creates fresh screen data bound to the category screen and resolves the remaining
 * collaborators from the scope. Fetcher is resolved twice: once for the section mapper and once
 * for the view model itself. The caller must pass a PostSource as the first injection parameter.
 */
package uz.avtoelon.postv3

import kz.albevo.authentication.domain.UserRepository
import kz.albevo.fetcher.Fetcher
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.category.presentation.categoryview.adapter.holders.CategoryIconFactory
import uz.avtoelon.post.domain.PostAdvertRepository
import uz.avtoelon.postv3.analytics.PostAdvertAnalyticsFacade
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.domain.repository.PostProceedAdvertSourceRepository
import uz.avtoelon.postv3.domain.usecase.advert.AdvertDraftLocalKeyValidityUseCase
import uz.avtoelon.postv3.domain.usecase.advert.ClearAutoCarCategoryParamsUseCase
import uz.avtoelon.postv3.domain.usecase.advert.ClearDraftUseCase
import uz.avtoelon.postv3.domain.usecase.advert.ProceedDraftAdvertInteractor
import uz.avtoelon.postv3.domain.usecase.advert.RestoreDraftUseCase
import uz.avtoelon.postv3.domain.usecase.parameters.PreloadCityOrRegionUseCase
import uz.avtoelon.postv3.domain.usecase.screens.BeginPostAdvertUseCase
import uz.avtoelon.postv3.domain.usecase.screens.GoBrandUseCase
import uz.avtoelon.postv3.domain.usecase.sections.GetSectionsUseCase
import uz.avtoelon.postv3.hardcoded.PostScreen
import uz.avtoelon.postv3.presentation.mapper.PostSectionViewDataMapper
import uz.avtoelon.postv3.presentation.screen.category.PostCategoryViewModel
import uz.avtoelon.postv3.presentation.screen.category.model.PostSource
import uz.avtoelon.promoter.domain.repository.PromoterSavingKeyRepository

internal object PostCategoryViewModelDefinition : Function2<Scope, ParametersHolder, PostCategoryViewModel> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PostCategoryViewModel {

        // elementAt fails when no parameter was supplied at index 0 or when that parameter is not
        // a PostSource, so the injection site must pass it first.
        val postSource: PostSource = parametersHolder.elementAt(0, PostSource::class)
        // The fallback base is used only when the scope has no value under that property key. The
        // path suffix already starts with a slash and is appended to whichever base is chosen, so
        // a configured base ending in a slash would produce a double slash.
        val categoryServiceRegulationsUrl =
            scope.getProperty("web_view_endpoint_property", "https://m.marketplace.example") + "/wv/articles/service-regulations/"
        // A new PostScreenData is made for each view model, so every instance keeps its own screen
        // state tied to PostScreen.Category instead of sharing one from the scope.
        val stateProxy = PostScreenData(PostScreen.Category)

        // Arguments are positional and must match the constructor order. Explicit type arguments
        // pin each lookup, and the section mapper is built here from a new CategoryIconFactory and
        // the scoped Fetcher rather than resolved.
        return PostCategoryViewModel(
            stateProxy,
            postSource,
            categoryServiceRegulationsUrl,
            scope.get<GoBrandUseCase>(),
            scope.get<GetSectionsUseCase>(),
            scope.get<ClearAutoCarCategoryParamsUseCase>(),
            scope.get<PostAdvertRepository>(),
            scope.get<PostCurrentAdvertRepository>(),
            scope.get<PostProceedAdvertSourceRepository>(),
            scope.get<PromoterSavingKeyRepository>(),
            PostSectionViewDataMapper(
                CategoryIconFactory(),
                scope.get<Fetcher>()
            ),
            scope.get<PostAdvertAnalyticsFacade>(),
            scope.get<BeginPostAdvertUseCase>(),
            scope.get<RestoreDraftUseCase>(),
            scope.get<ClearDraftUseCase>(),
            scope.get<AdvertDraftLocalKeyValidityUseCase>(),
            scope.get<UserRepository>(),
            scope.get<Fetcher>(),
            scope.get<ProceedDraftAdvertInteractor>(),
            scope.get<ResourceManager>(),
            scope.get<PreloadCityOrRegionUseCase>()
        )
    }
}
