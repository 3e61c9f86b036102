package uz.torvilio.postv3.domain.model

import android.os.Parcel
import android.os.Parcelable
import uz.torvilio.postv3.hardcoded.PostScreen

/**
 * Модель шага экрана размешения.
 *
 * @property name обозначение экрана.
 * @property title название экрана.
 * @property shortTitle короткое название экрана.
 */
data class PostScreenData(
    val name: PostScreen = PostScreen.Empty,
    val title: String = EMPTY_STRING,
    val shortTitle: String = EMPTY_STRING
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order here must match the read order in createFromParcel. The screen is stored by
     * its enum name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(name.name)
            writeString(title)
            writeString(shortTitle)
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<PostScreenData> {
            // valueOf throws for a name that isn't a PostScreen constant. The non-null asserts
            // rely on writeToParcel always writing three strings.
            override fun createFromParcel(parcel: Parcel): PostScreenData? {
                return PostScreenData(
                    PostScreen.valueOf(parcel.readString()!!),
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<PostScreenData?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/**
 * Функция преобразования списка параметров экранов размещения к списку
 * названий экранов размещения применяя короткое название ко всем экранам
 * размещения, кроме первого.
 */
fun List<PostScreenData>.getTitles(): List<String> = mapIndexed { index, screen ->
    when (index) {
        // Only position 0 keeps the full title. For screens A, B, C this gives A.title,
        // B.shortTitle, C.shortTitle.
        FIRST_INDEX -> screen.title
        else -> screen.shortTitle
    }
}

private const val EMPTY_STRING = ""
private const val FIRST_INDEX = 0
