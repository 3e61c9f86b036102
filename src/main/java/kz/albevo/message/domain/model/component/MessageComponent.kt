/*
 * Describes one component of a message: its kind, a second type named default, the model with its
 * contents and the owning message id. Both types are parcelled by enum name, followed by the
 * model's own fields and then the id.
 */
package kz.albevo.message.domain.model.component

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class MessageComponent(
    val kind: MessageComponentType,
    val default: MessageComponentType,
    val model: MessageComponentModel = MessageComponentModel(),
    val messageId: Long
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Enum values are written as their name strings. On reading, valueOf throws
        // IllegalArgumentException for a name that is not a MessageComponentType constant.
        parcel.writeString(kind.name)
        parcel.writeString(default.name)
        model.writeToParcel(parcel, flags)
        parcel.writeLong(messageId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MessageComponent> {
            override fun createFromParcel(parcel: Parcel): MessageComponent {
                return MessageComponent(
                    kind = MessageComponentType.valueOf(parcel.readString()!!),
                    default = MessageComponentType.valueOf(parcel.readString()!!),
                    model = MessageComponentModel.CREATOR.createFromParcel(parcel),
                    messageId = parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<MessageComponent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
