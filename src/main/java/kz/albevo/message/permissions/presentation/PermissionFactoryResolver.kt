/*
 * Builds the styled permission dialogs shown before asking for gallery, camera, storage-read,
 * location and audio-record access. Each dialog also has a variant that sends the user to
 * settings. Every public method fills a StyledPermissionDialogData, and its content is chosen by
 * the photo picker experiment flag. The private extension then wraps that data in a
 * StyledPermissionDialogFactory bound to the shared permission dialog style. With the flag on,
 * dialogs have no image and gain a cancel button. With it off, they show a drawable and no
 * negative button is passed.
 */
package kz.albevo.message.permissions.presentation

import android.content.Context
import kz.albevo.kolesadesign.R as DesignR
import kz.albevo.message.R
import kz.albevo.permissions.R as PermissionsR
import kz.albevo.permissions.dialog.styled.StyledPermissionDialogData
import kz.albevo.permissions.dialog.styled.StyledPermissionDialogFactory
import kz.albevo.photopickerv2.domain.PhotoPickerExperiment

/**
 * The experiment flag is read on every factory call rather than stored here, so each dialog
 * reflects the flag's value at the moment it is built. All strings are resolved through the passed
 * Context, so they follow that context's locale and configuration.
 */
class PermissionFactoryResolver(private val photoPickerExperiment: PhotoPickerExperiment) {

    /**
     * Info dialog shown before the gallery permission request, with an apply-style positive
     * button.
     */
    fun createAccessGalleryInfoDialogFactory(context: Context): StyledPermissionDialogFactory {
        // V2 branch: new gallery wording, no image, and a cancel button taken from the design
        // module's strings.
        val data = if (photoPickerExperiment.isV2Enabled) {
            StyledPermissionDialogData(
                title = context.getString(R.string.permission_dialog_v2_open_gallery_title_text),
                text = context.getString(R.string.permission_dialog_v2_open_gallery_body_text),
                btnTitle = context.getString(R.string.permission_dialog_apply_button_text),
                imageRes = null,
                negativeBtnTitle = context.getString(DesignR.string.cancel)
            )
        } else {
            // Legacy branch passes no negativeBtnTitle, so that field takes whatever default
            // StyledPermissionDialogData declares.
            StyledPermissionDialogData(
                title = context.getString(R.string.permission_dialog_write_ex_storage_title_text),
                text = context.getString(R.string.permission_dialog_write_ex_storage_body_text_send_image),
                btnTitle = context.getString(R.string.permission_dialog_apply_button_text),
                imageRes = R.drawable.ic_permission_dialog_write_external_str
            )
        }

        return data.createDefaultStyledPermissionDialog()
    }

    /**
     * Settings variant for the gallery: the arguments are positional in the order title, text,
     * positive button, image. The V2 branch uses its own settings button string.
     */
    fun createAccessGallerySettingsDialogFactory(context: Context): StyledPermissionDialogFactory {
        val data = if (photoPickerExperiment.isV2Enabled) {
            StyledPermissionDialogData(
                context.getString(R.string.settings_permission_dialog_v2_open_gallery_title_text),
                context.getString(R.string.settings_permission_dialog_v2_open_gallery_body_text),
                context.getString(R.string.permission_dialog_v2_settings_button_text),
                imageRes = null,
                negativeBtnTitle = context.getString(DesignR.string.cancel)
            )
        } else {
            StyledPermissionDialogData(
                context.getString(R.string.settings_permission_dialog_write_ex_storage_title_text),
                context.getString(R.string.settings_permission_dialog_write_ex_storage_body_text),
                context.getString(R.string.permission_dialog_settings_button_text),
                R.drawable.ic_permission_dialog_write_external_str
            )
        }
        return data.createDefaultStyledPermissionDialog()
    }

    /**
     * Camera info dialog. Its non-V2 branch builds the same title, body, button and drawable as
     * the gallery info dialog's non-V2 branch. Only the V2 branch has camera-specific wording.
     */
    fun createAccessCameraInfoDialogFactory(context: Context): StyledPermissionDialogFactory {
        val data = if (photoPickerExperiment.isV2Enabled) {
            StyledPermissionDialogData(
                context.getString(R.string.permission_dialog_v2_open_camera_title_text),
                context.getString(R.string.permission_dialog_v2_open_camera_body_text),
                context.getString(R.string.permission_dialog_apply_button_text),
                imageRes = null,
                negativeBtnTitle = context.getString(DesignR.string.cancel)
            )
        } else {
            StyledPermissionDialogData(
                context.getString(R.string.permission_dialog_write_ex_storage_title_text),
                context.getString(R.string.permission_dialog_write_ex_storage_body_text_send_image),
                context.getString(R.string.permission_dialog_apply_button_text),
                R.drawable.ic_permission_dialog_write_external_str
            )
        }
        return data.createDefaultStyledPermissionDialog()
    }

