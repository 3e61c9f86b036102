/*
 * A Parcelable banner description holding an ad network identifier and one fixed size.
 */
package uz.avtoelon.ads.banner

import android.os.Parcelable

interface BannerAdConfig : Parcelable {

    val networkId: String
    val size: BannerAdSize
}
