/*
 * A parameter singleton with no state, an empty name and type None.
 */
package uz.avtoelon.postv3.domain.model.parameter

import android.os.Parcel
import android.os.Parcelable

private const val EMPTY_VALUE = ""

object PostParameterUnknown : PostParameter(EMPTY_VALUE, PostParameterType.None) {

    // Singleton: only a marker is written, reading always yields the same instance
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<PostParameterUnknown> = object : Parcelable.Creator<PostParameterUnknown> {
        override fun createFromParcel(parcel: Parcel): PostParameterUnknown {
            // The value is thrown away; it is read only so that the parcel position moves past the
            // int that writeToParcel wrote.
            parcel.readInt()
            return PostParameterUnknown
        }

        override fun newArray(size: Int): Array<PostParameterUnknown?> {
            return arrayOfNulls(size)
        }
    }
}
