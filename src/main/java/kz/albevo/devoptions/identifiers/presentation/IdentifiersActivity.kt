/*
 * Hosts a two-route Compose navigation graph (a list start route and an info route) in an
 * activity, and wires it to a Koin-provided view model through three LiveData streams. The
 * navigation stream moves the controller to the info route. The UI-state stream feeds the list
 * screen. The action stream either copies text to the clipboard and shows a toast, or finishes the
 * activity. The navigation subscription is created inside composition and keyed on the controller.
 * The action subscription is registered once in onCreate, after setContent.
 */
package kz.albevo.devoptions.identifiers.presentation

import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import kz.albevo.archextension.extensions.observeNonNull
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.compose.kolesadesign.theme.TorvilioMaterialTheme
import kz.albevo.devoptions.identifiers.presentation.model.IdentifiersAction
import kz.albevo.devoptions.identifiers.presentation.model.IdentifiersNavigation
import kz.albevo.devoptions.identifiers.presentation.model.IdentifiersScreen
import kz.albevo.devoptions.identifiers.presentation.model.IdentifiersUiState
import kz.albevo.sdk.util.extension.copyTextToClipboard
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Экран идентификаторов.
 */
class IdentifiersActivity : ComponentActivity() {

    /**
     * Resolved lazily by Koin's viewModel delegate, so the navigation, state and action
     * subscriptions all read the same instance.
     */
    private val identifiersViewModel: IdentifiersViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val navController: NavHostController = rememberNavController()
            // remember keyed on navController runs the registration only on first composition or
            // when the controller changes; without it, every recomposition would run the observer
            // registration again.
            remember(navController) {
                observeNonNull(identifiersViewModel.navigationLiveData, this) {
                    // Only the Info event is acted on; any other navigation value reaching this
                    // observer is ignored.
                    if (it == IdentifiersNavigation.Info) {
                        navController.navigate(IdentifiersScreen.Info.route)
                    }
                }
            }
            TorvilioMaterialTheme {
                NavHost(
                    navController = navController,
                    startDestination = IdentifiersScreen.List.route
                ) {
                    composable(IdentifiersScreen.List.route) {
                        // observeAsState yields null until the LiveData has a value, so the list
                        // screen must accept a null state.
                        val uiState: IdentifiersUiState? by identifiersViewModel.identifiersUiState.observeAsState()
                        IdentifiersListScreen(state = uiState)
                    }
                    composable(IdentifiersScreen.Info.route) {
                        IdentifiersInfoScreen(navController = navController)
                    }
                }
            }
        }
        observeOnce(identifiersViewModel.actionLiveData, this, ::handleActionLiveData)
    }

    /**
     * Back closes the whole activity, not just one route, while the toolbar arrow on the info
     * screen only pops back within the graph.
     */
    private fun handleActionLiveData(action: IdentifiersAction) {
        when (action) {
            is IdentifiersAction.CopyToClipboard -> {
                copyTextToClipboard(action.text)
                Toast.makeText(this, "Скопировано", Toast.LENGTH_SHORT).show()
            }
            is IdentifiersAction.Back -> {
                finish()
            }
        }
    }
}
