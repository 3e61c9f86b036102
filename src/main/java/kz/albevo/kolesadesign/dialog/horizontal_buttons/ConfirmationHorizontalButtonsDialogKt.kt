/*
 * Bundle keys shared by the router, which writes the dialog's arguments, and the dialog, which
 * reads them in onViewCreated.
 */
@file:JvmName("ConfirmationHorizontalButtonsDialogKt")

package kz.albevo.kolesadesign.dialog.horizontal_buttons

internal const val TITLE_KEY = "title_key"
internal const val TEXT_KEY = "text_key"
internal const val POSITIVE_BUTTON_KEY = "positive_button_key"
internal const val NEGATIVE_BUTTON_KEY = "negative_button_key"
