/*
 * Divider layouts a parameter can use: top and bottom, bottom only, or none. The last two also
 * record whether top padding is added.
 */
package uz.avtoelon.postv3.domain.model.parameter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface PostParameterDivider : Parcelable {
    @Parcelize
    data object TopBottom : PostParameterDivider, Parcelable

    @Parcelize
    data class Bottom(
        val shouldAddTopPadding: Boolean,
    ) : PostParameterDivider, Parcelable

    @Parcelize
    data class None(
        val shouldAddTopPadding: Boolean,
    ) : PostParameterDivider, Parcelable
}
