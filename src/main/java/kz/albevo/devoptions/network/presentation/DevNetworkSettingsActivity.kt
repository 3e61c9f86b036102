/*
 * Hosts the developer network settings screen. It hands the view model's delay status and the view
 * model itself, as the listener for user edits, to a Compose screen in the app theme, then starts
 * the first load.
 */
package kz.albevo.devoptions.network.presentation

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import org.koin.android.ext.android.inject
import kz.albevo.compose.kolesadesign.theme.TorvilioMaterialTheme

class DevNetworkSettingsActivity : ComponentActivity() {
  private val viewModel: DevNetworkSettingsViewModel by inject()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContent {
      TorvilioMaterialTheme {
        DevNetworkSettingsScreen(
          networkDelayStatus = viewModel.networkDelayStatus,
          onNavBackClick = { onBackPressed() },
          networkDelayStatusListener = viewModel
        )
      }
    }
    // Runs after setContent, so the screen first shows the view model's initial Disabled status
    // until the background load replaces it.
    viewModel.onStart()
  }
}
