/*
 * Builds StyledPermissionDialogFactory instances for the write-external-storage permission. One
 * dialog explains the request and has an apply button, and the other points to settings and has a
 * settings button. Both use the same icon and pass through createDefaultStyledPermissionDialog, so
 * they share a single style. The strings are read from resourceManager on each call, so every call
 * returns a new factory.
 */
package uz.torvilio.permissions

import kz.albevo.permissions.dialog.styled.StyledPermissionDialogData
import kz.albevo.permissions.dialog.styled.StyledPermissionDialogFactory
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.torvilio.R

class PermissionFactoryResolver(val resourceManager: ResourceManager) {

    /**
     * Uses the shared apply-button text with this dialog's own title and body strings.
     */
    fun createWriteExStorageInfoDialogFactory(): StyledPermissionDialogFactory {
        return createDefaultStyledPermissionDialog(
            StyledPermissionDialogData(
                resourceManager.getString(R.string.permission_dialog_write_ex_storage_title_text),
                resourceManager.getString(R.string.permission_dialog_write_ex_storage_body_text),
                resourceManager.getString(R.string.permission_dialog_apply_button_text),
                R.drawable.ic_permission_dialog_write_external_str,
            ),
        )
    }

    /**
     * Uses the settings_-prefixed title and body strings together with the settings button text,
     * but keeps the same icon as the info dialog.
     */
    fun createWriteExStorageSettingsDialogFactory(): StyledPermissionDialogFactory {
        return createDefaultStyledPermissionDialog(
            StyledPermissionDialogData(
                resourceManager.getString(R.string.settings_permission_dialog_write_ex_storage_title_text),
                resourceManager.getString(R.string.settings_permission_dialog_write_ex_storage_body_text),
                resourceManager.getString(R.string.permission_dialog_settings_button_text),
                R.drawable.ic_permission_dialog_write_external_str,
            ),
        )
    }

    /**
     * Every factory here uses the TorvilioStyleablePermissionDialog style.
     */
    private fun createDefaultStyledPermissionDialog(data: StyledPermissionDialogData): StyledPermissionDialogFactory {
        return StyledPermissionDialogFactory(data, R.style.TorvilioStyleablePermissionDialog)
    }
}
