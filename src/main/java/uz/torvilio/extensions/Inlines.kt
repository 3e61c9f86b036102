/*
 * Builds a Parcelable.Creator from a lambda, so a Parcelable class can declare its CREATOR in one
 * call.
 */
package uz.torvilio.extensions

import android.os.Parcel
import android.os.Parcelable

inline fun <reified T : Parcelable> createParcel(
        crossinline createFromParcel: (Parcel) -> T?
) = object : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel): T? = createFromParcel(source)

    override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
}
