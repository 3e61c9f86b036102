package kz.albevo.kolesadesign.dialog.confirm.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Модель кнопки для диалоговок
 */
@Parcelize
data class ConfirmDialogButton(
        val text: String,
        val colorResId: Int = -1
) : Parcelable
