/*
 * Hosts the analytics events Compose screen. It feeds the view model's UI state into
 * AnalyticsEventsScreen and handles one-shot actions from the view model: Back finishes the
 * activity, CopyEvent copies text and shows a toast. Touch dispatch also clears focus and hides
 * the keyboard when the user taps outside the focused view in the area below the search input.
 */
package kz.albevo.devoptions.analyticsevents.presentation

import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.compose.kolesadesign.theme.TorvilioMaterialTheme
import kz.albevo.devoptions.analyticsevents.presentation.model.EventsScreenAction
import kz.albevo.sdk.util.extension.copyTextToClipboard
import kz.albevo.sdk.util.extension.view.hideKeyboard
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Pixel threshold on the touch's y coordinate; touches above it get no focus handling, so taps on
 * the search area keep the keyboard.
 */
private const val SEARCH_INPUT_APPROXIMATE_HEIGHT = 350

internal class AnalyticsEventsActivity : ComponentActivity() {

    private val analyticsEventsViewModel: AnalyticsEventsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Recomposes whenever the LiveData emits; the state is null until the first value
            // arrives.
            val analyticsEventsUiState by analyticsEventsViewModel.analyticsEventsUiState.observeAsState()

            TorvilioMaterialTheme {
                AnalyticsEventsScreen(
                    uiState = analyticsEventsUiState,
                    analyticsEventsViewModel = analyticsEventsViewModel
                )
            }
        }

        // Screen actions are routed to handleEventScreenAction with this activity as the lifecycle
        // owner.
        analyticsEventsViewModel.analyticsEventsScreenAction.observeOnce(this, ::handleEventScreenAction)
    }

    /**
     * Every branch ends in super.dispatchTouchEvent, so touches always reach the content; only
     * ACTION_DOWN at or below the threshold can change focus.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        return if (event != null) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (event.y.toInt() < SEARCH_INPUT_APPROXIMATE_HEIGHT) {
                    super.dispatchTouchEvent(event)
                } else {
                    val focusedView = currentFocus

                    if (focusedView != null) {
                        val rect = Rect()
                        focusedView.getGlobalVisibleRect(rect)

                        // Raw screen coordinates are compared with the focused view's global
                        // visible rect, so a tap inside the focused field keeps focus and the
                        // keyboard.
                        if (!rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                            focusedView.clearFocus()
                            focusedView.hideKeyboard()
                        }
                        super.dispatchTouchEvent(event)
                    } else {
                        super.dispatchTouchEvent(event)
                    }
                }
            } else {
                super.dispatchTouchEvent(event)
            }
        } else {
            super.dispatchTouchEvent(event)
        }
    }

    private fun handleEventScreenAction(action: EventsScreenAction) {
        when (action) {
            is EventsScreenAction.Back -> {
                finish()
            }

            is EventsScreenAction.CopyEvent -> {
                copyTextToClipboard(action.text)
                // The toast text means "Copied".
                Toast.makeText(this, "Скопировано", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
