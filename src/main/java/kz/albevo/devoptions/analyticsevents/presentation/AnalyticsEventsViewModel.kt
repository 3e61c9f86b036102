/*
 * Backs a developer screen that lists recorded analytics events in reverse of the repository's
 * order, with text search, copy on long click and clear with undo. The init block builds the whole
 * UI state once, and every later list change goes through updateEventsList, which copies that
 * state with new events and rebuilds the clear button's visibility. Searches run as a cancellable
 * job that filters on the IO context and posts on the UI context. Back and copy requests go out as
 * LiveData screen actions, while the snackbar after clearing is a one-off event sent over a
 * channel read as a flow.
 */
package kz.albevo.devoptions.analyticsevents.presentation

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kz.albevo.analytics.core.domain.EventsRepository
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.compose.kolesadesign.snackbar.TorvilioSnackbarDuration
import kz.albevo.compose.kolesadesign.snackbar.factory.SnackBarUiStateFactory
import kz.albevo.compose.kolesadesign.snackbar.model.SnackBarColorTheme
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarActionButtonState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarNavigationButtonState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarTextState
import kz.albevo.compose.kolesadesign.toolbar.model.ToolbarUiState
import kz.albevo.devoptions.analyticsevents.presentation.model.AnalyticsEventsUiEvent
import kz.albevo.devoptions.analyticsevents.presentation.model.AnalyticsEventsUiState
import kz.albevo.devoptions.analyticsevents.presentation.model.EventViewData
import kz.albevo.devoptions.analyticsevents.presentation.model.EventsScreenAction
import kz.albevo.kolesadesign.R
import kz.albevo.sdk.mvvm.CoroutineViewModel

