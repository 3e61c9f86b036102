/*
 * Defines the payloads a chat message component can carry, each as a nested subclass of one
 * abstract base tagged with a MessageComponentType, and makes every one of them Parcelable by
 * hand. For each subclass, writeToParcel writes fields in a fixed order and the companion CREATOR
 * reads them back in that same order, so the two sides must always change together. Nullable
 * numbers, enums and nested objects use a leading int flag: 0 for null, or 1 followed by the
 * value. Lists are written as a count followed by each element. Shared display state such as the
 * message id, grouping, date flag, style, analytics and link lives in mutable base-class
 * properties that no writeToParcel here writes.
 */
package kz.albevo.message.conversation.messages_list.domain.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import kz.albevo.location.domain.model.GeoPoint
import kz.albevo.message.conversation.domain.model.ImageSize
import kz.albevo.message.conversation.messages_list.domain.model.audio.AudioInfo
import kz.albevo.message.domain.model.component.MessageComponentButton
import kz.albevo.message.domain.model.component.MessageComponentModelActionData
import kz.albevo.message.domain.model.component.MessageComponentModelAnalytics
import kz.albevo.message.domain.model.component.MessageComponentModelBadge
import kz.albevo.message.domain.model.component.MessageComponentModelStyle
import kz.albevo.message.domain.model.component.MessageComponentOption
import kz.albevo.message.domain.model.component.MessageComponentType

/**
 * Silences a static-analysis rule on literal numbers, since the 0 and 1 presence flags and the 31
 * hash multiplier below are deliberate. The constructor is private, so only classes nested in this
 * body can extend the base, and each passes its own fixed MessageComponentType.
 */
