/*
 * Resource ids for an error dialog; button text and style are optional, and the dialog is
 * cancelable by default.
 */
package kz.albevo.payments.presentation.dialogs

import androidx.annotation.StringRes
import androidx.annotation.StyleRes

data class WebViewErrorDialogData(
    @StringRes val titleRes: Int,
    @StringRes val messageRes: Int,
    @StringRes val positiveButtonTextRes: Int? = null,
    val isCancelable: Boolean = true,
    @StyleRes val styleRes: Int? = null,
)
