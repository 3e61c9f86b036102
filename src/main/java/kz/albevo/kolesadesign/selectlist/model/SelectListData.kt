package kz.albevo.kolesadesign.selectlist.model

import android.os.Parcel
import android.os.Parcelable

import kz.albevo.kolesadesign.select_list.model.SelectListItemViewData

/**
 * Используется для вызова внешней функции и передачи выбранного значения списка
 * @param title - Заголовок
 * @param name - Уникальный идентификатор списка
 * @param items - Набор данных для списка
 * @param searchHint - Подсказка в поле поиска
 * @param isSearchVisible - Признак видимости поля поиска
 * @param isResetVisible - Признак видимости кнопки сброса выбранного значения
 **/
data class SelectListData(
    val title: String,
    val name: String,
    val items: List<SelectListItemViewData>,
    val searchHint: String = "",
    val isSearchVisible: Boolean = false,
    val isResetVisible: Boolean = false
) : Parcelable {

    /**
     * Fields are read in exactly the order writeToParcel writes them, so changing one side without
     * the other shifts every later field. A null string in the parcel throws here because of the
     * `!!`.
     */
    constructor(source: Parcel) : this(
        title = source.readString()!!,
        name = source.readString()!!,
        items = mutableListOf<SelectListItemViewData>().apply {
            // The item count written before the items says how many follow. A count of zero gives
            // an empty list.
            repeat(source.readInt()) {
                add(SelectListItemViewData.CREATOR.createFromParcel(source))
            }
        },
        searchHint = source.readString()!!,
        isSearchVisible = source.readInt() != 0,
        isResetVisible = source.readInt() != 0
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeString(name)
            writeInt(items.size)
            items.forEach { it.writeToParcel(this, flags) }
            writeString(searchHint)
            // Booleans are stored as ints, 1 or 0. On reading, any non-zero value counts as true.
            writeInt((if (isSearchVisible) 1 else 0))
            writeInt((if (isResetVisible) 1 else 0))
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectListData> = object : Parcelable.Creator<SelectListData> {
            override fun createFromParcel(source: Parcel): SelectListData =
                SelectListData(source)

            override fun newArray(size: Int): Array<SelectListData?> =
                arrayOfNulls(size)
        }
    }
}
