/*
 * Drives the screen where the user picks a city or region while posting an advert, turning view
 * callbacks into use-case calls and use-case callbacks into LiveData updates. On start it sends a
 * screen analytics event and loads parameters on the IO context. The success callback maps the
 * first section list to view data, shows it on the UI context and then starts the advert flow,
 * whose results arrive as navigation events. Picking an item with no children marks it selected,
 * stores its value and asks for the next category screen, while an item with children opens its
 * sublist instead. The search, sublist and main list states live in separate LiveData objects that
 * consult each other.
 */
package uz.torvilio.postv3.presentation.screen.city

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.albevo.archextension.TorvilioMutableLiveData
import uz.torvilio.postv3.analytics.PostAdvertAnalyticsFacade
import uz.torvilio.postv3.analytics.PostRestoreAnalyticsType
import uz.torvilio.postv3.domain.factory.PostErrorMessageFactory
import uz.torvilio.postv3.domain.model.PostScreenData
import uz.torvilio.postv3.domain.model.PostScreenProgress
import uz.torvilio.postv3.domain.model.parameter.PostParameter
import uz.torvilio.postv3.domain.model.parameter.PostParameterSectionList
import uz.torvilio.postv3.domain.model.parameter.PostParameterValue
import uz.torvilio.postv3.domain.usecase.advert.ClearDraftUseCase
import uz.torvilio.postv3.domain.usecase.advert.RestoreDraftUseCase
import uz.torvilio.postv3.domain.usecase.parameters.GetParametersPresenter
import uz.torvilio.postv3.domain.usecase.parameters.GetParametersUseCase
import uz.torvilio.postv3.domain.usecase.parameters.SaveCityOrRegionParameterUseCase
import uz.torvilio.postv3.domain.usecase.screens.BeginPostAdvertPresenter
import uz.torvilio.postv3.domain.usecase.screens.BeginPostAdvertUseCase
import uz.torvilio.postv3.domain.usecase.screens.GoCategoryPresenter
import uz.torvilio.postv3.domain.usecase.screens.GoCategoryUseCase
import uz.torvilio.postv3.domain.validation.model.PostParameterValidationError
import uz.torvilio.postv3.presentation.mapper.PostParameterSectionListItemViewDataMapper
import uz.torvilio.postv3.presentation.model.PostCityOrRegionNavigation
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
import kotlin.coroutines.CoroutineContext

/**
 * Serves as the view's controller and as the presenter for the parameter, begin-advert and
 * category use cases, passing itself to each use case as the callback target.
 */
