/*
 * Carries an optional list of ordering values across Parcel or Java serialization. writeToParcel
 * and the Parcel constructor share one layout, which CREATOR relies on, so both must change
 * together.
 */
package kz.albevo.searchquery.domain.model

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class OrderByData(
    val data: List<Any>?
) : Parcelable, Serializable {

    // A leading 0 marks a null list, otherwise the size and the elements follow
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readInt().let {
            if (it == 0) null
            else MutableList<Any?>(parcel.readInt()) { parcel.readValue(OrderByData::class.java.classLoader) } as List<Any>
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        when(data) {
            null -> parcel.writeInt(0)
            else -> {
                // The flag of 1 comes before the size because the constructor reads a size only
                // after a nonzero flag. An empty list writes 1 and then 0.
                parcel.writeInt(1)
                parcel.writeInt(data.size)
                data.forEach { parcel.writeValue(it) }
            }
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderByData> {
        override fun createFromParcel(parcel: Parcel): OrderByData =
            OrderByData(parcel)

        override fun newArray(size: Int): Array<OrderByData?> = arrayOfNulls(size)

    }
}