    /**
     * Camera settings dialog. Its non-V2 branch matches the gallery settings dialog's non-V2
     * branch exactly.
     */
    fun createAccessCameraSettingsDialogFactory(context: Context): StyledPermissionDialogFactory {
        val data = if (photoPickerExperiment.isV2Enabled) {
            StyledPermissionDialogData(
                context.getString(R.string.settings_permission_dialog_v2_open_camera_title_text),
                context.getString(R.string.settings_permission_dialog_v2_open_camera_body_text),
                context.getString(R.string.permission_dialog_v2_settings_button_text),
                imageRes = null,
                negativeBtnTitle = context.getString(DesignR.string.cancel)
            )
        } else {
            StyledPermissionDialogData(
                context.getString(R.string.settings_permission_dialog_write_ex_storage_title_text),
                context.getString(R.string.settings_permission_dialog_write_ex_storage_body_text),
                context.getString(R.string.permission_dialog_settings_button_text),
                R.drawable.ic_permission_dialog_write_external_str
            )
        }
        return data.createDefaultStyledPermissionDialog()
    }

    /**
     * Storage-read info dialog. Title, body and apply button are the same for both flag values.
     * Only the image and the presence of a cancel button depend on the flag.
     */
    fun createStorageReadInfoDialogFactory(context: Context): StyledPermissionDialogFactory {
        val title = context.getString(R.string.permission_dialog_read_ex_storage_title_text)
        val body = context.getString(R.string.permission_dialog_read_ex_storage_body_text)
        val positiveBtnText = context.getString(R.string.permission_dialog_apply_button_text)
        // The if expression yields the data object, and createDefaultStyledPermissionDialog is
        // chained onto whichever branch ran.
        return if (photoPickerExperiment.isV2Enabled) {
            StyledPermissionDialogData(title, body, positiveBtnText, null, context.getString(DesignR.string.cancel))
        } else {
            StyledPermissionDialogData(title, body, positiveBtnText, R.drawable.ic_permission_dialog_write_external_str)
        }.createDefaultStyledPermissionDialog()
    }

    /**
     * Same as the storage-read info dialog, but the positive button uses the settings button text.
     */
    fun createStorageReadSettingsDialogFactory(context: Context): StyledPermissionDialogFactory {
        val title = context.getString(R.string.permission_dialog_read_ex_storage_title_text)
        val body = context.getString(R.string.permission_dialog_read_ex_storage_body_text)
        val positiveBtnText = context.getString(R.string.permission_dialog_settings_button_text)
        return if (photoPickerExperiment.isV2Enabled) {
            StyledPermissionDialogData(title, body, positiveBtnText, null, context.getString(DesignR.string.cancel))
        } else {
            StyledPermissionDialogData(title, body, positiveBtnText, R.drawable.ic_permission_dialog_write_external_str)
        }.createDefaultStyledPermissionDialog()
    }

    /**
     * Location has only a settings variant. Its text does not depend on the flag; only the image
     * versus cancel button choice does.
     */
    fun createAccessLocationSettingsDialogFactory(context: Context): StyledPermissionDialogFactory {
        val title = context.getString(R.string.permission_dialog_access_location_title_text)
        val body = context.getString(R.string.permission_dialog_access_location_body_text)
        val positiveBtnText = context.getString(R.string.permission_dialog_settings_button_text)
        return if (photoPickerExperiment.isV2Enabled) {
            StyledPermissionDialogData(title, body, positiveBtnText, null, context.getString(DesignR.string.cancel))
        } else {
            StyledPermissionDialogData(title, body, positiveBtnText, R.drawable.ic_permission_dialog_write_external_str)
        }.createDefaultStyledPermissionDialog()
    }

    /**
     * Audio recording also has only a settings variant, following the same flag rule as the
     * location dialog.
     */
    fun createRecordAudioSettingsDialogFactory(context: Context): StyledPermissionDialogFactory {
        val title = context.getString(R.string.permission_dialog_access_audio_record_title_text)
        val body = context.getString(R.string.permission_dialog_access_audio_record_body_text)
        val positiveBtnText = context.getString(R.string.permission_dialog_settings_button_text)
        return if (photoPickerExperiment.isV2Enabled) {
            StyledPermissionDialogData(title, body, positiveBtnText, null, context.getString(DesignR.string.cancel))
        } else {
            StyledPermissionDialogData(title, body, positiveBtnText, R.drawable.ic_permission_dialog_write_external_str)
        }.createDefaultStyledPermissionDialog()
    }

    /**
     * Every dialog produced by this class goes through this helper, so all of them share the
     * StyleablePermissionDialog theme.
     */
    private fun StyledPermissionDialogData.createDefaultStyledPermissionDialog() =
        StyledPermissionDialogFactory(
            this,
            PermissionsR.style.StyleablePermissionDialog
        )
}
