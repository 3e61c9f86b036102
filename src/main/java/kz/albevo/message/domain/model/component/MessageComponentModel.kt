/*
 * Packs one message component's display, media, rating, location and button fields into an
 * immutable value that can cross Android component boundaries as a Parcelable or be
 * Java-serialized. writeToParcel emits the fields in constructor order, and
 * Creator.createFromParcel reads them back in that same order, passing each value positionally to
 * the constructor. Nullable nested objects, the rating and the event map carry a leading int flag,
 * where 0 means absent and 1 means present. Lists carry a leading size, and booleans travel as 0/1
 * ints. Adding, removing or reordering a field means changing both methods in step, or every later
 * read lands on the wrong bytes.
 */
package kz.albevo.message.domain.model.component

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.Date

@Suppress("unused")
data class MessageComponentModel(
    val text: String? = null,
    val label: String? = null,
    val value: String? = null,
    val title: String? = null,
    val description: String? =null,
    val characterization: String? = null,
    val image: String? = null,
    val shieldImageUrl: String? = null,
    val preview: String? = null,
    val link: String? = null,
    val icon: String? = null,
    val step: String? = null,
    val iconUrl: String? = null,
    val hasDashedLine: Boolean = false,
    val price: String? = null,
    val style: MessageComponentModelStyle = MessageComponentModelStyle(),
    val advertLink: String? = null,
    val advertTitle: String? = null,
    val inArchive: Boolean = false,
    val inDelete: Boolean = false,
    val hasQuote: Boolean = false,
    val analytics: MessageComponentModelAnalytics? = null,
    val phones: List<String> = listOf(),
    val height: Int = 0,
    val width: Int = 0,
    val id: Long = 0,
    val actionData: MessageComponentModelActionData? = null,
    val ownerId: Long = 0,
    val audioUrl: String? = null,
    val audioLength: Int = 0,
    val lat: String? = null,
    val lon: String? = null,
    val zoom: String? = null,
    val data: MessageComponentModelData? = null,
    val storage: String? = null,
    val eventParameters: Map<String, String>? = null,
    val showDate: Boolean = false,
    val rating: Float? = null,
    val lowRatingDescription: String? = null,
    val highRatingDescription: String? = null,
    val ratingUrl: String? = null,
    val options: List<MessageComponentOption> = listOf(),
    val thanksText: String = "",
    val originalName: String = "",
    val mimeType: String = "",
    val size: Int = 0,
    val document: String = "",
    val createdAt: String? = "",
    val isLoading: Boolean = false,
    val badge: MessageComponentModelBadge? = null,
    val buttons: List<MessageComponentButton> = emptyList(),
    val supportBotButton: MessageComponentButton? = null,
    val expirationAtDate: Date? = null,
    val titleColor: String? = null,
    val shouldShowCallButton: Boolean = false
): Parcelable, Serializable {

    // Android looks up a static field named CREATOR when it unparcels this type. @JvmField exposes
    // the property as that plain static field instead of a getter.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessageComponentModel> = Creator()
    }

    class Creator : Parcelable.Creator<MessageComponentModel> {
        override fun createFromParcel(parcel: Parcel): MessageComponentModel {
            // The arguments are positional, so their order must match both the constructor and the
            // write sequence in writeToParcel. There is no field tagging to catch a mismatch.
            return MessageComponentModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                MessageComponentModelStyle.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else MessageComponentModelAnalytics.CREATOR.createFromParcel(parcel),
                parcel.createStringArrayList()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readParcelable(MessageComponentModel::class.java.classLoader),
                parcel.readLong(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else MessageComponentModelData.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.run {
                    // The map is encoded as a count followed by alternating key and value strings.
                    // For example, {"a" to "1"} after the presence flag 1 becomes 1, "a", "1". The
                    // !! makes a null key or value in the stream throw instead of building the
                    // map.
                    val size = readInt()
                    (0 until size).associateByTo(mutableMapOf(), { readString()!! }, { readString()!! })
                },
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.run {
                    // Unlike the nullable fields, options has no presence flag, only a size. A
                    // size of 0 yields an empty list, and each element is decoded by
                    // MessageComponentOption's own creator.
                    val size = readInt()
                    (0 until size).map { MessageComponentOption.CREATOR.createFromParcel(parcel) }
                },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else MessageComponentModelBadge.CREATOR.createFromParcel(parcel),
                parcel.run {
                    val size = readInt()
                    (0 until size).map { MessageComponentButton.CREATOR.createFromParcel(parcel) }
                },
                if (parcel.readInt() == 0) null else MessageComponentButton.CREATOR.createFromParcel(parcel),
                parcel.readSerializable() as Date?,
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        /**
         * Returns an array of nulls so the platform can fill it when unparcelling arrays of this
         * type.
         */
        override fun newArray(size: Int): Array<MessageComponentModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    // with(parcel) makes every write below target the given parcel. The result is the value of the
    // last writeInt call, which is Unit.
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel)
    {
        writeString(text)
        writeString(label)
        writeString(value)
        writeString(title)
        writeString(description)
        writeString(characterization)
        writeString(image)
        writeString(shieldImageUrl)
        writeString(preview)
        writeString(link)
        writeString(icon)
        writeString(step)
        writeString(iconUrl)
        writeInt(if (hasDashedLine) 1 else 0)
        writeString(price)
        // style is non-null and has no presence flag. The reader calls
        // MessageComponentModelStyle.CREATOR directly at the matching position.
        style.writeToParcel(this, flags)
        writeString(advertLink)
        writeString(advertTitle)
        writeInt(if (inArchive) 1 else 0)
        writeInt(if (inDelete) 1 else 0)
        writeInt(if (hasQuote) 1 else 0)

        // The 0/1 flag lets the reader skip the nested decoder when analytics is null. The same
        // pattern is used for data, badge and supportBotButton.
        if (analytics == null)
        {
            writeInt(0)
        }
        else
        {
            writeInt(1)
            analytics.writeToParcel(this, flags)
        }

        // The reader uses createStringArrayList()!!, which relies on this list being non-null when
        // written.
        writeStringList(phones)

        writeInt(height)
        writeInt(width)
        writeLong(id)
        // writeParcelable records the object's class along with its content, so a null actionData
        // needs no separate flag. The reader resolves the class through this model's class loader.
        writeParcelable(actionData, flags)
        writeLong(ownerId)
        writeString(audioUrl)
        writeInt(audioLength)
        writeString(lat)
        writeString(lon)
        writeString(zoom)

        if (data == null)
        {
            writeInt(0)
        }
        else
        {
            writeInt(1)
            data.writeToParcel(this, flags)
        }

        writeString(storage)

        // A null map writes only the flag 0. A non-null map writes 1, then its size, then its
        // entries in iteration order.
        if (eventParameters == null)
        {
            writeInt(0)
        }
        else
        {
            writeInt(1)
            writeInt(eventParameters.size)

            eventParameters.entries.forEach {
                writeString(it.key)
                writeString(it.value)
            }
        }

        writeInt(if (showDate) 1 else 0)

        // Float? cannot go through writeFloat directly, so presence is flagged first. A rating of
        // 4.5 becomes 1 followed by 4.5, and null becomes just 0.
        if (rating == null)
        {
            writeInt(0)
        }
        else
        {
            writeInt(1)
            writeFloat(rating)
        }

        writeString(lowRatingDescription)
        writeString(highRatingDescription)
        writeString(ratingUrl)

        writeInt(options.size)
        options.forEach {
            it.writeToParcel(this, flags)
        }

        // thanksText, originalName, mimeType and document are non-null here, and the reader
        // applies !! to them. createdAt is nullable and is read without !!.
        writeString(thanksText)
        writeString(originalName)
        writeString(mimeType)
        writeInt(size)
        writeString(document)
        writeString(createdAt)
        writeInt(if (isLoading) 1 else 0)

        if (badge == null)
        {
            writeInt(0)
        }
        else
        {
            writeInt(1)
            badge.writeToParcel(this, flags)
        }

        // Like options, buttons is written as a count followed by each element, with no null flag.
        writeInt(buttons.size)
        buttons.forEach {
            it.writeToParcel(this, flags)
        }

        if (supportBotButton == null)
        {
            writeInt(0)
        }
        else
        {
            writeInt(1)
            supportBotButton.writeToParcel(this, flags)
        }

        // writeSerializable accepts null. The reader casts the result back to Date? at this
        // position.
        writeSerializable(expirationAtDate)
        writeString(titleColor)
        // This is the final field. Anything appended here must also be read last in
        // createFromParcel.
        writeInt(if (shouldShowCallButton) 1 else 0)
    }
}
