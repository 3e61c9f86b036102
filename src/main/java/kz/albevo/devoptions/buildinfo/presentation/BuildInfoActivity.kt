/*
 * Shows the build-info screen in Compose and handles the actions that BuildInfoViewModel sends
 * back. UI state goes from the view model's LiveData into BuildInfoScreen. The screen also gets
 * the view model so it can call its click handlers. Each resulting action returns through a second
 * LiveData to handleAction.
 */
package kz.albevo.devoptions.buildinfo.presentation

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.compose.kolesadesign.theme.TorvilioMaterialTheme
import kz.albevo.devoptions.buildinfo.presentation.model.BuildInfoAction
import kz.albevo.devoptions.buildinfo.presentation.model.BuildInfoUiState
import kz.albevo.sdk.util.BrowserRouter
import kz.albevo.sdk.util.extension.showShareTextDialog
import org.koin.androidx.viewmodel.ext.android.stateViewModel

class BuildInfoActivity : ComponentActivity() {

    /**
     * The launching intent's extras become the view model's saved state, so starting this activity
     * without extras makes requireNotNull throw.
     */
    private val viewModel: BuildInfoViewModel by stateViewModel(state = { requireNotNull(intent.extras) })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The empty BuildInfoUiState is shown only until the LiveData has a value.
            val uiState by viewModel.buildInfoUiStateLiveData.observeAsState(BuildInfoUiState())

            TorvilioMaterialTheme {
                BuildInfoScreen(viewModel, uiState)
            }
        }
        observeViewModel()
    }

    private fun observeViewModel() = with(viewModel) {
        buildInfoActionLiveData.observeOnce(this@BuildInfoActivity, ::handleAction)
    }

    private fun handleAction(action: BuildInfoAction) {
        // Back closes the screen, while OpenUrl and Share both use the task value the view model
        // sends.
        when(action) {
            is BuildInfoAction.Back -> finish()
            is BuildInfoAction.OpenUrl -> startActivity(BrowserRouter().getBrowserIntent(action.url))
            is BuildInfoAction.Share -> showShareTextDialog(action.url, "Поделиться")
        }
    }
}
