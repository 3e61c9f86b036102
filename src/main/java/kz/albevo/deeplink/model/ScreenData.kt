/*
 * A screen entry with a type, a key and extra data, made Parcelable so lists of them can ride in
 * Intent extras and Bundles. The Parcel constructor must read the fields in the order
 * writeToParcel writes them: type, key, then the map.
 */
package kz.albevo.deeplink.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import kz.albevo.sdk.util.extension.serialization.readStringNotNull

data class ScreenData(
    val type: ScreenType,
    val key: String,
    val data: Map<String, Any>
) : Parcelable {

    constructor(type: ScreenType, key: String) : this(type, key, HashMap<String, Any>())

    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as ScreenType,
        parcel.readStringNotNull(),
        HashMap<String, Any>().apply {
            parcel.readMap(this, ScreenData::class.java.classLoader)
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The cast throws ClassCastException at runtime if the ScreenType instance is not
        // Serializable, and readSerializable in the Parcel constructor depends on it.
        dest.writeSerializable(type as Serializable)
        dest.writeString(key)
        dest.writeMap(data)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ScreenData> {
        override fun createFromParcel(parcel: Parcel): ScreenData = ScreenData(parcel)

        override fun newArray(size: Int): Array<ScreenData?> = arrayOfNulls(size)
    }
}
