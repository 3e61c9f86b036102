/*
 * Lists the actions the dev settings screen can request. Because the interface is sealed, a when
 * over it can cover every case without an else branch.
 */
package kz.albevo.devoptions.main.presentation.model

sealed interface DevSettingsAction {
    /**
     * Only ShowToast and OpenBuildInfo carry a value; every other action is a data object with no
     * fields.
     */
    data class ShowToast(val text: String) : DevSettingsAction
    data class OpenBuildInfo(val taskName: String) : DevSettingsAction
    data object OpenAnalyticsLogs : DevSettingsAction
    data object OpenHeaders : DevSettingsAction
    data object OpenNetworkLogs : DevSettingsAction
    data object OpenInstantPost : DevSettingsAction
    data object OpenHosts : DevSettingsAction
    data object OpenWebviewLogs : DevSettingsAction

    data object OpenRemoteConfigValues : DevSettingsAction

    data object OpenIdentifiers : DevSettingsAction

    data object OpenNetworkSettings : DevSettingsAction

    data object ClearData : DevSettingsAction

    data object Finish : DevSettingsAction
}
