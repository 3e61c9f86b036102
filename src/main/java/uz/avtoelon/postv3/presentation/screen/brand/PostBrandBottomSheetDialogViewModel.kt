/*
 * Drives a bottom sheet that lists brand values and reports the one the user picks. onStart clears
 * the stored Brand screen parameters, then runs the parameters use case on ioContext with this
 * view model as its presenter. The use case reports progress, success or failure through the
 * presenter callbacks, and each callback updates parametersLiveData inside a launched coroutine.
 * Clicking a leaf item marks it in the shown list, stores its key as the parameter's value and
 * emits it on selectedBrandParameterLiveData. Nothing loads until onStart is called, and clicks on
 * items that have sublists are ignored.
 */
package uz.avtoelon.postv3.presentation.screen.brand

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.albevo.archextension.TorvilioMutableLiveData
import uz.avtoelon.postv3.domain.factory.PostErrorMessageFactory
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.PostParameterSectionList
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.repository.PostParameterRepository
import uz.avtoelon.postv3.domain.usecase.parameters.GetParametersPresenter
import uz.avtoelon.postv3.domain.usecase.parameters.GetParametersUseCase
import uz.avtoelon.postv3.hardcoded.PostScreen
import uz.avtoelon.postv3.presentation.mapper.PostParameterSectionListItemViewDataMapper
import uz.avtoelon.postv3.presentation.screen.sectionlist.OnPostParameterListItemClickListener
import uz.avtoelon.postv3.presentation.screen.sectionlist.PostSectionListSearchHelper
import uz.avtoelon.postv3.presentation.screen.sectionlist.livedata.PostParametersLiveData
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.markSelected
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParametersSectionListState
import uz.avtoelon.util.CoroutineViewModel

class PostBrandBottomSheetDialogViewModel(
    private val screenData: PostScreenData,
    private val getParametersUseCase: GetParametersUseCase,
    private val viewDataMapper: PostParameterSectionListItemViewDataMapper,
    private val postParameterRepository: PostParameterRepository,
    private val searchHelper: PostSectionListSearchHelper,
    private val postErrorMessageFactory: PostErrorMessageFactory,
    private val ioContext: CoroutineContext = Dispatchers.IO,
) : CoroutineViewModel(Dispatchers.Main),
    GetParametersPresenter,
    OnPostParameterListItemClickListener {

    /**
     * Holds the shown items and their list state, fed by the presenter callbacks.
     * selectItemInAdapter changes its items in place and then calls update().
     */
    private val parametersLiveData = PostParametersLiveData(searchHelper, postErrorMessageFactory)
    /**
     * Emits the clicked leaf item. Only selectParameterValue writes to it, and the host observes
     * it through getSelectedBrandParameterLiveData.
     */
    private val selectedBrandParameterLiveData: MutableLiveData<PostParameterListItemViewData> =
        TorvilioMutableLiveData()

    val postParametersLiveData: LiveData<PostParametersSectionListState> get() = parametersLiveData
    fun getSelectedBrandParameterLiveData(): LiveData<PostParameterListItemViewData> =
        selectedBrandParameterLiveData
    override fun onGetParametersSuccess(postParameters: List<PostParameter>) {
        launch(uiContext) {
            // Only the first parameter is used, and only when it is a PostParameterSectionList. In
            // any other case, such as an empty list, nothing is shown and the previous state (for
            // example loading) stays.
            val parameterList = postParameters.firstOrNull() as? PostParameterSectionList ?: return@launch
            val items = viewDataMapper.map(parameterList)
            parametersLiveData.show(items, parameterList.search)
        }
    }

    override fun onGetParametersFailed(error: Exception, isColdStart: Boolean) {
        launch {
            parametersLiveData.failed(error)
        }
    }

    override fun onGetParametersProgress() {
        launch {
            parametersLiveData.loading()
        }
    }

    override fun onItemClick(item: PostParameterListItemViewData) {
        // Items with a non-empty sublist do nothing here because this sheet has no sublist view,
        // so only leaf items can be selected.
        if (item.postParameterListItem.sublist.isEmpty()) {
            selectParameterValue(item)
        }
    }

    fun onStart() {
        // The clear runs synchronously before the load is launched, so the use case starts only
        // after the Brand screen's stored parameters are cleared.
        clearParameters(PostScreen.Brand)
        loadMakes()
    }

    private fun loadMakes() {
        launch(ioContext) {
            getParametersUseCase.execute(screenData, this@PostBrandBottomSheetDialogViewModel)
        }
    }

    private fun clearParameters(vararg screen: PostScreen) {
        postParameterRepository.clearScreenParameters(screen.toList())
    }

    /**
     * The list is marked before the value is set and the item is emitted, so an observer of the
     * emission already sees the updated selection. The brand value is stored as a string made from
     * item.key.
     */
    private fun selectParameterValue(item: PostParameterListItemViewData) {
        selectItemInAdapter(item)
        item.postParameter.selectedValue = PostParameterValue.StringValue(item.key)
        selectedBrandParameterLiveData.value = item
    }

    private fun selectItemInAdapter(item: PostParameterListItemViewData) {
        // markSelected works on the current items by key, and update() then pushes the changed
        // list to observers.
        parametersLiveData.items.markSelected(item.key)
        parametersLiveData.update()
    }

}
