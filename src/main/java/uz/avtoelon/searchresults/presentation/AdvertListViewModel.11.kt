package uz.avtoelon.searchresults.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.net.URI
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.authentication.presentation.model.SingleLiveEvent
import kz.albevo.sdk.api.Storage
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.util.CopyHelper
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.Settings
import kz.albevo.sdk.util.Translatable
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.R
import uz.avtoelon.advertlist.AdvertListNavigation
import uz.avtoelon.advertlist.domain.controller.AdvertListController
import uz.avtoelon.advertlist.domain.model.AdvertsLoadType
import uz.avtoelon.advertlist.router.AdvertListData
import uz.avtoelon.advertlist.state.AdvertListUserAction
import uz.avtoelon.currency.CurrencyChangeListener
import uz.avtoelon.data.errors.ErrorHandler
import uz.avtoelon.deeplink.domain.ScreenDataObserver
import uz.avtoelon.favorite.domain.FavoriteAdvertsObserver
import uz.avtoelon.model.search.HotSort
import uz.avtoelon.navigation.view.TabScreenFlowListener
import uz.avtoelon.news.domain.LoadNewsPresenter
import uz.avtoelon.news.domain.LoadNewsUseCase
import uz.avtoelon.nps.domain.presenter.ShowCsatCesListener
import uz.avtoelon.search.domain.SearchQueryBuilderRepository
import uz.avtoelon.searchresults.domain.AdvertSearchListPresenter
import uz.avtoelon.searchresults.domain.SearchParamsRepository

