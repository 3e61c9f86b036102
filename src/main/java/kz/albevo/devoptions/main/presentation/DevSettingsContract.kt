/*
 * Splits the dev settings screen contract into a Controller that receives user events and a
 * LiveDataProvider that exposes observable state and actions.
 */
package kz.albevo.devoptions.main.presentation

import androidx.lifecycle.LiveData
import kz.albevo.devoptions.main.presentation.model.DevSettingsAction
import kz.albevo.devoptions.main.presentation.model.DevSettingsConfirmationDialogType
import kz.albevo.devoptions.main.presentation.model.DevSettingsUiState

interface DevSettingsContract {

    /**
     * Each method handles one user interaction; the three toggle handlers receive the new checked
     * state rather than flipping a stored value.
     */
    interface Controller {
        fun onInstantPostClick()

        fun onHeadersClick()

        fun onIdentifiersClick()

        fun onNpsCsatCesCntxChanged(isChecked: Boolean)

        fun onDefaultDraftValueChanged(isChecked: Boolean)

        fun onShowAdCodeChanged(isChecked: Boolean)

        fun onNetworkSettingsClick()

        fun onBuildInfoClick()

        fun onSimulateCrashClick()

        fun onClearDataClick()

        fun onNetworkLogsClick()

        fun onAnalyticsLogsClick()

        fun onWebviewLogsClick()

        fun onHostsClick()

        fun onRemoteConfigValuesClick()

        fun onSyncDbClick()

        /**
         * Both dialog handlers take the dialog type, so one pair of methods serves every
         * confirmation dialog.
         */
        fun onDialogNegativeButtonClick(type: DevSettingsConfirmationDialogType)

        fun onDialogPositiveButtonClick(type: DevSettingsConfirmationDialogType)

        fun onBackPressed()
    }

    /**
     * Screen state and actions are published on separate LiveData streams, so the UI observes each
     * on its own.
     */
    interface LiveDataProvider {
        val devSettingsUiStateLiveData: LiveData<DevSettingsUiState>

        val devSettingsActionLiveData: LiveData<DevSettingsAction>
    }
}
