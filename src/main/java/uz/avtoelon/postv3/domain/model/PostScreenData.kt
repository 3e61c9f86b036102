/*
 * Holds one screen of the posting flow and makes it Parcelable, so it can travel in a Bundle or
 * saved state. Enums are written by constant name and the boolean as 1 or 0.
 */
package uz.avtoelon.postv3.domain.model

import android.os.Parcel
import android.os.Parcelable
import uz.avtoelon.postv3.hardcoded.PostScreen

data class PostScreenData(
    val name: PostScreen = PostScreen.Empty,
    val title: String = EMPTY_STRING,
    val titleStyle: PostScreenTitleStyle = PostScreenTitleStyle.Default,
    var isSubScreen: Boolean = false,
    var toolbarText: String = EMPTY_STRING,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<PostScreenData> {
        /**
         * Reads fields in exactly the order writeToParcel writes them. A name with no matching
         * constant makes valueOf throw, and a null string fails the !! check.
         */
        override fun createFromParcel(parcel: Parcel): PostScreenData {
            return PostScreenData(
                name = PostScreen.valueOf(parcel.readString()!!),
                title = parcel.readString()!!,
                titleStyle = PostScreenTitleStyle.valueOf(parcel.readString()!!),
                isSubScreen = parcel.readInt() != 0,
                toolbarText = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<PostScreenData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name.name)
        parcel.writeString(title)
        parcel.writeString(titleStyle.name)
        parcel.writeInt(if (isSubScreen) 1 else 0)
        parcel.writeString(toolbarText)
    }
}

/**
 * Keeps list order, so index i holds the title of screen i.
 */
val List<PostScreenData>.titles get() = mapIndexed { _, screen -> screen.title }

private const val EMPTY_STRING = ""
