/*
 * Wraps GeoActionData for an OpenSystemMap action and moves it through a Parcel with no framing of
 * its own.
 */
package kz.albevo.message.domain.model.component

import android.os.Parcel
import android.os.Parcelable
import kz.albevo.message.domain.model.GeoActionData

public data class OpenSystemMapActionData(
    val geo: GeoActionData
): MessageComponentModelActionData(ActionType.OpenSystemMap), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The geo data is written inline instead of through writeParcelable, so no class name is
        // stored. createFromParcel must therefore call GeoActionData.CREATOR directly, and it
        // reads exactly the values GeoActionData itself writes.
        geo.writeToParcel(out, flags)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<OpenSystemMapActionData> =
            object : Parcelable.Creator<OpenSystemMapActionData> {
                override fun createFromParcel(parcel: Parcel): OpenSystemMapActionData =
                    OpenSystemMapActionData(
                        GeoActionData.CREATOR.createFromParcel(parcel)
                    )

                override fun newArray(size: Int): Array<OpenSystemMapActionData?> =
                    arrayOfNulls(size)
            }

    }
}
