/*
 * Parcelable location with a nullable Area list, whose entries may also be null, plus a bounding
 * box.
 */
package kz.albevo.searchquery.domain.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class Location(
    val areas: List<Area?>?,
    val geoBoundingBox: GeoBoundingBox?
) : Parcelable
