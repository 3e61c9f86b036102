/*
 * Runs the brand or model selection step of posting an advert. onStart sends a show-screen event
 * and runs the parameters use case on ioContext; its presenter callbacks fill parametersLiveData,
 * and a failure also closes the flow. Clicking an item with a sublist opens that sublist, while
 * clicking a leaf stores the item's id as the value. The view model then runs, in order on
 * ioContext, the clean, save, position and autocomplete steps, and goForwardUseCase reports the
 * result back through the GoForwardPresenter callbacks as navigation events. Search text is sent
 * to the sublist when one is open, otherwise to the main list, and each analytics event is
 * launched on ioContext.
 */
package uz.avtoelon.postv3.presentation.screen.brand

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.sdk.util.model.getOrNull
import uz.avtoelon.analytics.TextSearchAnalyticsDelegate
import uz.avtoelon.analytics.data.model.TextSearchAnalyticsType
import uz.avtoelon.postv3.analytics.PostAdvertAnalyticsFacade
import uz.avtoelon.postv3.domain.factory.PostErrorMessageFactory
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.model.PostScreenProgress
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.PostParameterSectionList
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.domain.usecase.parameters.CleanAutoParameterValuesUseCase
import uz.avtoelon.postv3.domain.usecase.parameters.GetParametersPresenter
import uz.avtoelon.postv3.domain.usecase.parameters.GetParametersUseCase
import uz.avtoelon.postv3.domain.usecase.parameters.SaveParametersValueUseCase
import uz.avtoelon.postv3.domain.usecase.screens.GoForwardPresenter
import uz.avtoelon.postv3.domain.usecase.screens.GoForwardUseCase
import uz.avtoelon.postv3.domain.usecase.screens.ModelAutocompleteInteractor
import uz.avtoelon.postv3.domain.usecase.screens.PositionInteractor
import uz.avtoelon.postv3.domain.validation.model.PostParameterValidationError
import uz.avtoelon.postv3.hardcoded.PostScreen
import uz.avtoelon.postv3.presentation.mapper.PostParameterSectionListItemViewDataMapper
import uz.avtoelon.postv3.presentation.model.PostRegularNavigation
import uz.avtoelon.postv3.presentation.screen.sectionlist.PostSectionListSearchHelper
import uz.avtoelon.postv3.presentation.screen.sectionlist.livedata.PostParametersLiveData
import uz.avtoelon.postv3.presentation.screen.sectionlist.livedata.PostSearchLiveData
import uz.avtoelon.postv3.presentation.screen.sectionlist.livedata.SublistLiveData
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParametersSectionListState
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostSearchState
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostSublistState
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.markSelected
import uz.avtoelon.util.CoroutineViewModel
import kotlin.coroutines.CoroutineContext

private const val NEW_ADVERT_SCREEN_TYPE = "new_advert"

