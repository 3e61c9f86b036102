/*
 * Holds conversation screen state as a Memento that can be written to and rebuilt from an Android
 * Parcel. writeToParcel and the Parcel constructor must keep the same field order: conversation,
 * block state, preview flag as an int, component count followed by each component, then the image
 * path. Any change to one side must be mirrored in the other.
 */
package kz.albevo.message.conversation.presentation.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import kz.albevo.message.common.presentation.base.mvp.memento.Memento
import kz.albevo.message.data.BlockState
import kz.albevo.message.domain.model.Conversation

data class ConversationMemento(
    val conversation: Conversation?,
    val blockState: BlockState = BlockState(false),
    val isAdvertPreviewAvailable: Boolean = false,
    val shownMessageComponents: Set<MessageComponentPositionData> = setOf(),
    val tempImagePath: String? = null
) : Memento, Parcelable {

    constructor(parcel: Parcel) : this(
        conversation = parcel.readParcelable(ConversationMemento::class.java.classLoader),
        blockState = parcel.readParcelable<BlockState>(ConversationMemento::class.java.classLoader)!!,
        isAdvertPreviewAvailable = parcel.readInt() != 0,
        shownMessageComponents = List(parcel.readInt()) {
            parcelableCreator<MessageComponentPositionData>().createFromParcel(parcel)
        }.toSet(),
        tempImagePath = parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(conversation, flags)
        parcel.writeParcelable(blockState, flags)
        // The flag is stored as 1 or 0 and read back as true for any non-zero value.
        parcel.writeInt(if (isAdvertPreviewAvailable) 1 else 0)
        parcel.writeInt(shownMessageComponents.size)
        // Components are written inline without a class header, which matches the creator-based
        // read in the constructor.
        shownMessageComponents.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(tempImagePath)
    }

    companion object CREATOR : Parcelable.Creator<ConversationMemento> {
        override fun createFromParcel(parcel: Parcel): ConversationMemento {
            return ConversationMemento(parcel)
        }

        override fun newArray(size: Int): Array<ConversationMemento?> {
            return arrayOfNulls(size)
        }
    }
}
