/*
 * Drives a screen where the user picks one value from a section list, possibly after opening an
 * item's sublist or filtering by search, then saves that value and moves to the next screen.
 * onStart loads parameters on ioContext through GetParametersUseCase, which reports back through
 * the GetParametersPresenter callbacks here; those callbacks fill parametersLiveData or close the
 * screen. Clicking a leaf item marks it selected, stores it, and only then asks GoForwardUseCase
 * for the next screen, whose answer arrives through the GoForwardPresenter callbacks as a
 * navigation event. Search and back handling check sublistLiveData.isShow to decide whether they
 * act on the sublist or the main list.
 */
package uz.torvilio.postv3.presentation.screen.brand

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import uz.torvilio.postv3.analytics.PostAdvertAnalyticsFacade
import uz.torvilio.postv3.domain.factory.PostErrorMessageFactory
import uz.torvilio.postv3.domain.model.PostScreenData
import uz.torvilio.postv3.domain.model.PostScreenProgress
import uz.torvilio.postv3.domain.model.parameter.PostParameter
import uz.torvilio.postv3.domain.model.parameter.PostParameterSectionList
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue
import uz.torvilio.postv3.domain.usecase.parameters.GetParametersPresenter
import uz.torvilio.postv3.domain.usecase.parameters.GetParametersUseCase
import uz.torvilio.postv3.domain.usecase.parameters.SaveParameterValueUseCase
import uz.torvilio.postv3.domain.usecase.screens.GoForwardPresenter
import uz.torvilio.postv3.domain.usecase.screens.GoForwardUseCase
import uz.torvilio.postv3.domain.usecase.screens.PositionInteractor
import uz.torvilio.postv3.domain.validation.model.PostParameterValidationError
import uz.torvilio.postv3.presentation.mapper.PostParameterSectionListItemViewDataMapper
import uz.torvilio.postv3.presentation.model.PostRegularNavigation
import uz.torvilio.postv3.presentation.screen.sectionlist.PostSectionListSearchHelper
import uz.torvilio.postv3.presentation.screen.sectionlist.livedata.PostParametersLiveData
import uz.torvilio.postv3.presentation.screen.sectionlist.livedata.PostSearchLiveData
import uz.torvilio.postv3.presentation.screen.sectionlist.livedata.SublistLiveData
import uz.torvilio.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData
import uz.torvilio.postv3.presentation.screen.sectionlist.model.PostParametersSectionListState
import uz.torvilio.postv3.presentation.screen.sectionlist.model.PostSearchState
import uz.torvilio.postv3.presentation.screen.sectionlist.model.PostSublistState
import uz.torvilio.postv3.presentation.screen.sectionlist.model.markSelected
import uz.torvilio.util.CoroutineViewModel

