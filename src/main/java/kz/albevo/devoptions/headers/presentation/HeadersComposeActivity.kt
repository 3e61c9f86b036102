/*
 * Hosts the headers editing screen in Compose. The view model is taken from Koin, and its LiveData
 * is observed as Compose state. Each emitted state redraws the screen inside the app theme.
 */
package kz.albevo.devoptions.headers.presentation

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState

import org.koin.androidx.viewmodel.ext.android.viewModel

import kz.albevo.compose.kolesadesign.theme.TorvilioMaterialTheme
import kz.albevo.devoptions.headers.presentation.model.state.Loading
import kz.albevo.devoptions.headers.presentation.screens.HeadersComposeScreen

class HeadersComposeActivity : ComponentActivity() {

    private val headersComposeViewModel: HeadersComposeViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // Loading is shown until the LiveData emits its first state.
            val uiState by headersComposeViewModel.headersUiLiveData.observeAsState(Loading)
            TorvilioMaterialTheme {
                // The screen's close callback ends this activity.
                HeadersComposeScreen(uiState) { finish() }
            }
        }
    }
}
