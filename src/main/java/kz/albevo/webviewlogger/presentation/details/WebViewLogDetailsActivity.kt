/*
 * Hosts the log details screen: it builds its view model with the URL passed in the launching
 * intent, renders Compose content from the view model's UI state, and reacts to navigation events
 * by closing the screen or copying text and showing a snackbar.
 */
package kz.albevo.webviewlogger.presentation.details

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.livedata.observeAsState
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.custom_snack_bar.customSnackBar
import kz.albevo.custom_snack_bar.extension.icon
import kz.albevo.custom_snack_bar.extension.title
import kz.albevo.custom_snack_bar.model.SingleLineSnackBarData
import kz.albevo.sdk.util.extension.copyTextToClipboard
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class WebViewLogDetailsActivity : AppCompatActivity() {

    /**
     * Koin resolves this lazily, so the intent is read on first access in onCreate; a missing
     * extra becomes an empty string.
     */
    private val viewModel: WebViewLogDetailsViewModel by viewModel {
        parametersOf(intent.getStringExtra("URL_FROM_LOG") ?: "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()

        setContent {
            // The state may be null until the LiveData holds a value.
            WebViewLogsDetailsContent(viewModel.uiStateLiveData.observeAsState().value)
        }

        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.navigationLiveData.observeOnce(this, ::handleNavigation)
    }

    /**
     * Used as an expression, so the when must cover every navigation subtype.
     */
    private fun handleNavigation(navigation: WebViewLogDetailsNavigation) = when(navigation) {
        WebViewLogDetailsNavigation.Back -> onBackPressed()
        is WebViewLogDetailsNavigation.ShowCopySnackbar -> {
            copyToClipboard(navigation.copyValue)
            showSnackBar(navigation.snackbarData)
        }
    }

    private fun showSnackBar(data: SingleLineSnackBarData) =
        customSnackBar(findViewById(android.R.id.content), data.duration, data.theme) {
            title { text = data.title }
            icon { res = data.iconRes }
        }.show()

    private fun copyToClipboard(text: String) {
        copyTextToClipboard(text)
    }

}
