/*
 * Carries the single url of an OpenDeeplink action and moves it through an Android Parcel by
 * writing and reading that one string.
 */
package kz.albevo.message.domain.model.component

import android.os.Parcel
import android.os.Parcelable

public data class OpenDeeplinkActionData(
    val url: String
): MessageComponentModelActionData(ActionType.OpenDeeplink), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The url is the only value written, so createFromParcel reads exactly one string back.
        out.writeString(url)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<OpenDeeplinkActionData> =
            object : Parcelable.Creator<OpenDeeplinkActionData> {
                override fun createFromParcel(parcel: Parcel): OpenDeeplinkActionData =
                    OpenDeeplinkActionData(
                        parcel.readString()!!
                    )

                override fun newArray(size: Int): Array<OpenDeeplinkActionData?> =
                    arrayOfNulls(size)
            }

    }
}
