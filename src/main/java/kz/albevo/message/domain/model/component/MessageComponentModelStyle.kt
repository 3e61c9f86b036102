/*
 * Holds optional colors, sizes, alignment and padding for a message component, plus three mutable
 * current-state fields, and defines its own Parcel format by hand. writeToParcel writes each
 * nullable field as an int presence flag (0 for null, 1 for present) followed by the value, while
 * padding goes through writeParcelable. CREATOR.createFromParcel reads the same sequence back, in
 * the same order, straight into the primary constructor. The two methods must stay in lockstep:
 * adding, removing or reordering a field in only one of them shifts every later read.
 */
package kz.albevo.message.domain.model.component

import android.os.Parcel
import android.os.Parcelable
import android.util.TypedValue
import java.io.Serializable
import kz.albevo.sdk.util.domain.model.Padding

/**
 * Стили для [MessageComponentModel]
 *
 * @param backgroundColor цвет фона сообщения
 * @param textColor цвет текста простого сообщения
 * @param textSize размер шрифта простого сообщения в пикселях
 */
data class MessageComponentModelStyle(
    val backgroundColor: Int? = null,
    val textColor: Int? = null,
    @Deprecated("size in pixels, use fontSize instead") val textSize: Float? = null,
    val textBackgroundColor: Int? = null,
    val valueBackgroundColor: Int? = null,
    val textAlign: Int? = null,
    val padding: Padding? = null,
    val fontSize: Float? = null,
    val borderColor: Int? = null,
    val disabledTextColor: Int? = null,
    val disabledBackground: Int? = null,
    var currentTextColor: Int? = null,
    var currentBackgroundColor: Int? = null,
    var currentClickableState: Boolean? = null,
) : Parcelable, Serializable {

    /**
     * Unit for the deprecated textSize, set to pixels. It is declared in the class body, so it is
     * left out of equals, copy and the Parcel data, and an instance rebuilt from a Parcel starts
     * at COMPLEX_UNIT_PX again.
     */
    var textSizeUnit = TypedValue.COMPLEX_UNIT_PX
        private set

    /**
     * Unit that goes with fontSize, in scaled pixels; it is also not written to the Parcel.
     */
    val fontSizeUnit = TypedValue.COMPLEX_UNIT_SP
    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is the form Android's Parcelable
         * machinery looks up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MessageComponentModelStyle> =
            object : Parcelable.Creator<MessageComponentModelStyle> {
                override fun createFromParcel(src: Parcel): MessageComponentModelStyle {
                    // Kotlin evaluates arguments left to right, so the reads follow constructor
                    // order, and for each field the flag is read before the value. For example,
                    // the ints 1, 5, 0 give backgroundColor 5 and textColor null. The last entry
                    // turns the stored int back into a Boolean, true for any nonzero value.
                    return MessageComponentModelStyle(
                        if (src.readInt() == 0) null else src.readInt(),
                        if (src.readInt() == 0) null else src.readInt(),
                        if (src.readInt() == 0) null else src.readFloat(),
                        if (src.readInt() == 0) null else src.readInt(),
                        if (src.readInt() == 0) null else src.readInt(),
                        if (src.readInt() == 0) null else src.readInt(),
                        src.readParcelable(MessageComponentModelStyle::class.java.classLoader),
                        if (src.readInt() == 0) null else src.readFloat(),
                        if (src.readInt() == 0) null else src.readInt(),
                        if (src.readInt() == 0) null else src.readInt(),
                        if (src.readInt() == 0) null else src.readInt(),
                        if (src.readInt() == 0) null else src.readInt(),
                        if (src.readInt() == 0) null else src.readInt(),
                        if (src.readInt() == 0) null else src.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<MessageComponentModelStyle?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in the order createFromParcel reads them. A null field takes one int, and
     * a present field takes the flag plus its value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (backgroundColor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(backgroundColor)
        }
        if (textColor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(textColor)
        }
        if (textSize == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(textSize)
        }
        if (textBackgroundColor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(textBackgroundColor)
        }
        if (valueBackgroundColor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(valueBackgroundColor)
        }
        if (textAlign == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(textAlign)
        }

        // Padding has no flag of its own, because writeParcelable records null itself; the reader
        // loads the class through this class's loader.
        dest.writeParcelable(padding, flags)
        if (fontSize == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(fontSize)
        }
        if (borderColor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(borderColor)
        }
        if (disabledTextColor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(disabledTextColor)
        }
        if (disabledBackground == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(disabledBackground)
        }
        if (currentTextColor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The double-bang is needed because these are var properties, which Kotlin cannot
            // smart-cast after a null check.
            dest.writeInt(currentTextColor!!)
        }
        if (currentBackgroundColor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(currentBackgroundColor!!)
        }
        if (currentClickableState == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The Boolean is stored as a second int, 1 for true and 0 for false.
            dest.writeInt(if (currentClickableState!!) 1 else 0)
        }
    }
}
