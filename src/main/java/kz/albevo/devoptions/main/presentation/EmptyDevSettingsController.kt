/*
 * No-op implementation of DevSettingsContract.Controller: every handler has an empty body, so
 * events from a view wired to it are dropped, and nothing is stored, navigated to or shown.
 */
package kz.albevo.devoptions.main.presentation

import kz.albevo.devoptions.main.presentation.model.DevSettingsConfirmationDialogType

/**
 * It implements only Controller, not LiveDataProvider, so it offers no state or action streams to
 * observe.
 */
internal class EmptyDevSettingsController : DevSettingsContract.Controller {
    override fun onBackPressed() {
    }

    override fun onBuildInfoClick() {
    }

    override fun onHostsClick() {
    }

    override fun onHeadersClick() {
    }

    override fun onIdentifiersClick() {
    }

    override fun onNetworkLogsClick() {
    }

    override fun onWebviewLogsClick() {
    }

    override fun onAnalyticsLogsClick() {
    }

    override fun onRemoteConfigValuesClick() {
    }

    override fun onNetworkSettingsClick() {
    }

    override fun onSimulateCrashClick() {
    }

    override fun onInstantPostClick() {
    }

    override fun onClearDataClick() {
    }

    override fun onSyncDbClick() {
    }

    override fun onDefaultDraftValueChanged(isChecked: Boolean) {
    }

    override fun onShowAdCodeChanged(isChecked: Boolean) {
    }

    override fun onNpsCsatCesCntxChanged(isChecked: Boolean) {
    }

    /**
     * Both dialog handlers ignore the type, so neither confirmation has any effect here.
     */
    override fun onDialogPositiveButtonClick(type: DevSettingsConfirmationDialogType) {
    }

    override fun onDialogNegativeButtonClick(type: DevSettingsConfirmationDialogType) {
    }
}
