/*
 * Creates the dialog with its ConfirmDialogData in the arguments under CONFIRM_DIALOG_DATA_KEY,
 * the key the dialog reads in onViewCreated.
 */
package kz.albevo.kolesadesign.dialog.confirm

import android.os.Bundle
import kz.albevo.kolesadesign.dialog.confirm.model.ConfirmDialogData

/**
 * Фабрика для создания [ConfirmWithLoaderDialog]
 */
class ConfirmWithLoaderRouter {

    fun createConfirmWithLoaderDialog(data: ConfirmDialogData): ConfirmWithLoaderDialog {
        return ConfirmWithLoaderDialog().apply {
            arguments = Bundle().apply { putParcelable(CONFIRM_DIALOG_DATA_KEY, data) }
        }
    }
}
