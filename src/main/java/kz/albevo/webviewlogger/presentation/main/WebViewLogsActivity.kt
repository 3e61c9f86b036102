/*
 * Hosts the Compose screen for WebView logs and turns navigation events from the view model into
 * Android actions. onCreate renders content that recomposes from the view model's LiveData UI
 * state, then subscribes to navigation events. handleNavigation maps each event to one of three
 * actions: starting a details activity through the injected router, showing a timed snackbar, or
 * going back. The view model and the router are both supplied lazily by Koin.
 */
package kz.albevo.webviewlogger.presentation.main

import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.custom_snack_bar.customSnackBar
import kz.albevo.custom_snack_bar.extension.action
import kz.albevo.custom_snack_bar.extension.countDownTimer
import kz.albevo.custom_snack_bar.extension.title
import kz.albevo.custom_snack_bar.model.SingleLineWithTimerActionSnackBarData
import kz.albevo.custom_snack_bar.model.SnackBarColorTheme
import kz.albevo.webviewlogger.presentation.details.WebViewLogDetailsRouter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class WebViewLogsActivity : ComponentActivity() {

    /**
     * Koin creates this view model, and it is scoped to the activity.
     */
    private val viewModel: WebViewLogsViewModel by viewModel()
    private val logDetailsRouter: WebViewLogDetailsRouter by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // observeAsState yields null until the LiveData first emits, so WebViewLogsContent
            // must accept a nullable state.
            val uiState by viewModel.webViewLogsUiState.observeAsState()
            MaterialTheme { 
                WebViewLogsContent(uiState) 
            }
        }
        observeViewModel()
    }

    private fun observeViewModel() {
        // The activity is passed as the lifecycle owner, so event delivery follows its lifecycle.
        viewModel.navigation.observeOnce(this@WebViewLogsActivity) { navigation ->
            handleNavigation(navigation)
        }
    }

    fun handleNavigation(navigation: WebViewLogsNavigation) {
        // Because the interface is sealed, this when must cover every subtype, and adding a new
        // event will not compile until it is handled here.
        when (navigation) {
            is WebViewLogsNavigation.Details -> {
                startActivity(logDetailsRouter.createIntent(this, navigation.url))
            }
            is WebViewLogsNavigation.ShowSnackbar -> {
                showSnackBar(navigation.data)
            }
            is WebViewLogsNavigation.Back -> {
                this.onBackPressed()
            }
        }
    }

    private fun showSnackBar(data: SingleLineWithTimerActionSnackBarData) {
        // android.R.id.content is the container that setContent fills, so the snackbar is attached
        // over the Compose UI.
        val rootView: ViewGroup = findViewById(android.R.id.content)
        customSnackBar(rootView, data.duration, SnackBarColorTheme.Grey) {
            title { text = data.title }
            action {
                text = data.actionButtonText
                clickListener = { data.onActionButtonClick() }
                shouldDismissOnClick = true
            }
            // The timer length comes from timerDurationMills, which is separate from the
            // data.duration passed to customSnackBar above.
            countDownTimer {
                timerDurationMills = data.timerDurationMills
            }
        }.show()
    }
}