class AdvertListViewModel(
    private val advertListData: AdvertListData,
    private val searchParamsRepository: SearchParamsRepository,
    private val resourceManager: ResourceManager,
    private val editor: Settings.Editor,
    private val searchQueryBuilderRepository: SearchQueryBuilderRepository,
    private val errorHandler: ErrorHandler,
    private val analyticsFacade: AnalyticsFacade,
    private val loadNewsUseCase: LoadNewsUseCase,
    private val ioContext: CoroutineContext
) : ViewModel(),
    AdvertListController,
    ScreenDataObserver,
    CurrencyChangeListener,
    TopErrorVisibilityListener,
    AdvertSearchListPresenter,
    TabScreenFlowListener,
    ShowCsatCesListener,
    FavoriteAdvertsObserver,
    LoadNewsPresenter {

    /**
     * Backing LiveData
     */
    private val searchQueryBuilderLiveData: MutableLiveData<SearchQueryBuilder> = MutableLiveData()
    private val animationLiveData = SingleLiveEvent<AdvertListLoadingAnimation>()

    private val loadErrorResultLiveData = SingleLiveEvent<AdvertListLoadErrorResult>()
    private val navigationLiveData = SingleLiveEvent<AdvertListNavigation>()
    private val lastAdvertListUserActionLiveData: MutableLiveData<AdvertListUserAction> = MutableLiveData()

    private fun onBuilderChangedBySearch(searchQB: SearchQueryBuilder, isFromDeeplink: Boolean, advertListData: AdvertListData, categoryName: String): Job {
        // Runs on the main dispatcher, so LiveData is set directly and only the parameter count
        // and category lookup move to ioContext. The builder is published and the list scrolled to
        // the top before the category arrives.
        return viewModelScope.launch {
            val newBuilder = setDefaultParams(searchQB)
            searchQueryBuilderLiveData.value = newBuilder
            animationLiveData.value = AdvertListLoadingAnimation.Advert(recyclerItemPos = 0, useSmoothScroll = true)
            val selectedParamsCount = withContext(ioContext) { getSelectedParamsCount(newBuilder) }
            // With no category in the query, category 2 is used, the same default
            // getSearchQueryBuilder applies.
            val categoryId = searchQB.catIds.firstOrNull()?.toLong() ?: 2L
            val categoryResponse = withContext(ioContext) { categoryInteractor.getCategoryById(categoryId) }

            if (!categoryResponse.isSuccess) {
                val error = categoryResponse.exception
                    ?: return@launch
                loadErrorResultLiveData.value = AdvertListLoadErrorResult(
                    message = errorHandler.getErrorMessage(error),
                    stubViewData = getAdvertListLoadErrorStubViewData(error)
                )
                return@launch
            }

            // A successful response is expected to carry a result; a null here throws.
            val category = categoryResponse.result!!
            lastAdvertListUserActionLiveData.value = getAdvertListUserAction(
                advertListData = advertListData,
                categoryId = category.id,
                categoryLabel = category.label,
                categoryName = categoryName,
                selectedParamsCount = selectedParamsCount,
                isFromDeeplink = isFromDeeplink
            )
            // The user action is published before adverts are requested, so observers already know
            // the category when results come in.
            loadAdverts(AdvertsLoadType.Refresh, newBuilder)
            setPersonalizationSearchQueryBuilder()
        }
    }

    private fun getAdvertListUserAction(
        advertListData: AdvertListData,
        categoryId: Long,
        categoryLabel: Translatable,
        categoryName: String,
        selectedParamsCount: Int,
        isFromDeeplink: Boolean
    ): AdvertListUserAction {
        // Only recommendation and saved-list sources get dedicated actions. Every other source
        // becomes Searched, which requires a label for the current locale.
        return when (advertListData) {

            is AdvertListData.SearchRecommendation ->
                AdvertListUserAction.SearchRecommendation(
                    recommendationCategoryName = LocaleHelper.getLabel(categoryLabel),
                    categoryId = categoryId
                )

            is AdvertListData.SearchSavedList ->
                AdvertListUserAction.SearchSavedList(
                    toolbarTitle = resourceManager.getString(R.string.layout_advert_list_toolbar_saved_search_title),
                    categoryId = categoryId
                )

            else ->
                AdvertListUserAction.Searched(
                    categoryLabel = LocaleHelper.getLabel(categoryLabel)!!,
                    categoryIcon = categoryName,
                    categoryId = categoryId,
                    selectedParamsCount = selectedParamsCount,
                    isFromDeeplink = isFromDeeplink
                )
        }
    }

    private fun loadNews() {
        // News is loaded only for the hot list; the use case reports back through this object's
        // LoadNewsPresenter methods.
        if (isHot()) {
            viewModelScope.launch(ioContext) {
                loadNewsUseCase.executeLoadNews(this@AdvertListViewModel)
            }
        }
    }

    /**
     * Defaults are applied first, then the saved region, then the category and hot sort. A
     * category or sort already present in the stored builder is overwritten.
     */
    private fun createHotSearchQueryBuilder(categoryId: Long = 2L): SearchQueryBuilder {
        return getSearchQueryBuilder(advertListData)
            .let { setDefaultParams(it ?: SearchQueryBuilder()) }
            .apply {
                getSavedRegion()?.let { (paramName, paramValue) ->
                    putToData(paramName, paramValue)
                }

                catId = categoryId.toInt()
                sort = HotSort(resourceManager.getString(R.string.title_sort_adv_hot))
            }
    }

    /**
     * Same as createHotSearchQueryBuilder but replaces the whole category list. An empty list
     * leaves the query without categories.
     */
    private fun createHotSearchQueryBuilderByMultipleCategories(categoryIds: List<Long>): SearchQueryBuilder {
        return getSearchQueryBuilder(advertListData)
            .let { setDefaultParams(it ?: SearchQueryBuilder()) }
            .apply {
                getSavedRegion()?.let { (paramName, paramValue) ->
                    putToData(paramName, paramValue)
                }

                catIds = categoryIds.map { id ->
                    id.toInt()
                }
                sort = HotSort(resourceManager.getString(R.string.title_sort_adv_hot))
            }
    }

    /**
     * Both stored values must be non-blank. If either key is missing or blank, no region filter is
     * added.
     */
    private fun getSavedRegion(): Pair<String, String>? {
        val savedParamName = editor.getString("last_region_param_name", "")
        val savedParamId = editor.getString("last_region_id", "")
        return if (savedParamId.isNotBlank() && savedParamName.isNotBlank()) {
            Pair(savedParamName, savedParamId)
        } else {
            null
        }
    }

    /**
     * Mutates and returns the same instance; callers relying on the return value get their
     * argument back.
     */
    @Suppress("SameParameterValue")
    private fun setDefaultParams(builder: SearchQueryBuilder): SearchQueryBuilder {
        return builder.apply {
            storageId = Storage.LIVE
            // Each request asks for at most 20 adverts.
            limit = 20
            withAdverts = true
        }
    }

    /**
     * Always returns an Error with a non-null cause. A repository error without an exception is
     * wrapped in IllegalStateException.
     */
    private fun getSearchQueryBuilder(uri: URI): Response<SearchQueryBuilder, Exception> {
        val response = searchQueryBuilderRepository.getSearchQueryBuilder(uri.toString())
        if (!response.isSuccess) {
            return Response.Error(
                cause = response.exception
                    ?: IllegalStateException("A call to getSearchQueryBuilder() finished with an error. However, the cause of the response is null.")
            )
        }
        val builder = setDefaultParams(response.result!!)
        // A parsed query with no categories falls back to category 2.
        if (builder.catIds.isEmpty()) {
            builder.catId = 2
        }
        return Response.Success(builder)
    }

    private fun getSelectedParamsCount(builder: SearchQueryBuilder): Int {
        return searchParamsRepository.getSelectedParamsCount(builder)
    }

    /**
     * These checks read only the last published action; before any action is set they return
     * false.
     */
    private fun isSearchSubscription(): Boolean {
        val actionModel = lastAdvertListUserActionLiveData.value
        return actionModel is AdvertListUserAction.SearchSubscription
    }

    private fun isSearchRecommendation(): Boolean {
        val actionModel = lastAdvertListUserActionLiveData.value
        return actionModel is AdvertListUserAction.SearchRecommendation
    }

    private fun isFromDeeplink(): Boolean {
        with(lastAdvertListUserActionLiveData.value) {
            return (this is AdvertListUserAction.Searched && isFromDeeplink)
        }
    }

    private fun navigateToSearch(builder: SearchQueryBuilder, source: String) {
        // Deep copy through serialization; the original builder is used if copying fails
        val builderCopy: SearchQueryBuilder = try {
            val outputStream = ByteArrayOutputStream()
            ObjectOutputStream(outputStream).writeObject(builder)
            val copy = ObjectInputStream(ByteArrayInputStream(outputStream.toByteArray())).readObject()
            // readObject returns an untyped object, so the type is checked rather than cast.
            if (copy is SearchQueryBuilder) {
                copy
            } else {
                Logger.e(
                    Logger.makeLogTag(CopyHelper::class.java.simpleName),
                    "Cannot copy object $builder, copy $copy is not instance of ${SearchQueryBuilder::class.java.simpleName}"
                )
                builder
            }
        } catch (e: Exception) {
            Logger.e(
                Logger.makeLogTag(CopyHelper::class.java.simpleName),
                "Cannot copy object $builder exception ${e.localizedMessage}"
            )
            builder
        }
        navigationLiveData.value = AdvertListNavigation.Search(
            searchQueryBuilder = builderCopy,
            source = source,
            categoryName = tryGetCategoryNameFromLastAdvertUserAction()
        )
    }

    /**
     * Sends two events: a fixed funnel event, then a filter-click event. That one carries
     * category_name only when the last action provides a category name.
     */
    private fun sendSearchClickedEvent(source: String) {
        viewModelScope.launch(ioContext) {
            val event = EventParameter("search_adverts_button_source", "header_button")
            analyticsFacade.sendEvent("funnels_click_search_adverts", event)

            val additionalParams = mutableMapOf(Pair("source", source))
            tryGetCategoryNameFromLastAdvertUserAction()?.let { categoryName ->
                additionalParams["category_name"] = categoryName
            }

            analyticsFacade.sendEvent(
                "search_filter_click",
                getSearchParamsAnalyticsModel(additionalParams = additionalParams)
            )
        }
    }

    private fun sendSortClickedEvent(sortKey: String) {
        viewModelScope.launch(ioContext) {
            analyticsFacade.sendEvent(
                "sort_adverts_click",
                getSearchParamsAnalyticsModel(additionalParams = mapOf(Pair("action", sortKey.replace("-", "_"))))
            )
        }
    }

}
