/*
 * Holds a region and a region list for a saved search, parcelable through @Parcelize.
 */
package kz.albevo.message.domain.model

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FavoriteSearchQueryInternalData(
    val region: String,
    val regionList: List<String>
) : Parcelable, Serializable