class PostCityOrRegionViewModel(
    private val screenData: PostScreenData,
    private val saveCityOrRegionParameterUseCase: SaveCityOrRegionParameterUseCase,
    private val beginPostAdvertUseCase: BeginPostAdvertUseCase,
    private val goCategoryUseCase: GoCategoryUseCase,
    private val clearDraftUseCase: ClearDraftUseCase,
    private val restoreDraftUseCase: RestoreDraftUseCase,
    private val searchHelper: PostSectionListSearchHelper,
    private val postErrorMessageFactory: PostErrorMessageFactory,
    private val viewDataMapper: PostParameterSectionListItemViewDataMapper,
    private val getParametersUseCase: GetParametersUseCase,
    private val postAdvertAnalyticsFacade: PostAdvertAnalyticsFacade,
    uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO,
) : CoroutineViewModel(uiContext), PostCityOrRegionContract.LiveDataProvider, PostCityOrRegionContract.Controller,
    GetParametersPresenter, BeginPostAdvertPresenter, GoCategoryPresenter {

    /**
     * Holds the main list items, which are searched whenever no sublist is open.
     */
    private val parametersLiveData = PostParametersLiveData(searchHelper, postErrorMessageFactory)
    /**
     * One navigation stream carries every screen transition and dialog the view must perform.
     */
    private val navigationLiveData: MutableLiveData<PostCityOrRegionNavigation> = TorvilioMutableLiveData()
    private val searchLiveData = PostSearchLiveData()
    /**
     * Exposed directly, unlike the other states. Back handling, search and selection query it to
     * learn whether a nested list is open.
     */
    override val sublistLiveData = SublistLiveData(searchHelper)

    //region LIVE DATA PROVIDER
    override val postParametersLiveData: LiveData<PostParametersSectionListState> get() = parametersLiveData
    override val postNavigationLiveData: LiveData<PostCityOrRegionNavigation> get() = navigationLiveData

    override val postSearchLiveData: LiveData<PostSearchState> get() = searchLiveData
    //endregion

    //region CONTROLLER PROVIDER
    override fun onHasLocalDraft() {
        // Asks the view to offer restoring a saved draft. The user's choice returns through
        // onRestoreLocalDraftClick, onPostNewAdvertClick or onRestoreCloseClick.
        navigationLiveData.value = PostCityOrRegionNavigation.OpenRestoreLocalDraftDialog
    }

    override fun openBrandScreen(screen: PostScreenData, progress: PostScreenProgress) {
        navigationLiveData.value = PostCityOrRegionNavigation.OpenScreen(screen, progress)
    }

    override fun onGoForward(nextScreen: PostScreenData, postScreenProgress: PostScreenProgress) {
        navigationLiveData.value = PostCityOrRegionNavigation.OpenScreen(nextScreen, postScreenProgress)
    }

    override fun onPostFinish() {
        navigationLiveData.value = PostCityOrRegionNavigation.PostFinish
    }

    override fun onStart() {
        sendShowScreenEvent()
        // Runs on every start, so returning to the screen reloads the list.
        loadParameters()
    }

    override fun onResume() {
        // Search is reset on each resume so stale results do not cover the list.
        hideSearch()
    }

    override fun onBackPressed(): Boolean {
        return when {
            // Back is consumed only to close an open sublist. Returning false leaves the view to
            // handle back normally.
            sublistLiveData.isShow() -> {
                sublistLiveData.hide()
                true
            }
            else -> {
                false
            }
        }
    }

    override fun onItemClick(item: PostParameterListItemViewData) {
        // An item with no children is a final choice. An item with children opens its sublist
        // rather than being selected.
        if (item.postParameterListItem.sublist.isEmpty()) {
            selectParameterValue(item)
        } else {
            sublistLiveData.show(item.sublist)
        }
    }


    /**
     * The order matters: the item is first shown as selected, then its value is written into the
     * parameter and persisted, and only then is the next screen requested.
     */
    private fun selectParameterValue(item: PostParameterListItemViewData) {
        selectItemInAdapter(item)
        // An item with an id stores that id, so id 12 becomes IntValue(12). An item without one
        // stores its key as a StringValue.
        item.postParameter.selectedValue = if (item.isHasId) {
            PostParameterValue.IntValue(item.id)
        } else {
            PostParameterValue.StringValue(item.key)
        }
        saveCityOrRegionParameterUseCase.execute(item)
        // The category use case receives this screen's name and reports back through this view
        // model's presenter callbacks.
        goCategoryUseCase.execute(screenData.name.value, this)
    }

    override fun onSearchTextChange(text: String) {
        // Searches whichever list is visible, so typing inside an open sublist filters only that
        // sublist.
        when {
            sublistLiveData.isShow() -> {
                showSearch(sublistLiveData.search(text))
            }
            else -> {
                showSearch(parametersLiveData.search(text))
            }
        }
    }

    override fun onSearchFocus() {
        // Focusing the field opens search with no results until text is typed.
        showSearch(emptyList())
        sendClickSearchRegionEvent()
    }

    override fun onSearchFocusClear() {
        hideSearch()
    }

    override fun onRetryClick() {
        loadParameters()
    }

    override fun onRestoreLocalDraftClick() {
        // The draft is restored before the advert flow is started again. The analytics event is
        // sent on the IO context and not awaited.
        restoreDraftUseCase.execute()
        beginPostAdvertUseCase.execute(this)
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendRestoreEvent(PostRestoreAnalyticsType.Continue)
        }
    }

    override fun onPostNewAdvertClick() {
        // Starting a new advert and closing the dialog both discard the draft. They differ only in
        // the analytics type sent.
        clearDraftUseCase.execute()
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendRestoreEvent(PostRestoreAnalyticsType.New)
        }
    }

    override fun onRestoreCloseClick() {
        clearDraftUseCase.execute()
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendRestoreEvent(PostRestoreAnalyticsType.Close)
        }
    }

    override fun openCategoryScreen() {
        navigationLiveData.value = PostCityOrRegionNavigation.OpenCategory
    }


    //endregion

    //region PRESENTERS
    override fun onGetParametersSuccess(postParameters: List<PostParameter>) {
        (postParameters.firstOrNull() as? PostParameterSectionList)?.let { postSectionList ->
            launch(uiContext) {
                // Only the first parameter is used, and only when it is a section list. Any other
                // result leaves the list state unchanged.
                val viewData = viewDataMapper.map(postSectionList)
                parametersLiveData.show(viewData, postSectionList.search)

                // The advert flow starts only after a successful load, once the list has been
                // shown.
                beginPostAdvertUseCase.execute(this@PostCityOrRegionViewModel)
            }
        }
    }

    override fun onGetParametersFailed(error: Exception, isColdStart: Boolean) {
        // Failure and progress updates are launched in the view model's own scope, because the use
        // case calls them from the IO context.
        launch {
            parametersLiveData.failed(error)
        }
    }

    override fun onGetParametersProgress() {
        launch {
            parametersLiveData.loading()
        }
    }
    //endregion

    //region PRIVATE
    private fun loadParameters() {
        // Runs the use case off the UI thread. It reports back through the presenter callbacks
        // below.
        launch(ioContext) {
            getParametersUseCase.execute(screenData, this@PostCityOrRegionViewModel)
        }
    }

    private fun hideSearch() {
        // The search state needs to know whether it is covering the sublist or the main list.
        val isShowSublist = sublistLiveData.isShow()
        searchLiveData.hide(isShowSublist)
    }

    private fun showSearch(items: List<PostParameterListItemViewData>) {
        val isShowSublist = sublistLiveData.isShow()
        searchLiveData.show(items, isShowSublist)
    }

    private fun selectItemInAdapter(item: PostParameterListItemViewData) {
        // Selection is tracked by key in the main items, and then both lists are redrawn. The
        // sublist refresh is told whether search is open.
        parametersLiveData.items.markSelected(item.key)
        parametersLiveData.update()
        sublistLiveData.update(searchLiveData.isShow())
    }

    /**
     * send show screen event for city/region screen
     */
    private fun sendShowScreenEvent() {
        // Analytics calls run on the IO context and are never awaited, so they do not delay the
        // UI.
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendShowScreenEvent(screenData.name)
        }
    }

    /**
     * send search region click event
     */
    private fun sendClickSearchRegionEvent() {
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendClickSearchRegionEvent()
        }
    }
    //endregion

    override fun onGetScreensError(exception: Exception) {
    }

    override fun onValidationError(errors: List<PostParameterValidationError>) {
    }
}
