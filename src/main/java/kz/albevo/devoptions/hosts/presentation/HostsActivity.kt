/*
 * Shows the hosts screen in Compose, feeding it the view model's UI state as Compose state and
 * wiring each user event to the controller. One-off actions from the view model either close the
 * screen or ask the injected callback to restart the app.
 */
package kz.albevo.devoptions.hosts.presentation

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.compose.kolesadesign.theme.TorvilioMaterialTheme
import kz.albevo.devoptions.hosts.presentation.model.HostsAction
import kz.albevo.devoptions.main.presentation.DevSettingsCallback
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class HostsActivity : ComponentActivity() {
    private val viewModel: HostsViewModel by viewModel()

    /**
     * Controller and data provider are the same view model seen through two contract interfaces,
     * and lazy defers reading it until first use.
     */
    private val controller: HostsContract.Controller by lazy { viewModel }
    private val dataProvider: HostsContract.DataProvider by lazy { viewModel }

    private val callback: DevSettingsCallback by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            TorvilioMaterialTheme {
                HostsScreen(
                    dataProvider.getHostsUiState().collectAsState(),
                    controller::onBackPressed,
                    controller::onSaveAndRestartButtonClicked,
                    controller::onBuildTypeChanged,
                    controller::onHostChanged,
                    controller::onResetClicked,
                )
            }
        }

        observeViewModel()
    }

    private fun observeViewModel() {
        dataProvider.getHostsActionLiveData().observeOnce(this, ::handleAction)
    }

    private fun handleAction(action: HostsAction) {
        // Finish closes only this screen, while Restart passes this activity to the callback so it
        // can restart the app.
        when (action) {
            is HostsAction.Finish -> finish()
            is HostsAction.Restart -> callback.restartApp(this)
        }
    }
}
