/*
 * Maps a screen-type string to one of eight enum constants and lets a constant travel in a Parcel.
 * mapScreenType turns an incoming string into a constant. writeToParcel and Creator round-trip a
 * constant by its enum name rather than by its value string.
 */
package uz.avtoelon.motivation.presentation.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmStatic

private const val CREATE_ADVERT_SCREEN_TYPE_VALUE = "create_advert"
private const val USER_ADVERT_SCREEN_TYPE_VALUE = "user_advert"
private const val USER_CABINET_SCREEN_TYPE_VALUE = "cabinet"
private const val DEEPLINK_TYPE_VALUE = "deeplink"
private const val EDIT_ADVERT_SCREEN_TYPE_VALUE = "edit_advert"
private const val MESSAGE_SCREEN_TYPE_VALUE = "message"
private const val UNDEFINED_SCREEN_TYPE_VALUE = "undefined"
private const val ADVERT_LIST_VALUE = "advert_list"

enum class MotivationScreenType(val value: String) : Parcelable {
    CreateAdvert(CREATE_ADVERT_SCREEN_TYPE_VALUE),
    UserAdvert(USER_ADVERT_SCREEN_TYPE_VALUE),
    Cabinet(USER_CABINET_SCREEN_TYPE_VALUE),
    Deeplink(DEEPLINK_TYPE_VALUE),
    EditAdvert(EDIT_ADVERT_SCREEN_TYPE_VALUE),
    Message(MESSAGE_SCREEN_TYPE_VALUE),
    Undefined(UNDEFINED_SCREEN_TYPE_VALUE),
    AdvertList(ADVERT_LIST_VALUE);

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<MotivationScreenType> = Creator()

        @JvmStatic
        fun mapScreenType(screenType: String?): MotivationScreenType {
            // Matching compares the input against each constant's value string. Null, unknown text
            // and "undefined" itself all fall through to else and yield Undefined, so the function
            // never throws. For example, "cabinet" gives Cabinet, while "Cabinet" gives Undefined.
            return when (screenType) {
                UserAdvert.value -> UserAdvert
                CreateAdvert.value -> CreateAdvert
                Cabinet.value -> Cabinet
                Deeplink.value -> Deeplink
                Message.value -> Message
                EditAdvert.value -> EditAdvert
                AdvertList.value -> AdvertList
                else -> Undefined
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes the enum name rather than the value, so createFromParcel must decode it with
        // valueOf.
        out.writeString(name)
    }

    class Creator : Parcelable.Creator<MotivationScreenType> {
        override fun createFromParcel(parcel: Parcel): MotivationScreenType {
            return MotivationScreenType.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<MotivationScreenType?> {
            return arrayOfNulls(size)
        }
    }
}