class PostBrandOrModelViewModel(
    private val screenData: PostScreenData,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val getParametersUseCase: GetParametersUseCase,
    private val goForwardUseCase: GoForwardUseCase,
    private val cleanAutoParameterValuesUseCase: CleanAutoParameterValuesUseCase,
    private val saveParametersValueUseCase: SaveParametersValueUseCase,
    private val positionInteractor: PositionInteractor,
    private val modelAutocompleteInteractor: ModelAutocompleteInteractor,
    private val searchHelper: PostSectionListSearchHelper,
    private val postErrorMessageFactory: PostErrorMessageFactory,
    private val viewDataMapper: PostParameterSectionListItemViewDataMapper,
    private val postAdvertAnalyticsFacade: PostAdvertAnalyticsFacade,
    private val textSearchAnalyticsDelegate: TextSearchAnalyticsDelegate,
    uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO,
) : CoroutineViewModel(uiContext), PostBrandOrModelContract.LiveDataProvider, PostBrandOrModelContract.Controller,
    GoForwardPresenter, GetParametersPresenter {

    /**
     * Backing streams for the LiveDataProvider properties. sublistStateLiveData.isShow is the
     * shared flag that back handling, search routing and the search overlay all read.
     */
    private val parametersLiveData = PostParametersLiveData(searchHelper, postErrorMessageFactory)
    private val navigationLiveData: MutableLiveData<PostRegularNavigation> = TorvilioMutableLiveData()
    private val searchLiveData = PostSearchLiveData()
    private val sublistStateLiveData = SublistLiveData(searchHelper)

    override val postParametersLiveData: LiveData<PostParametersSectionListState> get() = parametersLiveData
    override val postNavigationLiveData: LiveData<PostRegularNavigation> get() = navigationLiveData
    override val postSearchLiveData: LiveData<PostSearchState> get() = searchLiveData
    override val sublistLiveData: LiveData<PostSublistState> get() = sublistStateLiveData

    /**
     * Built anew on each read from screenData.name. Brand and Model screens get typed events
     * carrying the current categoryId, and every other screen maps to None.
     */
    private val textSearchAnalyticsType: TextSearchAnalyticsType
        get() = when (screenData.name) {
            PostScreen.Brand -> TextSearchAnalyticsType.Brand(
                categoryId = categoryId,
                type = "new_advert"
            )
            PostScreen.Model -> TextSearchAnalyticsType.Model(
                categoryId = categoryId,
                type = "new_advert"
            )
            else -> TextSearchAnalyticsType.None
        }

    /**
     * Read from the repository on each access. When getOrNull yields null the value falls back to
     * 2.
     */
    private val categoryId: Long get() = postCurrentAdvertRepository.getCategoryId().getOrNull() ?: 2

    override fun onStart() {
        sendShowScreenEvent()
        loadParameters()
    }

    override fun onResume() {
        // Each resume resets the search overlay and tells it whether a sublist is currently shown.
        hideSearch()
    }

    override fun onBackPressed(): Boolean {
        // Back is consumed only to close an open sublist. For example, with a sublist open the
        // first press hides it and returns true, and the next press returns false so the caller
        // handles it.
        if (sublistStateLiveData.isShow) {
            sublistStateLiveData.hide()
            return true
        }

        return false
    }

    override fun onItemClick(item: PostParameterListItemViewData) {
        // A leaf item is selected and moves the flow forward. An item with children instead opens
        // its sublist, and search then runs within that sublist.
        if (item.postParameterListItem.sublist.isEmpty()) {
            selectParameterValue(item)
        } else {
            sublistStateLiveData.show(item.sublist)
        }
    }

    override fun onSearchTextChange(text: String) {
        // Search runs on the sublist when it is visible, otherwise on the main list. The results
        // replace the overlay and both analytics events fire on every text change.
        val searchItems = if (sublistStateLiveData.isShow) {
            sublistStateLiveData.search(text)
        } else {
            parametersLiveData.search(text)
        }
        showSearch(searchItems)
        sendInputStartedEvent(text)
        sendTextSearchInputEvent(text)
    }

    override fun onSearchFocus() {
        // Focus opens the overlay with no results before any text is typed.
        showSearch(emptyList())
        sendSearchStartedEvent()
        sendTextSearchClicked()
    }

    override fun onSearchFocusClear() {
        hideSearch()
    }

    override fun onRetryClick() {
        loadParameters()
    }

    override fun onGetParametersSuccess(postParameters: List<PostParameter>) {
        launch(uiContext) {
            // Only the first parameter is used, and only when it is a PostParameterSectionList.
            // Otherwise the list keeps its previous state.
            val postParameterSectionList = postParameters.firstOrNull() as? PostParameterSectionList
                ?: return@launch

            val items = viewDataMapper.map(postParameterSectionList)
            parametersLiveData.show(items, postParameterSectionList.search)
        }
    }

    override fun onValidationError(errors: List<PostParameterValidationError>) {
    }

    override fun onGetParametersFailed(error: Exception, isColdStart: Boolean) {
        // Marks the list as failed and then emits PostClose, so the screen shows the error and the
        // flow closes.
        launch {
            parametersLiveData.failed(error)
            navigationLiveData.value = PostRegularNavigation.PostClose
        }
        // Sent directly on the calling thread, outside the launched block. If the exception has no
        // message, an empty string is sent.
        postAdvertAnalyticsFacade.sendGetParametersFailedEvent(
            screenName = screenData.name.value,
            errorMessage = error.message.orEmpty(),
            isColdStart = isColdStart
        )
    }

    override fun onGetParametersProgress() {
        launch {
            parametersLiveData.loading()
        }
    }

    /**
     * Used by both onStart and onRetryClick, and each call launches a new run of the use case.
     */
    private fun loadParameters() {
        launch(ioContext) {
            getParametersUseCase.execute(screenData, this@PostBrandOrModelViewModel)
        }
    }

    /**
     * The list marking, the value assignment and the analytics launch happen at once on the
     * caller's thread. The work after that runs sequentially in one withContext block, so
     * goForwardUseCase starts only after the value has been cleaned and saved and the position and
     * autocomplete steps have finished.
     */
    private fun selectParameterValue(item: PostParameterListItemViewData) {
        selectItemInAdapter(item)
        // Unlike the bottom sheet, this screen stores the item's id as an integer value.
        item.postParameter.selectedValue = PostParameterValue.IntValue(item.id)
        sendTextSearchItemSelectedEvent(item.title)

        launch(uiContext) {
            withContext(ioContext) {
                cleanAutoParameterValuesUseCase.execute(listOf(item.postParameter))
                saveParametersValueUseCase.execute(listOf(item.postParameter))
                positionInteractor.saveIsShowPosition(screenData.name)
                positionInteractor.clearPosition()
                modelAutocompleteInteractor.preFillDependedParametersModel(screenData.name, item.postParameter)
                goForwardUseCase.execute(screenData.name.value, this@PostBrandOrModelViewModel)
            }
        }
    }

    private fun hideSearch() {
        // Passing the sublist flag lets the search stream know whether it overlays the sublist or
        // the main list.
        searchLiveData.hide(sublistStateLiveData.isShow)
    }

    private fun showSearch(items: List<PostParameterListItemViewData>) {
        searchLiveData.show(items, sublistStateLiveData.isShow)
    }

    private fun selectItemInAdapter(item: PostParameterListItemViewData) {
        // Marks the item by key in the main list and re-emits it, then refreshes the sublist using
        // the current search visibility.
        parametersLiveData.items.markSelected(clickItemKey = item.key)
        parametersLiveData.update()
        sublistStateLiveData.update(searchLiveData.isShow)
    }

    /**
     * Called from the work running on ioContext, so the navigation value is set inside a launch on
     * uiContext.
     */
    override fun onGoForward(
        nextScreen: PostScreenData,
        postScreenProgress: PostScreenProgress
    ) {
        launch(uiContext) {
            navigationLiveData.value = PostRegularNavigation.GoForward(
                screenData = nextScreen,
                postScreenProgress = postScreenProgress
            )
        }
    }

    override fun onPostFinish() {
        launch(uiContext) {
            navigationLiveData.value = PostRegularNavigation.PostFinish
        }
    }

    /**
     * Closing the flow and sending analytics are launched separately, so the close does not wait
     * for the analytics call.
     */
    override fun onGetScreensError(exception: Exception) {
        launch(uiContext) { navigationLiveData.value = PostRegularNavigation.PostClose }
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendGetScreensFailedEvent(
                screenName = screenData.name.value,
                errorMessage = exception.message.orEmpty()
            )
        }
    }

    /**
     * Analytics helpers are fire-and-forget launches on ioContext and never block the screen's own
     * updates.
     */
    private fun sendShowScreenEvent() {
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendShowScreenEvent(screenData.name)
        }
    }

    private fun sendSearchStartedEvent() {
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendSearchStartedEvent(screenData.name)
        }
    }

    private fun sendInputStartedEvent(text: String) {
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendInputStartedEvent(text, screenData.name)
        }
    }


    /**
     * textSearchAnalyticsType is evaluated inside the IO coroutine, so the category is read from
     * the repository there.
     */
    private fun sendTextSearchClicked() {
        launch(ioContext) {
            textSearchAnalyticsDelegate.sendTextSearchClickedEvent(textSearchAnalyticsType)
        }
    }

    private fun sendTextSearchInputEvent(text: String) {
        launch(ioContext) {
            textSearchAnalyticsDelegate.sendTextSearchInputEvent(textSearchAnalyticsType, text)
        }
    }

    private fun sendTextSearchItemSelectedEvent(selectedItem: String) {
        launch(ioContext) {
            textSearchAnalyticsDelegate.sendTextSearchItemSelectedEvent(textSearchAnalyticsType, selectedItem)
        }
    }
}
