/*
 * Parcelable point holding longitude and latitude as nullable strings, not numbers.
 */
package kz.albevo.searchquery.domain.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class AreaPoint(
    val longitude: String?,
    val latitude: String?
) : Parcelable
