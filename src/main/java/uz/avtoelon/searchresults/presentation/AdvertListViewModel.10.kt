package uz.avtoelon.searchresults.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.authentication.presentation.model.SingleLiveEvent
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.Translatable
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.R
import uz.avtoelon.advertlist.AdvertListNavigation
import uz.avtoelon.advertlist.domain.controller.AdvertListController
import uz.avtoelon.advertlist.domain.model.AdvertsLoadType
import uz.avtoelon.advertlist.state.AdvertListUserAction
import uz.avtoelon.category.domain.model.CategoryItem
import uz.avtoelon.currency.CurrencyChangeListener
import uz.avtoelon.data.errors.ErrorHandler
import uz.avtoelon.deeplink.domain.ScreenDataObserver
import uz.avtoelon.favorite.domain.FavoriteAdvertsObserver
import uz.avtoelon.menu.tiles.domain.model.Category
import uz.avtoelon.menu.tiles.domain.model.Tile
import uz.avtoelon.navigation.view.TabScreenFlowListener
import uz.avtoelon.news.domain.LoadNewsPresenter
import uz.avtoelon.nps.domain.presenter.ShowCsatCesListener
import uz.avtoelon.searchresults.domain.AdvertSearchListPresenter

class AdvertListViewModel(
    private var isNewsFeatureAvailable: Boolean,
    private val resourceManager: ResourceManager,
    private val errorHandler: ErrorHandler,
    private val ioContext: CoroutineContext,
    private val advertList: MutableList<Advertisement>,
    private val searchQueryBuilderLiveData: MutableLiveData<SearchQueryBuilder>,
    private val animationLiveData: SingleLiveEvent<AdvertListLoadingAnimation>,
    private val loadErrorResultLiveData: SingleLiveEvent<AdvertListLoadErrorResult>,
    private val navigationLiveData: SingleLiveEvent<AdvertListNavigation>,
    private val lastAdvertListUserActionLiveData: MutableLiveData<AdvertListUserAction>,
    private val newScreenDataLiveData: MutableLiveData<ScreenData>,
) : ViewModel(),
    ScreenDataObserver,
    ShowCsatCesListener,
    FavoriteAdvertsObserver,
    AdvertListController,
    CurrencyChangeListener,
    TabScreenFlowListener,
    TopErrorVisibilityListener,
    AdvertSearchListPresenter,
    LoadNewsPresenter {

    private fun initHotSearch() {
        // Keep the adverts already loaded for a subscription or recommendation screen
        if (isSubscriptionOrRecommendationScreenData() && advertList.isNotEmpty()) {
            return
        }
        val searchQueryBuilder = createHotSearchQueryBuilder()
        searchQueryBuilderLiveData.value = searchQueryBuilder
        loadAdverts(AdvertsLoadType.Refresh, searchQueryBuilder)
    }

    private fun isSubscriptionOrRecommendationScreenData(): Boolean {
        // Without screen data, the screen is treated as neither a subscription nor a
        // recommendation.
        val screenData = newScreenDataLiveData.value ?: return false
        return screenData.data.containsKey("favorite_search_subscription_bucket_id_key") ||
                screenData.data.containsKey("favorite_search_recommendation_key")
    }

    /**
     * Only Empty or Scrolled states may be replaced, and any selected state is kept.
     */
    private fun shouldChangeAction(): Boolean =
        lastAdvertListUserActionLiveData.value is AdvertListUserAction.Empty ||
                lastAdvertListUserActionLiveData.value is AdvertListUserAction.Scrolled

    private fun getScrolledAction(): AdvertListUserAction {
        return AdvertListUserAction.Scrolled(
            title = resourceManager.getString(R.string.fragment_advert_post_toolbar_subtitle),
            isNewsAvailable = isNewsFeatureAvailable
        )
    }

    private fun getEmptyAction(): AdvertListUserAction {
        return AdvertListUserAction.Empty(isNewsFeatureAvailable)
    }

    private fun onSectionSelected(section: Tile.SectionTile, isFromDeeplink: Boolean = false) =
        viewModelScope.launch {
            loadSectionSelection(section, this@AdvertListViewModel, isFromDeeplink)
        }

    private fun onCategoryFromTileSelected(category: Category) {
        // A non-blank deep link wins over a category change, and no search query is built in that
        // case.
        if (!category.deepLink.isNullOrBlank()) {
            navigationLiveData.value = AdvertListNavigation.DeepLink(category.deepLink)
        } else {
            onCategoryChanged(category.title, category.id, false, category.name)
        }
    }

    private fun onTileCategorySelected(category: Tile.CategoryTile) {
        onCategoryChanged(category.title, category.id, false, category.name)
    }

    private fun onCategorySelected(categoryId: Long, isFromDeeplink: Boolean = false) =
        viewModelScope.launch {
            // The category is loaded on ioContext, but the LiveData writes below happen back on
            // the viewModelScope dispatcher.
            val categoryResult = withContext(ioContext) {
                loadCategoryResult(this@AdvertListViewModel, categoryId)
            }

            // On failure with a null exception no error is posted, and the screen keeps its
            // previous state.
            if (categoryResult.isSuccess()) {
                // A successful result is cast to CategoryItem, so success must always carry that
                // type here.
                val title = (categoryResult.result as CategoryItem).label
                onCategoryChanged(title, categoryId, isFromDeeplink, "")
            } else {
                categoryResult.exception?.let { exception ->
                    loadErrorResultLiveData.value = AdvertListLoadErrorResult(
                        errorMessage = errorHandler.getErrorMessage(exception),
                        errorViewData = getAdvertListLoadErrorStubViewData(exception)
                    )
                }
            }
        }

    /**
     * By default, results are sorted by add date, newest first.
     */
    private fun onOpenByBucketId(bucketId: Int, sortBy: String = "add_date-desc") {
        loadAdvertsByBucketId(bucketId, sortBy, AdvertsLoadType.Refresh)
    }

    fun onSectionChanged(
        sectionTitle: String,
        sectionName: String,
        catIds: List<Long>,
        isFromDeeplink: Boolean
    ) = viewModelScope.launch {
        val searchQueryBuilder = createHotSearchQueryBuilderByMultipleCategories(catIds)
        // The builder is published before loading so observers see the query that produced the
        // results.
        searchQueryBuilderLiveData.value = searchQueryBuilder
        lastAdvertListUserActionLiveData.value =
            if (sectionName == "auto.car.credit") {
                AdvertListUserAction.SelectedNoSearchButtonCategory(
                    title = sectionTitle,
                    categoryId = catIds.firstOrNull() ?: -1L,
                    paramsCount = getInitParamsCount()
                )
            } else {
                AdvertListUserAction.SelectedSection(sectionTitle, sectionName)
            }
        // The hot search shown event is sent only for deeplink opens, not for in-app selection.
        if (isFromDeeplink) {
            sendShowedHotSearchEvent()
        }
        // The advert animation is reset to position 0 before a refresh load replaces the list.
        animationLiveData.value = AdvertListLoadingAnimation.Advert(0, animated = true)
        loadAdverts(AdvertsLoadType.Refresh, searchQueryBuilder)
    }

    private fun onCategoryChanged(
        title: Translatable,
        categoryId: Long,
        isFromDeeplink: Boolean = false,
        catName: String = ""
    ) = viewModelScope.launch {
        val searchQueryBuilder = createHotSearchQueryBuilder(categoryId)
        searchQueryBuilderLiveData.value = searchQueryBuilder
        // The params count is computed before the action is posted, so the action carries the
        // count for this builder.
        val paramsCount = getSelectedParamsCountWithRegionParams(searchQueryBuilder)
        val label = LocaleHelper.getLabel(title)
        lastAdvertListUserActionLiveData.value =
            if (catName == "auto.car.credit") {
                AdvertListUserAction.SelectedNoSearchButtonCategory(
                    title = label,
                    categoryId = categoryId,
                    paramsCount = paramsCount
                )
            } else {
                AdvertListUserAction.SelectedCategory(
                    title = label,
                    categoryId = categoryId,
                    categoryName = catName,
                    paramsCount = paramsCount
                )
            }
        if (isFromDeeplink) {
            sendShowedHotSearchEvent()
        }
        animationLiveData.value = AdvertListLoadingAnimation.Advert(0, animated = true)
        loadAdverts(AdvertsLoadType.Refresh, searchQueryBuilder)
    }

    private suspend fun getSelectedParamsCountWithRegionParams(builder: SearchQueryBuilder): Int {
        val currentParamsCount = withContext(ioContext) {
            getSelectedParamsCount(builder)
        }
        val initParamsCount = getInitParamsCount()
        // Takes the larger of the two counts, so the badge never shows fewer than the initial
        // params. For example, init 2 and current 1 gives 2, while init 1 and current 3 gives 3.
        return if (initParamsCount > currentParamsCount) {
            initParamsCount
        } else {
            currentParamsCount
        }
    }

}
