/*
 * Carries two optional string-keyed maps, click and show, and flattens them into a Parcel, with
 * Serializable as a second route. writeToParcel emits click and then show, and
 * Creator.createFromParcel reads them back in that same order, because a Parcel holds no field
 * names.
 */
package kz.albevo.message.domain.model.component

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.LinkedHashMap

data class MessageComponentModelAnalytics(
    val click: Map<String, Any>?,
    val show: Map<String, Any>?
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // A null map is written as a single 0; for example, click = {"id" to 7} with show =
            // null writes 1, 1, "id", 7, then 0.
            if (click == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(click.size)
                click.entries.forEach {
                    writeString(it.key)
                    // writeValue tags each value with its type so that readValue can restore it; a
                    // value of a type that Parcel cannot handle makes it throw.
                    writeValue(it.value)
                }
            }
            if (show == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(show.size)
                show.entries.forEach {
                    writeString(it.key)
                    writeValue(it.value)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<MessageComponentModelAnalytics> {
        // Each map is written as a presence flag, then its size, then key/value pairs
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): MessageComponentModelAnalytics {
            val click = if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                val map = LinkedHashMap<String?, Any?>(size)
                repeat(size) {
                    // LinkedHashMap keeps the entries in the order they were written.
                    map[parcel.readString()] =
                        parcel.readValue(MessageComponentModelAnalytics::class.java.classLoader)
                }
                map as Map<String, Any>
            }
            val show = if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                val map = LinkedHashMap<String?, Any?>(size)
                repeat(size) {
                    map[parcel.readString()] =
                        parcel.readValue(MessageComponentModelAnalytics::class.java.classLoader)
                }
                map as Map<String, Any>
            }
            return MessageComponentModelAnalytics(click, show)
        }

        override fun newArray(size: Int): Array<MessageComponentModelAnalytics?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<MessageComponentModelAnalytics> = Creator()
    }
}
