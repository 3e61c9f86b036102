/*
 * Holds the mark and model ids of a PostReview action and moves them through a Parcel as two
 * longs.
 */
package kz.albevo.message.domain.model.component

import android.os.Parcel
import android.os.Parcelable

public data class PostReviewActionData(
    val markId: Long,
    val modelId: Long
): MessageComponentModelActionData(ActionType.PostReview), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Order matters here: markId is written first and read into the first constructor
        // argument, then modelId. Both are longs, so changing the order on one side only would
        // swap the two ids without any error.
        out.writeLong(markId)
        out.writeLong(modelId)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<PostReviewActionData> =
            object : Parcelable.Creator<PostReviewActionData> {
                override fun createFromParcel(parcel: Parcel): PostReviewActionData =
                    PostReviewActionData(
                        parcel.readLong(),
                        parcel.readLong()
                    )

                override fun newArray(size: Int): Array<PostReviewActionData?> =
                    arrayOfNulls(size)
            }

    }
}
