/*
 * Carries what a new comment needs: an object type string, the object id, the id of the comment
 * being replied to and the reply target's name, all defaulting to empty or zero. It implements
 * Parcelable by hand, so the parcel constructor and writeToParcel must keep the same field order:
 * type, objectId, replyTo, replyName.
 */
package uz.avtoelon.comments.post.presentation.model

import android.os.Parcel
import android.os.Parcelable
import kz.albevo.sdk.util.extension.serialization.readStringNotNull

data class PostCommentData(
    val type: String = EMPTY,
    val objectId: Long = DEFAULT_VALUE,
    val replyTo: Long = DEFAULT_VALUE,
    val replyName: String = EMPTY,
) : Parcelable {

    /**
     * Reads in the exact order writeToParcel writes; reordering either side shifts every field,
     * for example replyTo would be read into objectId.
     */
    constructor(parcel: Parcel) : this(
        parcel.readStringNotNull(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readStringNotNull()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(type)
            writeLong(objectId)
            writeLong(replyTo)
            writeString(replyName)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostCommentData> = object : Parcelable.Creator<PostCommentData> {
            override fun createFromParcel(source: Parcel): PostCommentData {
                return PostCommentData(source)
            }

            override fun newArray(size: Int): Array<PostCommentData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
