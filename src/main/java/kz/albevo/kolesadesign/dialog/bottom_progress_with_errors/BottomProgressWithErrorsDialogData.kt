/*
 * Carries the texts for the bottom sheet's progress and error states as parcelable values, with
 * All bundling both. Each class writes its fields to a Parcel by hand, and its CREATOR reads them
 * back in the same order, so the two sides must stay in step field by field.
 */
package kz.albevo.kolesadesign.dialog.bottom_progress_with_errors

import android.os.Parcel
import android.os.Parcelable

sealed class BottomProgressWithErrorsDialogData : Parcelable {

    data class All(
        val progressData: Progress,
        val errorData: Error
    ) : BottomProgressWithErrorsDialogData() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The two parts are written back to back with no marker between them, so
            // createFromParcel depends on Progress reading exactly its one string before Error
            // begins.
            progressData.writeToParcel(parcel, flags)
            errorData.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<All> {
            override fun createFromParcel(parcel: Parcel): All = All(
                Progress.createFromParcel(parcel),
                Error.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<All?> = arrayOfNulls(size)
        }
    }

    data class Progress(
        val text: String = ""
    ) : BottomProgressWithErrorsDialogData() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
        }

        companion object CREATOR : Parcelable.Creator<Progress> {
            /**
             * The field is a non-null Kotlin String, so writeToParcel never writes null here.
             */
            override fun createFromParcel(parcel: Parcel): Progress = Progress(parcel.readString()!!)

            override fun newArray(size: Int): Array<Progress?> = arrayOfNulls(size)
        }
    }

    data class Error(
        val title: String,
        val body: String,
        val accentButtonText: String = "",
        val regularButtonText: String = "",
        val shouldShowCloseOnError: Boolean = true
    ) : BottomProgressWithErrorsDialogData() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(body)
            parcel.writeString(accentButtonText)
            parcel.writeString(regularButtonText)
            // The Boolean is stored as an int: true becomes 1 and false becomes 0, and any
            // non-zero value reads back as true. For Error("T", "B") the parcel holds "T", "B",
            // "", "", 1.
            parcel.writeInt(if (shouldShowCloseOnError) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<Error> {
            override fun createFromParcel(parcel: Parcel): Error = Error(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<Error?> = arrayOfNulls(size)
        }
    }
}
