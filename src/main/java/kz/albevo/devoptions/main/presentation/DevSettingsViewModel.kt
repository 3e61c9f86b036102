/*
 * Backs the developer settings screen. The view calls the Controller handlers, and the ViewModel
 * answers on two LiveData streams: one holds the screen state (toggle values, task number,
 * confirmation dialog), and the other carries one-off actions such as navigation, toasts, data
 * clearing and finishing. Toggle values are read from and written through the callback, so the
 * stored values and the state change together. Crash and clear-data first put dialog data into the
 * state and only act through onDialogPositiveButtonClick, while the negative button hides the
 * dialog.
 */
package kz.albevo.devoptions.main.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.devoptions.R
import kz.albevo.devoptions.main.presentation.model.DevSettingsAction
import kz.albevo.devoptions.main.presentation.model.DevSettingsConfirmationDialogData
import kz.albevo.devoptions.main.presentation.model.DevSettingsConfirmationDialogType
import kz.albevo.devoptions.main.presentation.model.DevSettingsUiState
import kz.albevo.sdk.util.domain.global.application.ResourceManager

/**
 * The isNpsCsatCesCntxEnabled constructor flag gates the matching toggle, while
 * callback.isNpsCsatCesCntxEnabled supplies its current checked value.
 */
internal class DevSettingsViewModel(
    private val isNpsCsatCesCntxEnabled: Boolean,
    private val callback: DevSettingsCallback,
    private val resourceManager: ResourceManager,
) : ViewModel(), DevSettingsContract.Controller, DevSettingsContract.LiveDataProvider {
    override val devSettingsActionLiveData: MutableLiveData<DevSettingsAction> = TorvilioMutableLiveData()
    override val devSettingsUiStateLiveData: MutableLiveData<DevSettingsUiState> = TorvilioMutableLiveData()
    /**
     * Kotlin runs property initializers and init blocks in source order, so this must stay above
     * init; if it were moved below, init would read it before it is set.
     */
    private val taskNumber: String = getTaskNumber()

    /**
     * Seeds the state once, so the copy() calls in the handlers have a value to copy; with a null
     * value they would leave the state null.
     */
    init {
        devSettingsUiStateLiveData.value = DevSettingsUiState(
            isDefaultDraftChecked = callback.getDefaultDraftValue(),
            isShowAdCodeChecked = callback.getShowAdCodeValue(),
            isNpsCsatCesCntxEnabled = isNpsCsatCesCntxEnabled,
            isNpsCsatCesCntxChecked = callback.isNpsCsatCesCntxEnabled,
            taskNumber = taskNumber
        )
    }

    override fun onBackPressed() {
        devSettingsActionLiveData.value = DevSettingsAction.Finish
    }

    override fun onBuildInfoClick() {
        devSettingsActionLiveData.value = DevSettingsAction.OpenBuildInfo(taskNumber)
    }

    override fun onHostsClick() {
        devSettingsActionLiveData.value = DevSettingsAction.OpenHosts
    }

    override fun onHeadersClick() {
        devSettingsActionLiveData.value = DevSettingsAction.OpenHeaders
    }

    override fun onIdentifiersClick() {
        devSettingsActionLiveData.value = DevSettingsAction.OpenIdentifiers
    }

    override fun onNetworkLogsClick() {
        devSettingsActionLiveData.value = DevSettingsAction.OpenNetworkLogs
    }

    override fun onWebviewLogsClick() {
        devSettingsActionLiveData.value = DevSettingsAction.OpenWebviewLogs
    }

    override fun onAnalyticsLogsClick() {
        devSettingsActionLiveData.value = DevSettingsAction.OpenAnalyticsLogs
    }

    override fun onRemoteConfigValuesClick() {
        devSettingsActionLiveData.value = DevSettingsAction.OpenRemoteConfigValues
    }

    override fun onNetworkSettingsClick() {
        devSettingsActionLiveData.value = DevSettingsAction.OpenNetworkSettings
    }

    /**
     * Shows a confirmation instead of crashing at once; the crash only happens in
     * onDialogPositiveButtonClick with type Crash.
     */
    override fun onSimulateCrashClick() {
        devSettingsUiStateLiveData.value = devSettingsUiStateLiveData.value?.copy(
            confirmationDialogData = DevSettingsConfirmationDialogData(
                shouldShowDialog = true,
                type = DevSettingsConfirmationDialogType.Crash,
                title = resourceManager.getString(R.string.activity_dev_settings_dialog_crash_title),
                positiveButtonText = resourceManager.getString(R.string.activity_dev_settings_dialog_positive_button),
                negativeButtonText = resourceManager.getString(R.string.activity_dev_settings_dialog_negative_button)
            )
        )
    }

    override fun onInstantPostClick() {
        devSettingsActionLiveData.value = DevSettingsAction.OpenInstantPost
    }

    override fun onClearDataClick() {
        devSettingsUiStateLiveData.value = devSettingsUiStateLiveData.value?.copy(
            confirmationDialogData = DevSettingsConfirmationDialogData(
                shouldShowDialog = true,
                type = DevSettingsConfirmationDialogType.ClearData,
                title = resourceManager.getString(R.string.activity_dev_settings_dialog_clear_data_title),
                positiveButtonText = resourceManager.getString(R.string.activity_dev_settings_dialog_positive_button),
                negativeButtonText = resourceManager.getString(R.string.activity_dev_settings_dialog_negative_button)
            )
        )
    }

    override fun onSyncDbClick() {
        // With GlobalScope the sync is not cancelled when this ViewModel is cleared; syncDb runs
        // on the IO dispatcher and the coroutine resumes on Main, where LiveData.value may be set.
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                callback.syncDb()
            }
            // Reached only after syncDb returns; if syncDb throws, no toast is sent.
            devSettingsActionLiveData.value =
                DevSettingsAction.ShowToast(resourceManager.getString(R.string.activity_dev_settings_toast_done))
        }
    }

    override fun onDefaultDraftValueChanged(isChecked: Boolean) {
        // The value is stored through the callback first and then mirrored into the state, so the
        // switch and storage stay in step.
        callback.setDefaultDraftValue(isChecked)
        devSettingsUiStateLiveData.value =
            devSettingsUiStateLiveData.value?.copy(isDefaultDraftChecked = isChecked)
    }

    override fun onShowAdCodeChanged(isChecked: Boolean) {
        callback.setShowAdCodeValue(isChecked)
        devSettingsUiStateLiveData.value =
            devSettingsUiStateLiveData.value?.copy(isShowAdCodeChecked = isChecked)
    }

    override fun onNpsCsatCesCntxChanged(isChecked: Boolean) {
        // When the constructor flag is off, toggle events are ignored: nothing is stored and the
        // state keeps its initial checked value.
        if (!isNpsCsatCesCntxEnabled) {
            return
        }

        callback.setEnabledNpsCsatCesCntx(isChecked)
        devSettingsUiStateLiveData.value =
            devSettingsUiStateLiveData.value?.copy(isNpsCsatCesCntxChecked = isChecked)
    }

    /**
     * The exception from simulateCrash leaves this handler. ClearData only emits an action.
     */
    override fun onDialogPositiveButtonClick(type: DevSettingsConfirmationDialogType) {
        when (type) {
            DevSettingsConfirmationDialogType.Crash -> simulateCrash()
            DevSettingsConfirmationDialogType.ClearData -> clearAppData()
            else -> {}
        }
    }

    /**
     * The type is ignored; any dialog is dismissed by replacing its data with a hidden one whose
     * other fields take the class defaults.
     */
    override fun onDialogNegativeButtonClick(type: DevSettingsConfirmationDialogType) {
        devSettingsUiStateLiveData.value = devSettingsUiStateLiveData.value?.copy(
            confirmationDialogData = DevSettingsConfirmationDialogData(shouldShowDialog = false)
        )
    }

    @Suppress("MaxLineLength")
    private fun getTaskNumber(): String {
        // Upper-casing with Locale.ROOT lets lower-case branch names match the upper-case
        // prefixes, without locale-specific case rules. For example, "feature/krma-15-login"
        // becomes "FEATURE/KRMA-15-LOGIN", and find() locates "KRMA-15" anywhere in it.
        val branch =
            resourceManager.getString(R.string.gitBranch).uppercase(Locale.ROOT)
        val matcher = Pattern.compile(TASK_NUMBER_PATTERN).matcher(branch)

        // Only the first match is used; a branch without a matching key yields
        // DEFAULT_TASK_NUMBER.
        return if (matcher.find()) {
            matcher.group(FIRST_GROUP).orEmpty()
        } else {
            DEFAULT_TASK_NUMBER
        }
    }

    /**
     * The exception is not caught here, so it propagates out of onDialogPositiveButtonClick on the
     * caller's thread.
     */
    private fun simulateCrash() {
        throw Exception("Test exception from Dev Settings")
    }

    private fun clearAppData() {
        // The ViewModel only emits the action; clearing is left to whoever observes it.
        devSettingsActionLiveData.value = DevSettingsAction.ClearData
    }
}

/**
 * Group 0 is the whole match, so the prefix and digits come back together, as in "KRMA-15"; group
 * 1 would be only the prefix.
 */
private const val FIRST_GROUP = 0

/**
 * Passed as is into the UI state and into OpenBuildInfo when the branch holds no key.
 */
private const val DEFAULT_TASK_NUMBER = ""

// Task key such as PROJECT-123 taken from the git branch name
private const val TASK_NUMBER_PATTERN = "(AAS|KLMA|KRMA|UZKLMA)-\\d+"