@Suppress("MagicNumber")
abstract class MessageComponentData private constructor(
    val messageComponentType: MessageComponentType
) : Parcelable {

    /**
     * A button with text and an action payload. The action is written with writeParcelable, which
     * records its concrete class name so readParcelable can rebuild it through the supplied class
     * loader.
     */
    data class ActionButton(
        val text: String?,
        val actionData: MessageComponentModelActionData?
    ) : MessageComponentData(MessageComponentType.ActionButton) {

        /**
         * Returns 0 because no written field holds a file descriptor; every subclass here does the
         * same.
         */
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
            parcel.writeParcelable(actionData, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ActionButton> = object : Parcelable.Creator<ActionButton> {
                // Reads in write order: the nullable text first, then the nullable action resolved
                // with this class's class loader.
                override fun createFromParcel(parcel: Parcel) = ActionButton(
                    parcel.readString(),
                    parcel.readParcelable(ActionButton::class.java.classLoader)
                )

                // Parcelable.Creator needs this for typed arrays. It returns an array filled with
                // nulls, as every newArray here does.
                override fun newArray(size: Int) = arrayOfNulls<ActionButton>(size)
            }
        }
    }

    /**
     * Holds a list of options and a non-null thanksText.
     */
    data class Rate(
        val options: List<MessageComponentOption>,
        val thanksText: String
    ) : MessageComponentData(MessageComponentType.Rate) {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The count goes first so the reader knows how many options follow. Each option then
            // writes its own fields inline, with no class header, so reading must go through
            // MessageComponentOption.CREATOR. For example, two options give int 2, the first
            // option's fields, the second option's fields, then thanksText.
            parcel.writeInt(options.size)
            options.forEach { it.writeToParcel(parcel, flags) }

            parcel.writeString(thanksText)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Rate> = object : Parcelable.Creator<Rate> {
                override fun createFromParcel(parcel: Parcel): Rate {
                    val optionsSize = parcel.readInt()
                    // Reads exactly optionsSize options, in written order. A count of 0 yields an
                    // empty list.
                    val options = (0 until optionsSize).map { MessageComponentOption.CREATOR.createFromParcel(parcel) }

                    // The !! holds because writeToParcel always writes a non-null thanksText. A
                    // layout that differs between the write and read sides would fail here or in a
                    // later read.
                    val thanksText = parcel.readString()!!

                    return Rate(options, thanksText)
                }

                override fun newArray(size: Int) = arrayOfNulls<Rate>(size)
            }
        }
    }

    data class RateBotButtons(
        val rateButtons: List<MessageComponentButton>
    ) : MessageComponentData(MessageComponentType.RateBotButtons) {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Uses the same count-then-elements layout as Rate, with each button written by
            // MessageComponentButton's own writeToParcel.
            parcel.writeInt(rateButtons.size)
            rateButtons.forEach { it.writeToParcel(parcel, flags) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RateBotButtons> = object : Parcelable.Creator<RateBotButtons> {
                override fun createFromParcel(parcel: Parcel): RateBotButtons {
                    // The value read here is the rateButtons count written first. It bounds the
                    // loop, so an empty list reads back as empty.
                    val optionsSize = parcel.readInt()
                    val rateButtons = (0 until optionsSize).map { MessageComponentButton.CREATOR.createFromParcel(parcel) }

                    return RateBotButtons(
                        rateButtons = rateButtons
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<RateBotButtons>(size)
            }
        }
    }

    data class SupportBotButton(
        val button: MessageComponentButton?
    ) : MessageComponentData(MessageComponentType.SupportBotButton) {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // A null button is written as a single int 0. A present one is written as int 1
            // followed by its inline fields, so the reader must check the flag before reading
            // anything else.
            if (button == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                button.writeToParcel(parcel, flags)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SupportBotButton> = object : Parcelable.Creator<SupportBotButton> {
                override fun createFromParcel(parcel: Parcel) = SupportBotButton(
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        MessageComponentButton.CREATOR.createFromParcel(parcel)
                    }
                )

                override fun newArray(size: Int) = arrayOfNulls<SupportBotButton>(size)
            }
        }
    }

    /**
     * Nullable strings go straight through writeString, since Parcel encodes a null string itself.
     * The nullable enum, Float and badge each use an explicit 0/1 presence flag instead.
     */
    data class Advert(
        val advertId: Long,
        val imageUrl: String?,
        val shieldImageUrl: String?,
        val title: String?,
        val price: String?,
        val iconUrl: String?,
        val characterization: String?,
        val advertStatus: AdvertMessageComponentAdvertStatus?,
        val hasQuote: Boolean,
        val phones: List<String>,
        val ownerId: Long,
        val advertLink: String?,
        val storage: String?,
        val rating: Float?,
        val badge: MessageComponentModelBadge?,
        val shouldShowCallButton: Boolean
    ) : MessageComponentData(MessageComponentType.Advert) {

        override fun describeContents() = 0

        /**
         * Write order: id, six nullable strings, status flag and name, hasQuote, phones, ownerId,
         * advertLink, storage, rating flag and value, badge flag and fields, then
         * shouldShowCallButton. The CREATOR mirrors this sequence exactly.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(advertId)
            parcel.writeString(imageUrl)
            parcel.writeString(shieldImageUrl)
            parcel.writeString(title)
            parcel.writeString(price)
            parcel.writeString(iconUrl)
            parcel.writeString(characterization)

            if (advertStatus == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The enum is stored by constant name. Renaming an
                // AdvertMessageComponentAdvertStatus constant therefore makes valueOf throw
                // IllegalArgumentException for data written under the old name.
                parcel.writeString(advertStatus.name)
            }

            // Booleans are written as ints, 1 for true and 0 for false. The readers treat any
            // non-zero value as true.
            parcel.writeInt(if (hasQuote) 1 else 0)

            // writeStringList writes a count followed by each string. Because phones is non-null,
            // createStringArrayList returns a list and the !! on the read side holds.
            parcel.writeStringList(phones)
            parcel.writeLong(ownerId)
            parcel.writeString(advertLink)

            parcel.writeString(storage)

            if (rating == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // For example, a rating of 4.5f writes int 1 then float 4.5, while null writes
                // only int 0, so the reader must not consume a float in that case.
                parcel.writeFloat(rating)
            }

            if (badge == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // Badge fields are written inline, without a class name, and are read back through
                // MessageComponentModelBadge.CREATOR.
                badge.writeToParcel(parcel, flags)
            }

            parcel.writeInt(if (shouldShowCallButton) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Advert> = object : Parcelable.Creator<Advert> {
                // Kotlin evaluates named arguments in source order, so the reads below happen in
                // exactly the write order above. Moving an argument line here changes which parcel
                // value each property receives.
                override fun createFromParcel(parcel: Parcel) = Advert(
                    advertId = parcel.readLong(),
                    imageUrl = parcel.readString(),
                    shieldImageUrl = parcel.readString(),
                    title = parcel.readString(),
                    price = parcel.readString(),
                    iconUrl = parcel.readString(),
                    characterization = parcel.readString(),
                    advertStatus = if (parcel.readInt() == 0) {
                        null
                    } else {
                        AdvertMessageComponentAdvertStatus.valueOf(parcel.readString()!!)
                    },
                    hasQuote = parcel.readInt() != 0,
                    phones = parcel.createStringArrayList()!!,
                    ownerId = parcel.readLong(),
                    advertLink = parcel.readString(),
                    storage = parcel.readString(),
                    rating = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readFloat()
                    },
                    badge = if (parcel.readInt() == 0) {
                        null
                    } else {
                        MessageComponentModelBadge.CREATOR.createFromParcel(parcel)
                    },
                    shouldShowCallButton = parcel.readInt() != 0
                )

                override fun newArray(size: Int) = arrayOfNulls<Advert>(size)
            }
        }
    }

    /**
     * Only imageUrl is non-null, and the read side enforces that with !!. The status uses the same
     * flag-plus-enum-name encoding as Advert.
     */
    data class AdvertImage(
        val advertTitle: String?,
        val imageUrl: String,
        val advertStatus: AdvertMessageComponentAdvertStatus?,
        val advertLink: String?,
        val storage: String?
    ) : MessageComponentData(MessageComponentType.AdvertImage) {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Order is advertTitle, imageUrl, status flag with optional name, advertLink, storage.
            // The CREATOR reads in the same order.
            parcel.writeString(advertTitle)
            parcel.writeString(imageUrl)

            if (advertStatus == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeString(advertStatus.name)
            }

            parcel.writeString(advertLink)
            parcel.writeString(storage)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AdvertImage> = object : Parcelable.Creator<AdvertImage> {
                override fun createFromParcel(parcel: Parcel) = AdvertImage(
                    advertTitle = parcel.readString(),
                    imageUrl = parcel.readString()!!,
                    advertStatus = if (parcel.readInt() == 0) {
                        null
                    } else {
                        AdvertMessageComponentAdvertStatus.valueOf(parcel.readString()!!)
                    },
                    advertLink = parcel.readString(),
                    storage = parcel.readString(),
                )

                override fun newArray(size: Int) = arrayOfNulls<AdvertImage>(size)
            }
        }
    }

    /**
     * Delegates its whole layout to AudioInfo. Nothing here marks where the audio data ends, so
     * AudioInfo's writeToParcel and CREATOR must consume exactly the same values.
     */
    data class Audio(val audioInfo: AudioInfo) : MessageComponentData(MessageComponentType.Audio) {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            audioInfo.writeToParcel(parcel, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Audio> = object : Parcelable.Creator<Audio> {
                override fun createFromParcel(parcel: Parcel) = Audio(AudioInfo.CREATOR.createFromParcel(parcel))

                override fun newArray(size: Int) = arrayOfNulls<Audio>(size)
            }
        }
    }

    data class BlankBlock(
        val text: String?,
        val imagePath: String?
    ) : MessageComponentData(MessageComponentType.BlankBlock) {

        override fun describeContents() = 0

        /**
         * In layouts made only of strings, a mismatched order does not throw. Swapping the two
         * sides would silently exchange text and imagePath, so keep both sides in step.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
            parcel.writeString(imagePath)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BlankBlock> = object : Parcelable.Creator<BlankBlock> {
                override fun createFromParcel(parcel: Parcel) = BlankBlock(
                    text = parcel.readString(),
                    imagePath = parcel.readString()
                )

                override fun newArray(size: Int) = arrayOfNulls<BlankBlock>(size)
            }
        }
    }

    data class Button(val text: String?) : MessageComponentData(MessageComponentType.Button) {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Button> = object : Parcelable.Creator<Button> {
                override fun createFromParcel(parcel: Parcel) = Button(text = parcel.readString())

                override fun newArray(size: Int) = arrayOfNulls<Button>(size)
            }
        }
    }

    data class ButtonsGrid(val buttons: List<MessageComponentButton>) : MessageComponentData(MessageComponentType.ButtonsGrid) {

        override fun describeContents() = 0

        /**
         * Writes the count, then each button's inline fields. An empty grid writes only int 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(buttons.size)
            buttons.forEach { it.writeToParcel(parcel, flags) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ButtonsGrid> = object : Parcelable.Creator<ButtonsGrid> {
                override fun createFromParcel(parcel: Parcel): ButtonsGrid {
                    val buttonsSize = parcel.readInt()
                    val buttons = (0 until buttonsSize).map { MessageComponentButton.CREATOR.createFromParcel(parcel) }

                    return ButtonsGrid(buttons = buttons)
                }

                override fun newArray(size: Int) = arrayOfNulls<ButtonsGrid>(size)
            }
        }
    }

    /**
     * Each nullable Boolean or Int costs two ints when present, a 1 flag plus the value, and one
     * int 0 when absent.
     */
    data class Document(
        val text: String?,
        val isLoading: Boolean?,
        val mimeType: String?,
        val document: String?,
        val size: Int?,
        val iconResId: Int?,
        val createdAt: String?
    ) : MessageComponentData(MessageComponentType.Document) {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)

            // For example, true writes 1 then 1, false writes 1 then 0, and null writes 0 alone.
            // This keeps false distinct from null after restore.
            if (isLoading == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (isLoading) 1 else 0)
            }

            parcel.writeString(mimeType)
            parcel.writeString(document)

            if (size == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(size)
            }

            if (iconResId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(iconResId)
            }

            parcel.writeString(createdAt)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Document> = object : Parcelable.Creator<Document> {
                override fun createFromParcel(parcel: Parcel) = Document(
                    text = parcel.readString(),
                    isLoading = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    },
                    mimeType = parcel.readString(),
                    document = parcel.readString(),
                    size = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    iconResId = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    createdAt = parcel.readString()
                )

                override fun newArray(size: Int) = arrayOfNulls<Document>(size)
            }
        }
    }

    data class ExtendedButton(val text: String?, val description: String?) : MessageComponentData(MessageComponentType.ExtendedButton) {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
            parcel.writeString(description)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ExtendedButton> = object : Parcelable.Creator<ExtendedButton> {
                override fun createFromParcel(parcel: Parcel) = ExtendedButton(
                    text = parcel.readString(),
                    description = parcel.readString()
                )

                override fun newArray(size: Int) = arrayOfNulls<ExtendedButton>(size)
            }
        }
    }

    /**
     * All three fields are non-null, and the read side asserts both URLs with !!. imageSize sits
     * between the two URLs, so its CREATOR must read exactly what its writeToParcel wrote or
     * fullImageUrl will be read from the wrong position.
     */
    data class Image(
        val previewUrl: String,
        val imageSize: ImageSize,
        val fullImageUrl: String
    ) : MessageComponentData(MessageComponentType.Image) {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(previewUrl)
            imageSize.writeToParcel(parcel, flags)
            parcel.writeString(fullImageUrl)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Image> = object : Parcelable.Creator<Image> {
                override fun createFromParcel(parcel: Parcel) = Image(
                    previewUrl = parcel.readString()!!,
                    imageSize = ImageSize.CREATOR.createFromParcel(parcel),
                    fullImageUrl = parcel.readString()!!
                )

                override fun newArray(size: Int) = arrayOfNulls<Image>(size)
            }
        }
    }

    data class InfoBlock(val text: String?, val imagePath: String?) : MessageComponentData(MessageComponentType.InfoBlock) {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
            parcel.writeString(imagePath)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<InfoBlock> = object : Parcelable.Creator<InfoBlock> {
                override fun createFromParcel(parcel: Parcel) = InfoBlock(
                    text = parcel.readString(),
                    imagePath = parcel.readString()
                )

                override fun newArray(size: Int) = arrayOfNulls<InfoBlock>(size)
            }
        }
    }

    /**
     * label is always written before value and read in that order.
     */
    data class LabelValueText(val label: String?, val value: String?) : MessageComponentData(MessageComponentType.LabelValueText) {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(label)
            parcel.writeString(value)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LabelValueText> = object : Parcelable.Creator<LabelValueText> {
                override fun createFromParcel(parcel: Parcel) = LabelValueText(
                    label = parcel.readString(),
                    value = parcel.readString()
                )

                override fun newArray(size: Int) = arrayOfNulls<LabelValueText>(size)
            }
        }
    }

    data class Line(val text: String?) : MessageComponentData(MessageComponentType.Line) {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Line> = object : Parcelable.Creator<Line> {
                override fun createFromParcel(parcel: Parcel) = Line(text = parcel.readString())

                override fun newArray(size: Int) = arrayOfNulls<Line>(size)
            }
        }
    }

    data class Loader(val text: String?) : MessageComponentData(MessageComponentType.Loader) {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Loader> = object : Parcelable.Creator<Loader> {
                override fun createFromParcel(parcel: Parcel) = Loader(text = parcel.readString())

                override fun newArray(size: Int) = arrayOfNulls<Loader>(size)
            }
        }
    }

    /**
     * Not a data class and carries no fields, so its equality and hash come from the base
     * implementations below. Those compare only the type tag and the shared base properties.
     */
    class Separator : MessageComponentData(MessageComponentType.Separator) {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // полей нет, пишем заглушку
            parcel.writeInt(1)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Separator> = object : Parcelable.Creator<Separator> {
                override fun createFromParcel(parcel: Parcel): Separator {
                    // читаем заглушку, записанную в writeToParcel
                    parcel.readInt()
                    return Separator()
                }

                override fun newArray(size: Int) = arrayOfNulls<Separator>(size)
            }
        }
    }

    /**
     * Uses the single nullable string layout also used by Button, Line, Loader, Time and
     * PrimitiveText. Each type still restores only through its own CREATOR.
     */
    data class Text(val text: String?) : MessageComponentData(MessageComponentType.Text) {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Text> = object : Parcelable.Creator<Text> {
                override fun createFromParcel(parcel: Parcel) = Text(text = parcel.readString())

                override fun newArray(size: Int) = arrayOfNulls<Text>(size)
            }
        }
    }

    data class Time(val time: String?) : MessageComponentData(MessageComponentType.Time) {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(time)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Time> = object : Parcelable.Creator<Time> {
                override fun createFromParcel(parcel: Parcel) = Time(time = parcel.readString())

                override fun newArray(size: Int) = arrayOfNulls<Time>(size)
            }
        }
    }

    /**
     * text is written before iconUrl, and both may be null.
     */
    data class Title(val text: String?, val iconUrl: String?) : MessageComponentData(MessageComponentType.Title) {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
            parcel.writeString(iconUrl)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Title> = object : Parcelable.Creator<Title> {
                override fun createFromParcel(parcel: Parcel) = Title(
                    text = parcel.readString(),
                    iconUrl = parcel.readString()
                )

                override fun newArray(size: Int) = arrayOfNulls<Title>(size)
            }
        }
    }

    /**
     * Every field is nullable. advertId, eventParameters and rating use presence flags, while the
     * three strings rely on writeString's own null handling.
     */
    data class Rating(
        val advertId: Long?,
        val eventParameters: Map<String, String>?,
        val rating: Float?,
        val ratingUrl: String?,
        val lowRatingDescription: String?,
        val highRatingDescription: String?
    ) : MessageComponentData(MessageComponentType.Rating) {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (advertId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeLong(advertId)
            }

            if (eventParameters == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)

                // A present map is written as flag 1, the entry count, then the key and value for
                // each entry. For example, a map with one entry "k" to "v" writes 1, 1, "k", "v".
                // An empty map writes 1, 0.
                parcel.writeInt(eventParameters.size)

                eventParameters.forEach { key, value ->
                    parcel.writeString(key)
                    parcel.writeString(value)
                }
            }

            if (rating == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeFloat(rating)
            }

            parcel.writeString(ratingUrl)
            parcel.writeString(lowRatingDescription)
            parcel.writeString(highRatingDescription)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Rating> = object : Parcelable.Creator<Rating> {
                override fun createFromParcel(parcel: Parcel) = Rating(
                    advertId = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readLong()
                    },
                    eventParameters = if (parcel.readInt() == 0) {
                        null
                    } else {
                        val size = parcel.readInt()

                        // Rebuilt with mutableMapOf, which keeps insertion order, so entries come
                        // back in the order forEach wrote them. The !! calls hold because the map
                        // type allows no null keys or values.
                        mutableMapOf<String, String>().apply {
                            for (i in 0 until size) {
                                put(parcel.readString()!!, parcel.readString()!!)
                            }
                        }
                    },
                    rating = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readFloat()
                    },
                    ratingUrl = parcel.readString(),
                    lowRatingDescription = parcel.readString(),
                    highRatingDescription = parcel.readString()
                )

                override fun newArray(size: Int) = arrayOfNulls<Rating>(size)
            }
        }
    }

    data class PrimitiveText(val text: String?) : MessageComponentData(MessageComponentType.PrimitiveText) {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PrimitiveText> = object : Parcelable.Creator<PrimitiveText> {
                override fun createFromParcel(parcel: Parcel) = PrimitiveText(text = parcel.readString())

                override fun newArray(size: Int) = arrayOfNulls<PrimitiveText>(size)
            }
        }
    }

    /**
     * fullImageUrl, title, price and description are non-null and are asserted with !! on read.
     * expirationAtDate goes through Java serialization.
     */
    data class AgentAdvert(
        val fullImageUrl: String,
        val title: String,
        val titleColor: String?,
        val price: String,
        val description: String,
        val advertLink: String?,
        val badge: MessageComponentModelBadge?,
        val expirationAtDate: Date?,
        val shouldShowButton: Boolean
    ) : MessageComponentData(MessageComponentType.AgentAdvert) {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(fullImageUrl)
            parcel.writeString(title)
            parcel.writeString(titleColor)
            parcel.writeString(price)
            parcel.writeString(description)
            parcel.writeString(advertLink)

            if (badge == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                badge.writeToParcel(parcel, flags)
            }

            // writeSerializable accepts null, and readSerializable then returns null, which the as
            // Date? cast on the read side allows.
            parcel.writeSerializable(expirationAtDate)

            parcel.writeInt(if (shouldShowButton) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AgentAdvert> = object : Parcelable.Creator<AgentAdvert> {
                // Reads six strings in write order, then the badge flag and badge, then the date,
                // then the int for shouldShowButton.
                override fun createFromParcel(parcel: Parcel) = AgentAdvert(
                    fullImageUrl = parcel.readString()!!,
                    title = parcel.readString()!!,
                    titleColor = parcel.readString(),
                    price = parcel.readString()!!,
                    description = parcel.readString()!!,
                    advertLink = parcel.readString(),
                    badge = if (parcel.readInt() == 0) {
                        null
                    } else {
                        MessageComponentModelBadge.CREATOR.createFromParcel(parcel)
                    },
                    expirationAtDate = parcel.readSerializable() as Date?,
                    shouldShowButton = parcel.readInt() != 0

                )

                override fun newArray(size: Int) = arrayOfNulls<AgentAdvert>(size)
            }
        }
    }

    data class SwindlerWarning(
        val text: String?,
        val imagePath: String?
    ) : MessageComponentData(MessageComponentType.SwindlerWarning) {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
            parcel.writeString(imagePath)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SwindlerWarning> = object : Parcelable.Creator<SwindlerWarning> {
                override fun createFromParcel(parcel: Parcel) = SwindlerWarning(
                    text = parcel.readString(),
                    imagePath = parcel.readString()
                )

                override fun newArray(size: Int) = arrayOfNulls<SwindlerWarning>(size)
            }
        }
    }

    /**
     * hasDashedLine uses the 1/0 int encoding and is read back as true for any non-zero value.
     */
    data class Step(
        val stepText: String?,
        val stepNumber: String?,
        val hasDashedLine: Boolean
    ) : MessageComponentData(MessageComponentType.Step) {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(stepText)
            parcel.writeString(stepNumber)
            parcel.writeInt(if (hasDashedLine) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Step> = object : Parcelable.Creator<Step> {
                override fun createFromParcel(parcel: Parcel) = Step(
                    stepText = parcel.readString(),
                    stepNumber = parcel.readString(),
                    hasDashedLine = parcel.readInt() != 0
                )

                override fun newArray(size: Int) = arrayOfNulls<Step>(size)
            }
        }
    }

    /**
     * The point is written with Java serialization, so GeoPoint must be Serializable. The read
     * side casts with as GeoPoint, so a null in the parcel would throw there.
     */
    data class Location(
        val geoPoint: GeoPoint
    ) : MessageComponentData(MessageComponentType.Location) {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeSerializable(geoPoint)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Location> = object : Parcelable.Creator<Location> {
                override fun createFromParcel(parcel: Parcel) = Location(
                    geoPoint = parcel.readSerializable() as GeoPoint
                )

                override fun newArray(size: Int) = arrayOfNulls<Location>(size)
            }
        }
    }

    /**
     * Base state shared by every component. It is set after construction because the constructors
     * take only type-specific data. No writeToParcel here writes it, so a restored component has
     * messageId 0, elementInGroupType First, showDate false, a fresh default style, and null
     * analytics, link and previous component.
     */
    var messageId: Long = 0
    var elementInGroupType = ElementInGroupType.First
    /**
     * Holds a reference to another component instance. equals and hashCode below compare and hash
     * it through that instance's own methods.
     */
    var previousMessageComponentData: MessageComponentData? = null
    var showDate = false
    /**
     * Each instance gets its own MessageComponentModelStyle from the default constructor, so
     * instances do not share one style object.
     */
    var style = MessageComponentModelStyle()
    var analytics: MessageComponentModelAnalytics? = null
    var link: String? = null

    /**
     * Kotlin data classes generate equals and hashCode from their primary-constructor properties,
     * replacing these open overrides. Of the subclasses here, only Separator uses this version,
     * which compares the type tag and base properties and never any subclass field.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageComponentData) return false

        // The type tag is checked first, so components of different types are never equal even
        // when every base property matches.
        if (messageComponentType != other.messageComponentType) return false
        if (messageId != other.messageId) return false
        if (elementInGroupType != other.elementInGroupType) return false
        // Delegates to the previous component's equals. For a data-class component, that compares
        // its constructor properties only.
        if (previousMessageComponentData != other.previousMessageComponentData) return false
        if (style != other.style) return false
        if (analytics != other.analytics) return false
        if (link != other.link) return false
        if (showDate != other.showDate) return false

        return true
    }

    /**
     * Hashes the same properties equals compares, so equal objects hash alike. It starts from the
     * type tag's hash, then for each further property multiplies the running value by 31 and adds
     * that property's hash, using 0 for null. For example, with just two steps, a type hash of 5
     * and a messageId hash of 7 give 31 * 5 + 7 = 162.
     */
    override fun hashCode(): Int {
        var result = messageComponentType.hashCode()
        result = 31 * result + messageId.hashCode()
        result = 31 * result + elementInGroupType.hashCode()
        result = 31 * result + (previousMessageComponentData?.hashCode() ?: 0)
        result = 31 * result + style.hashCode()
        result = 31 * result + (analytics?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        result = 31 * result + showDate.hashCode()
        return result
    }
}
