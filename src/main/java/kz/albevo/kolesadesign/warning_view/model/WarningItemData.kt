/*
 * Holds one warning row: an icon drawable resource id and its text.
 */
package kz.albevo.kolesadesign.warning_view.model

import androidx.annotation.DrawableRes

data class WarningItemData(
    @DrawableRes val iconRes: Int,
    val text: String
)
