/*
 * Holds the texts a bottom input dialog is built from and lets them travel through a Parcel.
 * writeToParcel and createFromParcel must keep the same field order: title, buttonText, hint,
 * defaultValue.
 */
package kz.albevo.kolesadesign.dialog.input_bottom_dialog.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Данные для инициализации диалога
 *
 * @param title - заголовок диалога
 * @param hint - подсказка внутри поля
 * @param defaultValue - предустановленный текст
 * @param buttonText - текст на кнопке
 */

class InputBottomDialogData(
    val title: String,
    val buttonText: String,
    val hint: String? = null,
    val defaultValue: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the four strings in declaration order; hint and defaultValue may be written as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(buttonText)
        dest.writeString(hint)
        dest.writeString(defaultValue)
    }

    companion object CREATOR : Parcelable.Creator<InputBottomDialogData> {
        /**
         * Reads the strings back in the order writeToParcel wrote them. The first two are asserted
         * non-null with !!, so a null title or button text in the parcel throws here.
         */
        override fun createFromParcel(parcel: Parcel): InputBottomDialogData = with(parcel) {
            InputBottomDialogData(
                readString()!!,
                readString()!!,
                readString(),
                readString()
            )
        }

        override fun newArray(size: Int): Array<InputBottomDialogData?> {
            return arrayOfNulls(size)
        }
    }
}
