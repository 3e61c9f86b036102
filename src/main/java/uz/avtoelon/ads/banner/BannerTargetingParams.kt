/*
 * Parcelable brand and category targeting. Each field defaults to an empty string when it is not
 * given.
 */
package uz.avtoelon.ads.banner

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class BannerTargetingParams(
    val brandName: String = EMPTY_STRING,
    val categoryName: String = EMPTY_STRING
) : Parcelable
