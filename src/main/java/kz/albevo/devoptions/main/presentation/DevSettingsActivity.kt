/*
 * Hosts the developer-settings screen: onCreate draws a Compose screen from the view model's
 * UI-state LiveData and subscribes to its action LiveData. handleAction then turns each action
 * into one effect: opening a screen, showing a toast, clearing app data or finishing. One Koin
 * view model serves two contract interfaces: the controller the screen calls and the provider the
 * activity reads. Most screens open by asking an injected router for an Intent and starting it.
 * Network logs and Instant post go to the injected callback instead, which receives this activity
 * as its Context.
 */
package kz.albevo.devoptions.main.presentation

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.compose.kolesadesign.theme.TorvilioMaterialTheme
import kz.albevo.devoptions.analyticsevents.presentation.AnalyticsEventsRouter
import kz.albevo.devoptions.buildinfo.presentation.BuildInfoRouter
import kz.albevo.devoptions.headers.presentation.HeadersRouter
import kz.albevo.devoptions.hosts.presentation.HostsRouter
import kz.albevo.devoptions.identifiers.presentation.IdentifiersRouter
import kz.albevo.devoptions.main.presentation.model.DevSettingsAction
import kz.albevo.devoptions.main.presentation.model.DevSettingsUiState
import kz.albevo.devoptions.network.presentation.DevNetworkSettingsRouter
import kz.albevo.devoptions.remoteconfig.presentation.RemoteConfigValuesRouter
import kz.albevo.webviewlogger.presentation.WebViewLogsRouter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class DevSettingsActivity : ComponentActivity() {

    /**
     * Koin resolves this on first access and scopes it to the activity, so the controller and the
     * provider below both wrap this same instance.
     */
    private val viewModel by viewModel<DevSettingsViewModel>()

    /**
     * Passed to DevSettingsScreen, so the UI only gets the contract it calls, not the whole view
     * model.
     */
    internal val controller: DevSettingsContract.Controller by lazy { viewModel }
    private val liveDataProvider: DevSettingsContract.LiveDataProvider by lazy { viewModel }

    /**
     * Each injected dependency, like every router below, is looked up lazily and only when the
     * action that uses it first arrives.
     */
    private val callback by inject<DevSettingsCallback>()

    private val headersRouter by inject<HeadersRouter>()
    private val buildInfoRouter by inject<BuildInfoRouter>()
    private val identifiersRouter by inject<IdentifiersRouter>()
    private val webViewLogsRouter by inject<WebViewLogsRouter>()
    private val analyticsEventsRouter by inject<AnalyticsEventsRouter>()
    private val removeConfigValuesRouter by inject<RemoteConfigValuesRouter>()
    private val hostsRouter by inject<HostsRouter>()
    private val networkSettingsRouter by inject<DevNetworkSettingsRouter>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // Until the LiveData emits its first value, the screen draws with a default
            // DevSettingsUiState, so it never gets a null state.
            val uiState by liveDataProvider.devSettingsUiStateLiveData.observeAsState(initial = DevSettingsUiState())

            TorvilioMaterialTheme {
                DevSettingsScreen(
                    controller = controller,
                    uiState = uiState,
                )
            }
        }

        // Called after setContent, with this activity as the lifecycle owner of the action
        // subscription.
        observeViewModel()
    }

    /**
     * Подписка на действия [DevSettingsContract.LiveDataProvider]
     */
    private fun observeViewModel() {
        // Each delivered action goes to handleAction; how often actions are delivered depends on
        // observeOnce.
        liveDataProvider.devSettingsActionLiveData.observeOnce(this) { action ->
            handleAction(action)
        }
    }

    /**
     * Обработать действие
     *
     * @param action действие
     */
    internal fun handleAction(action: DevSettingsAction) {
        // Only OpenBuildInfo and ShowToast carry data, the task name and the toast text; every
        // other branch just calls one helper with no arguments.
        when (action) {
            is DevSettingsAction.Finish -> {
                finish()
            }
            is DevSettingsAction.OpenBuildInfo -> {
                // The action's taskName arrives as the taskNumber parameter, and the router
                // receives it unchanged.
                openBuildInfoScreen(action.taskName)
            }
            is DevSettingsAction.OpenHosts -> {
                openHostsScreen()
            }
            is DevSettingsAction.OpenHeaders -> {
                openHeadersScreen()
            }
            is DevSettingsAction.OpenIdentifiers -> {
                openIdentifiersScreen()
            }
            is DevSettingsAction.OpenNetworkLogs -> {
                openNetworkLogsScreen()
            }
            is DevSettingsAction.OpenWebviewLogs -> {
                openWebViewLogsScreen()
            }
            is DevSettingsAction.OpenAnalyticsLogs -> {
                openAnalyticsLogsScreen()
            }
            is DevSettingsAction.OpenRemoteConfigValues -> {
                openRemoteConfigValuesScreen()
            }
            is DevSettingsAction.OpenNetworkSettings -> {
                openNetworkSettingsScreen()
            }
            is DevSettingsAction.ClearData -> {
                clearAppData()
            }
            is DevSettingsAction.ShowToast -> {
                showToast(action.text)
            }
            is DevSettingsAction.OpenInstantPost -> {
                openInstantPost()
            }
        }
    }

    /**
     * Открыть экран Build Info
     *
     * @param taskNumber номер текущей задачи
     */
    private fun openBuildInfoScreen(taskNumber: String) {
        // The router builds the Intent from this Context and the task value; this activity only
        // starts it, so the target screen's extras are decided in the router.
        val intent = buildInfoRouter.createIntent(this, taskNumber)
        startActivity(intent)
    }

    /**
     * Открыть экран конфигурации окружений
     */
    private fun openHostsScreen() {
        val intent = hostsRouter.createIntent(this)
        startActivity(intent)
    }

    /**
     * Открыть экран Headers
     */
    private fun openHeadersScreen() {
        val intent = headersRouter.createIntent(this)
        startActivity(intent)
    }

    /**
     * Открыть экран идентификаторов
     */
    private fun openIdentifiersScreen() {
        val intent = identifiersRouter.createIntent(this)
        startActivity(intent)
    }

    /**
     * Открыть экран логов сетевых вызовов
     */
    private fun openNetworkLogsScreen() {
        // No Intent is built here: the callback receives this activity and performs the navigation
        // itself, as openInstantPost also does.
        callback.openNetworkLogsScreen(this)
    }

    /**
     * Открыть экран логов Webview
     */
    private fun openWebViewLogsScreen() {
        val intent = webViewLogsRouter.createIntent(this)
        startActivity(intent)
    }

    /**
     * Открыть Instant post
     */
    private fun openInstantPost() {
        callback.openInstantPost(this)
    }

    /**
     * Открыть экран логов Аналитических событий
     */
    private fun openAnalyticsLogsScreen() {
        val intent = analyticsEventsRouter.createIntent(this)
        startActivity(intent)
    }

    /**
     * Открыть экран remote config значений
     */
    private fun openRemoteConfigValuesScreen() {
        // The field is named removeConfigValuesRouter but holds the injected
        // RemoteConfigValuesRouter.
        val intent = removeConfigValuesRouter.createIntent(this)
        startActivity(intent)
    }

    /**
     * Открыть экран настроек сети
     */
    private fun openNetworkSettingsScreen() {
        val intent = networkSettingsRouter.createIntent(this)
        startActivity(intent)
    }

    /**
     * Очистить данные приложения
     */
    private fun clearAppData() {
        // On Android, clearApplicationUserData erases all of this app's user data and stops the
        // app process, so this screen and its state do not survive the call.
        val activityManager: ActivityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.clearApplicationUserData()
    }

    /**
     * Показать toast
     *
     * @param text текст toast
     */
    private fun showToast(text: String) {
        // The toast uses this activity as its Context and the short display duration.
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }
}