internal class AnalyticsEventsViewModel(
    private val eventsRepository: EventsRepository,
    private val analyticsEventsMapper: AnalyticsEventsMapper = AnalyticsEventsMapper(),
    private val snackBarUiStateFactory: SnackBarUiStateFactory = SnackBarUiStateFactory(),
    private val ioContext: CoroutineContext = Dispatchers.IO,
    override val uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(), LifecycleObserver {
    private val _analyticsEventsUiState = TorvilioMutableLiveData<AnalyticsEventsUiState>()
    public val analyticsEventsUiState: LiveData<AnalyticsEventsUiState> = _analyticsEventsUiState
    private val _analyticsEventsScreenAction = TorvilioMutableLiveData<EventsScreenAction>()
    public val analyticsEventsScreenAction: LiveData<EventsScreenAction> = _analyticsEventsScreenAction
    /**
     * Default rendezvous channel: each send waits until a collector of the flow takes the event,
     * and receiveAsFlow hands each event to one collector only.
     */
    private val analyticsEventsUiEventChannel = Channel<AnalyticsEventsUiEvent>()
    public val analyticsEventsUiEventFlow: Flow<AnalyticsEventsUiEvent> = analyticsEventsUiEventChannel.receiveAsFlow()
    /**
     * Holds the running search so that a newer query, blank or not, can cancel it before its stale
     * result is posted.
     */
    private var filterJob: Job? = null

    init {
        // Reads the repository synchronously, on the thread that builds the view model.
        val events = getEvents()
        val toolbarTitle =
            ToolbarTextState(title = "📘  Журнал логов аналитики")
        val navigationButtonState = ToolbarNavigationButtonState(
            iconResId = R.drawable.ic_arrow_left_v2,
            onClick = { _analyticsEventsScreenAction.value = EventsScreenAction.Back })
        // The clear button starts without an isVisible argument, and only follows list emptiness
        // after the first updateEventsList call.
        val toolbarUiState = ToolbarUiState(
            toolbarNavigationButtonState = navigationButtonState,
            toolbarTextState = toolbarTitle,
            toolbarButtonsList = listOf(
                ToolbarActionButtonState(
                    text = "Очистить",
                    onClick = { onClearButtonClick() })
            ))
        _analyticsEventsUiState.value = AnalyticsEventsUiState(
            events = events,
            toolbarUiState = toolbarUiState,
            onSearchChange = { searchValue -> onSearchChange(searchValue) },
            onEventsItemLongClick = { event -> onEventsItemLongClick(event) }
        )
    }

    private fun onSearchChange(searchValue: String) {
        filterEvents(searchValue)
    }

    private fun onEventsItemLongClick(event: EventViewData) {
        _analyticsEventsScreenAction.value = EventsScreenAction.CopyEvent(getEventTextForCopy(event))
    }

    private fun filterEvents(searchValue: String) {
        // Cancelled before any branch, so even an early return or a blank query stops a pending
        // filter.
        filterJob?.cancel()
        val events = getEvents()
        when {
            // With no stored events the shown list is left as is, for example empty after a clear.
            events.isEmpty() -> return
            // Reads the repository a second time, so the full list is shown without waiting for a
            // job.
            searchValue.isBlank() -> updateEventsList(getEvents())
            else -> {
                filterJob = launch(context = uiContext) {
                    // Filters the snapshot taken above; query "click" matches an event named
                    // "Button_Click", or any whose parameters text contains it, ignoring case.
                    val filterList = withContext(ioContext) {
                        events.filter {
                            (it.eventName.contains(searchValue, ignoreCase = true) ||
                                    it.parameters.contains(searchValue, ignoreCase = true))
                        }
                    }
                    updateEventsList(filterList)
                }
            }
        }
    }

    // Invoked by the snackbar's restore action.
    internal fun onRestoreEvents() {
        eventsRepository.restoreEvents()
        // Rereads everything, so a search typed before clearing is not reapplied to the restored
        // list.
        updateEventsList(events = getEvents())
    }

    private fun onClearButtonClick() {
        eventsRepository.clearEvents()
        // Sets an empty list directly instead of rereading, which also hides the clear button.
        updateEventsList(events = emptyList())
        showSnackBar()
    }

    private fun updateEventsList(events: List<EventViewData>) {
        // Observers see two emissions: first the new events with the old toolbar, then the new
        // toolbar. If the state is null, both steps do nothing.
        _analyticsEventsUiState.value = _analyticsEventsUiState.value?.copy(events = events)
        // Reads through the public LiveData, which is the same object, so it sees the events just
        // set.
        analyticsEventsUiState.value?.toolbarUiState?.let { toolbarUiState ->
            toolbarUiState.copy(
                toolbarButtonsList = listOf(
                    ToolbarActionButtonState(
                        text = "Очистить",
                        onClick = { onClearButtonClick() },
                        isVisible = events.isNotEmpty()
                    ))
            ).let { newToolbarUiState ->
                _analyticsEventsUiState.value = _analyticsEventsUiState.value?.copy(
                    toolbarUiState = newToolbarUiState
                )
            }
        }
    }

    private fun getEvents(): List<EventViewData> {
        // Reverses the repository list before mapping, so search and restore keep that same order.
        return analyticsEventsMapper.map(eventsRepository.getEvents().reversed())
    }

    private fun getEventTextForCopy(event: EventViewData): String {
        // Joins name, parameters and readable date into three lines.
        return event.eventName + "\n" + event.parameters + "\n" + event.readableDate
    }

    private fun showSnackBar() {
        // The send can suspend until the flow is collected, so it runs in a coroutine rather than
        // inside the click handler.
        launch {
            analyticsEventsUiEventChannel.send(
                AnalyticsEventsUiEvent.SnackBar(
                    snackBarUiState = snackBarUiStateFactory.getSnackBarUiState(
                        title = "Журнал очищен",
                        theme = SnackBarColorTheme.Grey,
                        duration = TorvilioSnackbarDuration.Medium,
                        actionText = "Восстановить",
                        onActionClick = {
                            onRestoreEvents()
                        },
                        timerDurationMills = TorvilioSnackbarDuration.Medium.duration.toInt()
                    )
                )
            )
        }
    }
}
