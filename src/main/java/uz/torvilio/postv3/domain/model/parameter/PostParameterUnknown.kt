/*
 * Singleton fallback parameter of type None that parcels as one placeholder int and unparcels back
 * to the same object, so identity checks still hold after a round trip.
 */
package uz.torvilio.postv3.domain.model.parameter

import android.os.Parcel
import android.os.Parcelable

object PostParameterUnknown : PostParameter(
    name = EMPTY_VALUE,
    type = PostParameterType.None
), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    /**
     * JvmField exposes CREATOR as the static field Android looks up.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<PostParameterUnknown> = object : Parcelable.Creator<PostParameterUnknown> {
        override fun createFromParcel(parcel: Parcel): PostParameterUnknown {
            parcel.readInt()
            return PostParameterUnknown
        }

        override fun newArray(size: Int): Array<PostParameterUnknown?> {
            return arrayOfNulls(size)
        }
    }
}

private const val EMPTY_VALUE = ""
