/*
 * Holds two optional string-keyed maps, data and systemData. writeToParcel writes them one after
 * the other, each as a flag, then a size, then key/value pairs, and the Parcel constructor reads
 * them back in the same order. The constructor rebuilds each map as a LinkedHashMap, so entries
 * keep the order in which they were written.
 */
package kz.albevo.searchquery.domain.model

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class Query(
    val data: Map<String, Any>?,
    val systemData: Map<String, Any>?,
) : Parcelable, Serializable {

    // Each map is a 0/1 presence flag, then the size and the key/value pairs
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readInt().let {
            if (it == 0) null
            else parcel.readInt().let { size ->
                LinkedHashMap<String?, Any?>(size).apply {
                    repeat(size) {
                        put(parcel.readString(), parcel.readValue(Query::class.java.classLoader))
                    }
                } as Map<String, Any>
            }
        },
        if(parcel.readInt() != 0) {
            parcel.readInt().let { size ->
                LinkedHashMap<String?, Any?>(size).apply {
                    repeat(size) {
                        put(parcel.readString(), parcel.readValue(Query::class.java.classLoader))
                    }
                } as Map<String, Any>
            }
        } else null
    )


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        when(data) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(data.size)
                // Each key is written just before its value, matching the readString then
                // readValue pair in the constructor. For example, a 2-entry map gives 1, 2, key,
                // value, key, value.
                data.forEach { (t, u) -> parcel.writeString(t); parcel.writeValue(u) }
            }
        }
        when(systemData) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(systemData.size)
                systemData.forEach { (t, u) -> parcel.writeString(t); parcel.writeValue(u) }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Query> {
        override fun createFromParcel(parcel: Parcel): Query {
            return Query(parcel)
        }

        override fun newArray(size: Int): Array<Query?> {
            return arrayOfNulls(size)
        }
    }
}
