package kz.albevo.kolesadesign.dialog.confirm.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import kz.albevo.sdk.util.domain.model.Padding

/**
 * Моделька для КАНФИРМ диалоговок
 */
@Parcelize
data class ConfirmDialogData(
        val title: String,
        val text: String,
        val positiveButton: ConfirmDialogButton? = null,
        val negativeButton: ConfirmDialogButton? = null,
        val margin: Padding? = null
) : Parcelable
