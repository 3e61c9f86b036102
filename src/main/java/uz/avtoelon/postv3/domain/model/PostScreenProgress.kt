/*
 * Holds progress-bar state for the posting flow: the titles of the screens still ahead, a 1-based
 * current position and the total screen count. The factory functions below build it from a screen
 * list.
 */
package uz.avtoelon.postv3.domain.model

import android.os.Parcel
import android.os.Parcelable

data class PostScreenProgress(
    val titles: List<String>,
    val progress: Int,
    val max: Int,
) : Parcelable {

    /**
     * Both values must be non-zero. makeEmptyScreenProgress sets both to zero, so it always
     * returns false there.
     */
    fun shouldShowProgress() = progress != NO_PROGRESS && max != NO_PROGRESS

    companion object CREATOR : Parcelable.Creator<PostScreenProgress> {
        override fun createFromParcel(parcel: Parcel): PostScreenProgress {
            return PostScreenProgress(
                titles = parcel.createStringArrayList()!!,
                progress = parcel.readInt(),
                max = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<PostScreenProgress?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(titles)
        parcel.writeInt(progress)
        parcel.writeInt(max)
    }
}

/**
 * Example: five screens give progress 1 of 5 with all five titles, while
 * makeScreenProgress(screens, 2) gives 3 of 5 with the last three titles.
 */
fun makeFirstScreenProgress(screens: List<PostScreenData>) =
    PostScreenProgress(screens.titles, PROGRESS_OFFSET, screens.size)

fun makeEmptyScreenProgress() =
    PostScreenProgress(emptyList(), NO_PROGRESS, NO_PROGRESS)

// Titles cover only the screens from nextScreenIndex onwards
fun makeScreenProgress(screens: List<PostScreenData>, nextScreenIndex: Int) =
    PostScreenProgress(
        titles = screens.drop(nextScreenIndex).titles,
        progress = nextScreenIndex + PROGRESS_OFFSET,
        max = screens.size,
    )

private const val NO_PROGRESS = 0
private const val PROGRESS_OFFSET = 1
