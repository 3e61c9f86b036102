package uz.torvilio.postv3.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Модель прогресса заполнения экранов размещения.
 *
 * @property progress текущий экран.
 * @property max общее количество экранов размещения.
 */
data class PostScreenProgress(
    val titles: List<String>,
    val progress: Int,
    val max: Int
) : Parcelable {

    /**
     * Следует ли показывать прогресс заполнения экранов размещения.
     */
    fun shouldShowProgress(): Boolean = progress != NO_PROGRESS && max != NO_PROGRESS

    override fun describeContents(): Int = 0

    /**
     * The order titles, progress, max must match the reads in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeStringList(titles)
            writeInt(progress)
            writeInt(max)
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<PostScreenProgress> {

            override fun createFromParcel(parcel: Parcel): PostScreenProgress? {
                return PostScreenProgress(
                    parcel.createStringArrayList(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<PostScreenProgress?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/**
 * Функция формирования прогресса экранов размещения с
 * отправкой в качестве текущего шага значения 1.
 *
 * Производит преобразование списка параметров экранов размещения к списку
 * названий экранов размещения применяя короткое название ко всем экранам
 * размещения, кроме первого.
 */
fun makeFirstScreenProgress(screens: List<PostScreenData>): PostScreenProgress {
    // Steps are 1-based, so the first screen shows as 1 of screens.size. An empty list gives max
    // 0, which hides progress.
    return PostScreenProgress(
        screens.getTitles(),
        PROGRESS_OFFSET,
        screens.size
    )
}

/**
 * Функция формирования пустого прогресса экранов размещения.
 * Используется для скрытия прогресса заполнения экранов размещения.
 */
fun makeEmptyScreenProgress() = PostScreenProgress(emptyList(), NO_PROGRESS, NO_PROGRESS)

/**
 * Функция формирования прогресса экранов размещения с
 * отправкой в качестве текущего шага значения нового текущего индекса + 1.
 *
 * Производит преобразование списка параметров экранов размещения к списку
 * названий экранов размещения применяя короткое название ко всем экранам
 * размещения, кроме первого.
 */
fun makeScreenProgress(screens: List<PostScreenData>, nextScreenIndex: Int): PostScreenProgress {
    // Titles start at the next screen, so that screen gets the full title. With 5 screens and
    // nextScreenIndex 2, screens 2 to 4 give the titles, progress is 3 and max is 5.
    val titles = screens.drop(nextScreenIndex).getTitles()

    return PostScreenProgress(
        titles,
        nextScreenIndex + PROGRESS_OFFSET,
        screens.size
    )
}

/**
 * Zero in progress or max hides progress. The offset keeps real steps from ever being 0.
 */
private const val NO_PROGRESS = 0
private const val PROGRESS_OFFSET = 1
