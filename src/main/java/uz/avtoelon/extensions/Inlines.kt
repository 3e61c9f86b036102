/*
 * Builds a Parcelable.Creator from a lambda; reified T lets newArray create null-filled arrays of
 * the requested size.
 */
package uz.avtoelon.extensions

import android.os.Parcel
import android.os.Parcelable

inline fun <reified T : Parcelable> createParcel(
    crossinline createFromParcel: (Parcel) -> T,
) =
    object : Parcelable.Creator<T> {
        override fun createFromParcel(source: Parcel): T = createFromParcel(source)
        override fun newArray(size: Int): Array<out T?> = arrayOfNulls(size)
    }
