/*
 * Drives the city-or-region step of posting an advert: it loads the screen's parameters, shows
 * them as a selectable list with an optional sublist and search, saves the picked value and moves
 * to the next screen. Use case and analytics work runs in coroutines on ioContext. Use case
 * results come back through the GoForwardPresenter and GetParametersPresenter methods, which post
 * LiveData updates on uiContext. The main list, sublist and search LiveData share state: search
 * and selection read whether the sublist is shown, and a selection refreshes both lists. onStart
 * starts the load, and until its success callback arrives there are no items to click or search.
 */
package uz.avtoelon.postv3.presentation.screen.city

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.sdk.util.model.getOrNull
import uz.avtoelon.analytics.TextSearchAnalyticsDelegate
import uz.avtoelon.analytics.data.model.TextSearchAnalyticsType
import uz.avtoelon.postv3.analytics.PostAdvertAnalyticsFacade
import uz.avtoelon.postv3.analytics.ThinClientCityOrRegionAnalyticsFacade
import uz.avtoelon.postv3.domain.factory.PostErrorMessageFactory
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.model.PostScreenProgress
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.PostParameterSectionList
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.domain.usecase.parameters.GetParametersPresenter
import uz.avtoelon.postv3.domain.usecase.parameters.GetParametersUseCase
import uz.avtoelon.postv3.domain.usecase.parameters.SaveCityOrRegionParameterUseCase
import uz.avtoelon.postv3.domain.usecase.screens.GoForwardPresenter
import uz.avtoelon.postv3.domain.usecase.screens.GoForwardUseCase
import uz.avtoelon.postv3.domain.validation.model.PostParameterValidationError
import uz.avtoelon.postv3.presentation.mapper.PostParameterSectionListItemViewDataMapper
import uz.avtoelon.postv3.presentation.model.PostCityOrRegionNavigation
import uz.avtoelon.postv3.presentation.screen.sectionlist.PostSectionListSearchHelper
import uz.avtoelon.postv3.presentation.screen.sectionlist.livedata.PostParametersLiveData
import uz.avtoelon.postv3.presentation.screen.sectionlist.livedata.PostSearchLiveData
import uz.avtoelon.postv3.presentation.screen.sectionlist.livedata.SublistLiveData
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.markSelected
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParametersSectionListState
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostSearchState
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostSublistState
import uz.avtoelon.ui.model.ErrorStubViewData
import uz.avtoelon.util.CoroutineViewModel
import kotlin.coroutines.CoroutineContext

private const val NEW_ADVERT_SCREEN_TYPE = "new_advert"

