/*
 * Banner configuration that can be passed through an Android Parcel, exposing its block id as the
 * network id along with a banner size. The parcel constructor must read fields in the order
 * writeToParcel writes them: the id string first, then the size as a Serializable.
 */
package uz.avtoelon.ads.banner.yandexads

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import kz.albevo.sdk.util.extension.serialization.readStringNotNull
import uz.avtoelon.ads.banner.BannerAdConfig
import uz.avtoelon.ads.banner.BannerAdSize

internal class YandexBannerAdConfig(
    private val blockId: String,
    private val adSize: BannerAdSize
) : BannerAdConfig {
    override val networkId: String
        get() = blockId
    override val size: BannerAdSize
        get() = adSize

    constructor(parcel: Parcel) : this(
        parcel.readStringNotNull(),
        parcel.readSerializable() as BannerAdSize
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(blockId)
        // The cast throws ClassCastException if the given BannerAdSize is not Serializable.
        parcel.writeSerializable(adSize as Serializable)
    }

    override fun describeContents() = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by name when
         * unparcelling.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<YandexBannerAdConfig> {
            override fun createFromParcel(source: Parcel): YandexBannerAdConfig {
                return YandexBannerAdConfig(source)
            }

            override fun newArray(size: Int): Array<YandexBannerAdConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
