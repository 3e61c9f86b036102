/*
 * Shows the remote-config values screen. It gets the view model from Koin, reads list state
 * through one contract view and sends user events through the other. It then renders
 * RemoteConfigScreen and closes the activity when the view model posts Finish.
 */
package kz.albevo.devoptions.remoteconfig.presentation

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import kz.albevo.compose.kolesadesign.theme.TorvilioMaterialTheme
import kz.albevo.devoptions.remoteconfig.presentation.model.RemoteConfigAction
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class RemoteConfigValuesActivity : ComponentActivity() {

    private val viewModel: RemoteConfigValuesViewModel by viewModel()
    /**
     * Both contract properties point to the same view model instance, so the screen reads state
     * from and sends events to one object.
     */
    internal val controller: RemoteConfigContract.Controller by lazy { viewModel }
    internal val dataProvider: RemoteConfigContract.DataProvider by lazy { viewModel }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            TorvilioMaterialTheme {
                RemoteConfigScreen(
                    uiState = dataProvider.remoteConfigUiState.collectAsState(),
                    onBackPressed = controller::onBackPressed,
                    onResetClicked = controller::onResetClicked,
                    onSearchChange = controller::onSearchChanged,
                    onSaveButtonClicked = controller::onSaveButtonClicked,
                    onRemoteConfigChanged = controller::onRemoteConfigChanged
                )
            }
        }
        // Observing with the activity as lifecycle owner means a Finish posted while the activity
        // is stopped is delivered once it is started again.
        observeViewModel()
    }

    fun observeViewModel() {
        viewModel.actionLiveData.observe(this, ::handleAction)
    }

    private fun handleAction(action: RemoteConfigAction) {
        when (action) {
            // Finish is the only action handled, so finishing the activity is the only outcome.
            RemoteConfigAction.Finish -> finish()
        }
    }
}
