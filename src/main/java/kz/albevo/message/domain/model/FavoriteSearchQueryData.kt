/*
 * Pairs category ids with region filters for a saved search; @Parcelize generates its Parcel code.
 */
package kz.albevo.message.domain.model

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FavoriteSearchQueryData(
    val catIds: List<String>,
    val query: FavoriteSearchQueryInternalData
) : Parcelable, Serializable
