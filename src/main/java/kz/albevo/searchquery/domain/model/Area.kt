/*
 * Parcelable area made of a type string and an AreaPoint list, both nullable.
 */
package kz.albevo.searchquery.domain.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class Area(
    val type: String?,
    val points: List<AreaPoint>?
) : Parcelable
