/*
 * Holds only a string resource id for an update dialog's description text.
 */
package kz.albevo.authentication.presentation.model

import androidx.annotation.StringRes

data class KaspiAppUpdateDialogData(@StringRes val descriptionTextRes: Int)
