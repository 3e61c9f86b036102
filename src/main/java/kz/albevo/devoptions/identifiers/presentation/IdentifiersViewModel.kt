/*
 * Drives the identifiers screen. It publishes a screen state that starts with an empty list and
 * the toolbar callbacks, then asks the use case to load identifiers on the IO context, passing
 * itself as the presenter. The use case reports back through onIdentifiersLoaded, which maps the
 * data and puts it into the state on the UI context. Back and copy taps go out as one-off actions,
 * and the info tap goes out as navigation.
 */
package kz.albevo.devoptions.identifiers.presentation

import androidx.lifecycle.LiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarActionButtonState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarNavigationButtonState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarTextState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarUiState
import kz.albevo.devoptions.identifiers.domain.IdentifiersPresenter
import kz.albevo.devoptions.identifiers.domain.model.IdentifierData
import kz.albevo.devoptions.identifiers.domain.usecase.IdentifiersUseCase
import kz.albevo.devoptions.identifiers.presentation.mapper.IdentifiersListMapper
import kz.albevo.devoptions.identifiers.presentation.model.IdentifiersAction
import kz.albevo.devoptions.identifiers.presentation.model.IdentifiersNavigation
import kz.albevo.devoptions.identifiers.presentation.model.IdentifiersUiState
import kz.albevo.kolesadesign.R
import kz.albevo.sdk.mvvm.CoroutineViewModel
import kotlin.coroutines.CoroutineContext

internal class IdentifiersViewModel(
    identifiersUseCase: IdentifiersUseCase,
    private val identifiersListMapper: IdentifiersListMapper = IdentifiersListMapper(),
    private val ioContext: CoroutineContext = Dispatchers.IO,
    override val uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(), IdentifiersPresenter {

    /**
     * Holds the single screen state. Later updates copy it, so the toolbar and copy callback set
     * in init are kept.
     */
    private val _identifiersUiState = TorvilioMutableLiveData<IdentifiersUiState>()
    val identifiersUiState: LiveData<IdentifiersUiState> = _identifiersUiState

    /**
     * Carries back and clipboard requests for the screen to carry out.
     */
    private val _actionLiveData = TorvilioMutableLiveData<IdentifiersAction>()
    val actionLiveData: LiveData<IdentifiersAction> = _actionLiveData

    private val _navigationLiveData = TorvilioMutableLiveData<IdentifiersNavigation>()
    val navigationLiveData: LiveData<IdentifiersNavigation> = _navigationLiveData

    init {
        // The state must be set before loading starts, because onIdentifiersLoaded copies the
        // current value instead of building a new one.
        _identifiersUiState.value = IdentifiersUiState(
            identifiers = emptyList(),
            toolbarUiState = ToolbarUiState(
                toolbarNavigationButtonState = ToolbarNavigationButtonState(
                    iconResId = R.drawable.ic_arrow_left_v2,
                    onClick = { _actionLiveData.value = IdentifiersAction.Back }
                ),
                toolbarTextState = ToolbarTextState(title = "🆔 Идентификаторы"),
                toolbarButtonsList = listOf(
                    ToolbarActionButtonState(
                        iconResId = R.drawable.ic_info,
                        onClick = { _navigationLiveData.value = IdentifiersNavigation.Info }
                    )
                ),
            ),
            onCopyButtonClick = ::onCopyButtonClick
        )
        // Loading runs off the main thread, and the use case gets this view model as its
        // IdentifiersPresenter for the result callback.
        launch(ioContext) {
            identifiersUseCase.execute(this@IdentifiersViewModel)
        }
    }

    /**
     * This is wired in as the state's onCopyButtonClick, so a copy tap passes the value to copy
     * here.
     */
    private fun onCopyButtonClick(value: String) {
        _actionLiveData.value = IdentifiersAction.CopyToClipboard(value)
    }

    /**
     * This may be called from the IO context, so the write moves onto uiContext, because setting a
     * LiveData value needs the main thread.
     */
    override fun onIdentifiersLoaded(identifiersList: List<IdentifierData>) {
        launch(uiContext) {
            _identifiersUiState.value = _identifiersUiState.value?.copy(
                identifiers = identifiersListMapper.map(identifiersList)
            )
        }
    }
}