class PostCityOrRegionViewModel(
    private val screenData: PostScreenData,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val saveCityOrRegionParameterUseCase: SaveCityOrRegionParameterUseCase,
    private val goForwardUseCase: GoForwardUseCase,
    private val searchHelper: PostSectionListSearchHelper,
    private val postErrorMessageFactory: PostErrorMessageFactory,
    private val viewDataMapper: PostParameterSectionListItemViewDataMapper,
    private val getParametersUseCase: GetParametersUseCase,
    private val postAdvertAnalyticsFacade: PostAdvertAnalyticsFacade,
    private val textSearchAnalyticsDelegate: TextSearchAnalyticsDelegate,
    private val thinClientCityOrRegionAnalyticsFacade: ThinClientCityOrRegionAnalyticsFacade,
    uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO,
) : CoroutineViewModel(uiContext),
    PostCityOrRegionContract.LiveDataProvider,
    PostCityOrRegionContract.Controller,
    GoForwardPresenter,
    GetParametersPresenter {

    /**
     * Holds the main list items; show, loading and failed switch its state, and search returns
     * matching items through searchHelper.
     */
    private val parametersLiveData =
        PostParametersLiveData(searchHelper, postErrorMessageFactory)

    /**
     * Written only inside uiContext coroutines, because onGoForward and onPostFinish are reached
     * from the ioContext coroutine that runs goForwardUseCase.
     */
    private val navigationLiveData: MutableLiveData<PostCityOrRegionNavigation> = TorvilioMutableLiveData()

    private val searchLiveData = PostSearchLiveData()
    /**
     * Tracks whether a nested sublist is open; onBackPressed, search and selection all branch on
     * its isShow.
     */
    private val sublistStateLiveData = SublistLiveData(searchHelper)

    override val postParametersLiveData: LiveData<PostParametersSectionListState> =
        parametersLiveData
    override val postNavigationLiveData: LiveData<PostCityOrRegionNavigation> = navigationLiveData
    override val postSearchLiveData: LiveData<PostSearchState> = searchLiveData
    override val sublistLiveData: LiveData<PostSublistState> = sublistStateLiveData

    /**
     * Reading this property throws UnsupportedOperationException, and so does screenNameLiveData
     * below, so a view bound to this view model must not observe either stream.
     */
    override val errorStateLiveData: LiveData<ErrorStubViewData>
        get() = throw UnsupportedOperationException()
    override val screenNameLiveData: LiveData<String>
        get() = throw UnsupportedOperationException()

    override fun onGoForward(nextScreen: PostScreenData, postScreenProgress: PostScreenProgress) {
        launch(uiContext) {
            navigationLiveData.value =
                PostCityOrRegionNavigation.OpenScreen(nextScreen, postScreenProgress)
        }
    }

    override fun onPostFinish() {
        launch(uiContext) {
            navigationLiveData.value = PostCityOrRegionNavigation.PostFinish
        }
    }

    override fun onStart() {
        sendShowScreenEvent()
        loadParameters()
        launch(ioContext) {
            thinClientCityOrRegionAnalyticsFacade.sendOldCityOrRegionScreenShowedEvent()
        }
    }

    /**
     * Hides search each time the screen resumes, so a search that was open when the screen was
     * left is not shown again on return.
     */
    override fun onResume() {
        hideSearch()
    }

    /**
     * Consumes the back press only to close an open sublist; otherwise it returns false so the
     * caller handles it.
     */
    override fun onBackPressed(): Boolean {
        if (sublistStateLiveData.isShow) {
            sublistStateLiveData.hide()
            return true
        }
        return false
    }

    /**
     * Items with a non-empty sublist open that sublist instead of being selected; only items with
     * an empty sublist get a value saved and move the flow forward.
     */
    override fun onItemClick(item: PostParameterListItemViewData) {
        if (item.postParameterListItem.sublist.isEmpty()) {
            selectParameterValue(item)
        } else {
            sublistStateLiveData.show(item.sublist)
        }
    }

    /**
     * Marks the item in the list first, then stores the value on the item's PostParameter and
     * saves it. After that it asks goForwardUseCase on ioContext for the next screen, whose answer
     * arrives in onGoForward or onPostFinish.
     */
    private fun selectParameterValue(item: PostParameterListItemViewData) {
        selectItemInAdapter(item)
        // Items with an id store it as IntValue, so id 12 becomes IntValue(12); items without an
        // id store their key as StringValue.
        when (item.isHasId) {
            true -> item.postParameter.selectedValue = PostParameterValue.IntValue(item.id)
            else -> item.postParameter.selectedValue = PostParameterValue.StringValue(item.key)
        }
        saveCityOrRegionParameterUseCase.execute(item)
        launch(ioContext) { goForwardUseCase.execute(screenData.name.value, this@PostCityOrRegionViewModel) }
    }

    /**
     * Searches the sublist while it is open and the main list otherwise, shows the matches, then
     * sends two analytics events carrying the typed text.
     */
    override fun onSearchTextChange(text: String) {
        val searchData =
            if (sublistStateLiveData.isShow) sublistStateLiveData.search(text) else parametersLiveData.search(
                text
            )
        showSearch(searchData)
        sendInputStartedEvent(text)
        sendTextSearchInput(text)
    }

    /**
     * Focusing search shows an empty result list until text is typed, and sends four analytics
     * events.
     */
    override fun onSearchFocus() {
        showSearch(emptyList())
        sendSearchStartedEvent()
        sendClickSearchRegionEvent()
        sendTextSearchClicked()
    }

    override fun onSearchFocusClear() {
        hideSearch()
    }

    /**
     * Only a PostParameterSectionList in first position is shown; an empty list or any other first
     * parameter type returns without touching any LiveData.
     */
    override fun onGetParametersSuccess(postParameters: List<PostParameter>) {
        val listParameter = postParameters.firstOrNull() as? PostParameterSectionList ?: return
        // Mapping and show run on uiContext because this callback is reached from the ioContext
        // coroutine started in loadParameters.
        launch(uiContext) {
            val items = viewDataMapper.map(listParameter)
            parametersLiveData.show(items, listParameter.search)
        }
    }

    /**
     * The error goes to parametersLiveData; isColdStart is not used here.
     */
    override fun onGetParametersFailed(error: Exception, isColdStart: Boolean) {
        launch { parametersLiveData.failed(error) }
    }

    override fun onGetParametersProgress() {
        launch { parametersLiveData.loading() }
    }

    private fun loadParameters() {
        launch(ioContext) {
            getParametersUseCase.execute(screenData, this@PostCityOrRegionViewModel)
        }
    }

    private fun hideSearch() {
        val isShowSublist = sublistStateLiveData.isShow
        searchLiveData.hide(isShowSublist)
    }

    private fun showSearch(items: List<PostParameterListItemViewData>) {
        val isShowSublist = sublistStateLiveData.isShow
        searchLiveData.show(items, isShowSublist)
    }

    /**
     * Marks the chosen key as selected in the main list items and publishes the change. It then
     * refreshes the sublist, passing whether search is currently shown, and finally sends the
     * item's title as a text-search selection event.
     */
    private fun selectItemInAdapter(item: PostParameterListItemViewData) {
        val items = parametersLiveData.items
        items.markSelected(item.key)
        parametersLiveData.update()
        sublistStateLiveData.update(searchLiveData.isShow)

        sendTextSearchItemSelectedEvent(item.title)
    }

    /**
     * Both error callbacks from goForwardUseCase do nothing here, so no navigation is emitted when
     * either one fires.
     */
    override fun onGetScreensError(exception: Exception) {
        //nothing
    }
    override fun onValidationError(errors: List<PostParameterValidationError>) {
        //nothing
    }

    /**
     * Each analytics helper below launches its own coroutine on ioContext, so the caller is not
     * held up, and no order is guaranteed between events sent by one action.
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

    private fun sendClickSearchRegionEvent() {
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendClickSearchRegionEvent()
        }
    }

    private fun sendTextSearchClicked() {
        launch(ioContext) {
            textSearchAnalyticsDelegate.sendTextSearchClickedEvent(getTextSearchAnalyticsType())
        }
    }

    private fun sendTextSearchInput(text: String) {
        launch(ioContext) {
            textSearchAnalyticsDelegate.sendTextSearchInputEvent(getTextSearchAnalyticsType(), text)
        }
    }

    private fun sendTextSearchItemSelectedEvent(selectedItem: String) {
        launch(ioContext) {
            textSearchAnalyticsDelegate.sendTextSearchItemSelectedEvent(getTextSearchAnalyticsType(), selectedItem)
        }
    }

    /**
     * Builds a Region text-search type from the current category id and the fixed screen type
     * string.
     */
    private fun getTextSearchAnalyticsType(): TextSearchAnalyticsType {
        return TextSearchAnalyticsType.Region(
            getCategoryId(),
            "new_advert"
        )
    }

    /**
     * Uses the category id stored on the current advert, or 2 when the repository result holds no
     * value.
     */
    private fun getCategoryId(): Long {
        return postCurrentAdvertRepository.getCategoryId().getOrNull() ?: 2L
    }
}
