/*
 * Builds the dialog factories shown when asking for permission to write to external storage. One
 * dialog explains the request and has an apply button. The other sends the user to settings and
 * has a settings button. Each public method reads the title, body and button text through the
 * injected ResourceManager, adds the same drawable, and passes the data to a private helper that
 * applies one fixed style.
 */
package uz.avtoelon.permissions

import kz.albevo.permissions.dialog.styled.StyledPermissionDialogData
import kz.albevo.permissions.dialog.styled.StyledPermissionDialogFactory
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.R

/**
 * Класс фабрики для разрешений
 */
class PermissionFactoryResolver(val resourceManager: ResourceManager) {

    /**
     * Each call reads the strings again and returns a new factory, so nothing is cached between
     * calls.
     */
    fun createWriteExStorageInfoDialogFactory(): StyledPermissionDialogFactory {
        return createDefaultStyledPermissionDialog(
            StyledPermissionDialogData(
                title = resourceManager.getString(R.string.permission_dialog_write_ex_storage_title_text),
                text = resourceManager.getString(R.string.permission_dialog_write_ex_storage_body_text),
                btnTitle = resourceManager.getString(R.string.permission_dialog_apply_button_text),
                imageRes = R.drawable.ic_permission_dialog_write_external_str
            )
        )
    }

    /**
     * Only the title, body and button strings differ from the info dialog; the image is the same
     * drawable.
     */
    fun createWriteExStorageSettingsDialogFactory(): StyledPermissionDialogFactory {
        return createDefaultStyledPermissionDialog(
            StyledPermissionDialogData(
                title = resourceManager.getString(R.string.settings_permission_dialog_write_ex_storage_title_text),
                text = resourceManager.getString(R.string.settings_permission_dialog_write_ex_storage_body_text),
                btnTitle = resourceManager.getString(R.string.permission_dialog_settings_button_text),
                imageRes = R.drawable.ic_permission_dialog_write_external_str
            )
        )
    }

    /**
     * Both dialogs go through here so they always share the TorvilioStyleablePermissionDialog style.
     */
    private fun createDefaultStyledPermissionDialog(data: StyledPermissionDialogData): StyledPermissionDialogFactory {
        return StyledPermissionDialogFactory(data, R.style.TorvilioStyleablePermissionDialog)
    }
}
