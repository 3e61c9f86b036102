/*
 * Parcelable banner ad settings: a network identifier and a size.
 */
package uz.torvilio.ads.banner

import android.os.Parcelable

interface BannerAdConfig : Parcelable {

    val networkId: String

    val size: BannerAdSize
}