internal class PostBrandOrModelViewModel(
    private val screenData: PostScreenData,
    private val getParametersUseCase: GetParametersUseCase,
    private val goForwardUseCase: GoForwardUseCase,
    private val saveParameterValueUseCase: SaveParameterValueUseCase,
    private val positionInteractor: PositionInteractor,
    private val searchHelper: PostSectionListSearchHelper,
    private val postErrorMessageFactory: PostErrorMessageFactory,
    private val viewDataMapper: PostParameterSectionListItemViewDataMapper,
    private val postAdvertAnalyticsFacade: PostAdvertAnalyticsFacade,
    uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO,
) : CoroutineViewModel(uiContext),
    PostBrandOrModelContract.LiveDataProvider,
    PostBrandOrModelContract.Controller,
    GoForwardPresenter,
    GetParametersPresenter {
    /**
     * Its items are changed in place by selectItemInAdapter, so update must be called after each
     * change for observers to see it.
     */
    private val parametersLiveData = PostParametersLiveData(searchHelper, postErrorMessageFactory)
    private val navigationLiveData: MutableLiveData<PostRegularNavigation> = TorvilioMutableLiveData()
    private val searchLiveData = PostSearchLiveData()
    /**
     * Exposed directly as its concrete type, while the other three states are exposed only as
     * read-only LiveData through the getters below.
     */
    override val sublistLiveData = SublistLiveData(searchHelper)

    override val postParametersLiveData: LiveData<PostParametersSectionListState>
        get() = parametersLiveData

    override val postNavigationLiveData: LiveData<PostRegularNavigation>
        get() = navigationLiveData

    override val postSearchLiveData: LiveData<PostSearchState>
        get() = searchLiveData

    /**
     * Runs on every start, so each return to the screen sends the show event and reloads the
     * parameters.
     */
    override fun onStart() {
        sendShowScreenEvent()
        loadParameters()
    }

    override fun onResume() {
        hideSearch()
    }

    /**
     * Returns true only when an open sublist was closed, so the back press is consumed; false
     * leaves the back press to the caller.
     */
    override fun onBackPressed(): Boolean {
        return if (sublistLiveData.isShow) {
            sublistLiveData.hide()
            true
        } else {
            false
        }
    }

    /**
     * Only items without a sublist can be selected; an item with children opens its sublist
     * instead.
     */
    override fun onItemClick(item: PostParameterListItemViewData) {
        if (item.postParameterListItem.sublist.isEmpty()) {
            selectParameterValue(item)
        } else {
            sublistLiveData.show(item.sublist)
        }
    }

    /**
     * Filters the open sublist if there is one, otherwise the main list, and shows the filtered
     * items as search results.
     */
    override fun onSearchTextChange(text: String) {
        val filteredList = if (sublistLiveData.isShow) {
            sublistLiveData.search(text)
        } else {
            parametersLiveData.search(text)
        }
        showSearch(filteredList)
    }

    /**
     * Gaining focus shows the search state with no results until text is typed.
     */
    override fun onSearchFocus() {
        showSearch(emptyList())
    }

    override fun onSearchFocusClear() {
        hideSearch()
    }

    override fun onRetryClick() {
        loadParameters()
    }

    /**
     * Called from the use case started on ioContext, so the state change is moved to uiContext.
     * Only the first parameter is used, and if it is missing or not a PostParameterSectionList the
     * list is left unchanged.
     */
    override fun onGetParametersSuccess(postParameters: List<PostParameter>) {
        launch(uiContext) {
            val sectionList = postParameters.firstOrNull() as? PostParameterSectionList ?: return@launch
            val items = viewDataMapper.map(sectionList)
            parametersLiveData.show(items, sectionList.search)
        }
    }

    /**
     * Shows the error and closes the screen, while the analytics event is sent on the calling
     * thread, with a null message sent as an empty string.
     */
    override fun onGetParametersFailed(error: Exception, isColdStart: Boolean) {
        launch {
            parametersLiveData.failed(error)
            navigationLiveData.value = PostRegularNavigation.PostClose
        }
        postAdvertAnalyticsFacade.sendGetParametersFailedEvent(
            screenId = screenData.name.value,
            error = error.message.orEmpty(),
            isColdStart = isColdStart
        )
    }

    override fun onGetParametersProgress() {
        launch {
            parametersLiveData.loading()
        }
    }

    override fun onValidationError(errors: List<PostParameterValidationError>) {

    }

    private fun loadParameters() {
        // The use case runs off the UI thread and reports its progress, result or failure through
        // this object's presenter callbacks.
        launch(ioContext) {
            getParametersUseCase.execute(screenData, this@PostBrandOrModelViewModel)
        }
    }

    /**
     * Order matters: the row is marked selected first, then the parameter gets the item's id as
     * its value (id 42 becomes IntValue(42)). The value is saved before the next screen is
     * requested.
     */
    private fun selectParameterValue(item: PostParameterListItemViewData) {
        selectItemInAdapter(item)
        item.postParameter.selectedValue = PostParameterValue.IntValue(item.id)
        launch(uiContext) {
            // wait until saving procedure finished and then launch next screen request
            withContext(ioContext) {
                saveParameterValueUseCase.execute(listOf(item.postParameter))
                positionInteractor.saveIsShowPosition(screenData.name)
            }
            goForwardUseCase.execute(
                currentScreenId = screenData.name.value,
                presenter = this@PostBrandOrModelViewModel
            )
        }
    }

    private fun hideSearch() {
        // isFromSubList tells the search state whether it belongs to the sublist or to the main
        // list.
        searchLiveData.hide(isFromSubList = sublistLiveData.isShow)
    }

    private fun showSearch(items: List<PostParameterListItemViewData>) {
        searchLiveData.show(items, isFromSubList = sublistLiveData.isShow)
    }

    private fun selectItemInAdapter(item: PostParameterListItemViewData) {
        // Marks the item by its key, then refreshes both lists, and the sublist is told whether
        // search results are currently shown.
        parametersLiveData.items.markSelected(item.key)
        parametersLiveData.update()
        sublistLiveData.update(isSearching = searchLiveData.isShow)
    }

    override fun onGoForward(
        nextScreen: PostScreenData,
        postScreenProgress: PostScreenProgress
    ) {
        // Carries the next screen together with its progress, so the view can navigate forward.
        navigationLiveData.value =
            PostRegularNavigation.GoForward(nextScreen, postScreenProgress)
    }

    override fun onPostFinish() {
        navigationLiveData.value = PostRegularNavigation.PostFinish
    }

    override fun onGetScreensError(exception: Exception) {
        // Closing happens in a coroutine that is launched without a context, and the analytics
        // event is sent separately on ioContext.
        launch {
            navigationLiveData.value = PostRegularNavigation.PostClose
        }
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendGetScreensFailedEvent(
                screenId = screenData.name.value,
                error = exception.message.orEmpty()
            )
        }
    }

    private fun sendShowScreenEvent() {
        // The analytics call runs on ioContext, so the start of the screen does not wait for it.
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendShowScreenEvent(screenId = screenData.name)
        }
    }
}
