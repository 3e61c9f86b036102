/*
 * Pairs a button's text and path with an optional style and writes them to a Parcel as two strings
 * followed by the style. The style is nested behind its own presence flag.
 */
package kz.albevo.message.domain.model.component

import android.os.Parcel
import android.os.Parcelable

/**
 * Вариант выбора по кнопке в [MessageComponentButtonModel]
 *
 * @param path путь или название типа экшена
 * @param text текст на кнопке
 */
data class MessageComponentOption(
    val text: String? = null,
    val path: String? = null,
    val style: MessageComponentModelStyle? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(path)
        // The style is written inline through its own writeToParcel rather than through
        // writeParcelable, so no class name is stored. After reading the flag, the reader must
        // call the style's CREATOR directly.
        if (style == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            style.writeToParcel(dest, flags)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessageComponentOption> =
            object : Parcelable.Creator<MessageComponentOption> {
                override fun createFromParcel(src: Parcel): MessageComponentOption {
                    // Reads mirror writeToParcel: text, then path, then a flag where 0 gives a
                    // null style.
                    return MessageComponentOption(
                        src.readString(),
                        src.readString(),
                        if(src.readInt() == 0) null else MessageComponentModelStyle.CREATOR.createFromParcel(src)
                    )
                }

                override fun newArray(size: Int): Array<MessageComponentOption?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
