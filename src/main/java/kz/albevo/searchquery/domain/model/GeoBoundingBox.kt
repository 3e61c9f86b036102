/*
 * Parcelable box given by its top-left and bottom-right corners, each a nullable string.
 */
package kz.albevo.searchquery.domain.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class GeoBoundingBox(
    val topLeft: String?,
    val bottomRight: String?
) : Parcelable
