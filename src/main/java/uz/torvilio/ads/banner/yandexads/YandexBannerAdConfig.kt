/*
 * Describes a banner placement by block ID and size and carries it across a Parcel. The size is
 * written with writeSerializable and read back with readSerializable plus a cast to BannerAdSize.
 */
package uz.torvilio.ads.banner.yandexads

import android.os.Parcel
import android.os.Parcelable
import kz.albevo.sdk.util.extension.serialization.readStringNotNull
import uz.torvilio.ads.banner.BannerAdConfig
import uz.torvilio.ads.banner.BannerAdSize

class YandexBannerAdConfig(
    private val blockId: String,
    private val adSize: BannerAdSize
) : BannerAdConfig {

    /**
     * Reads the fields in the same order that writeToParcel writes them, first the block ID and
     * then the size. If either side changes the order, restored configs get the wrong values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readStringNotNull(),
        parcel.readSerializable() as BannerAdSize
    )

    override val networkId: String get() = blockId

    override val size: BannerAdSize get() = adSize

    override fun describeContents(): Int = 0

    /**
     * The write order here must match the Parcel constructor above.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(blockId)
            writeSerializable(adSize)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<YandexBannerAdConfig> = object :
            Parcelable.Creator<YandexBannerAdConfig> {
            override fun createFromParcel(parcel: Parcel): YandexBannerAdConfig {
                return YandexBannerAdConfig(parcel)
            }

            override fun newArray(size: Int): Array<YandexBannerAdConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
