package kz.albevo.kolesadesign.dialog.confirm.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Модель кнопки для диалоговок
 */
@Parcelize
data class ConfirmDialogButton(
        val titleRes: String,
        val titleColorRes: Int = -1
) : Parcelable
