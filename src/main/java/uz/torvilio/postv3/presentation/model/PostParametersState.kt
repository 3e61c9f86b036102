/*
 * Makes the parameter-list state Parcelable so it can be written to a Parcel and rebuilt from one.
 * PostParameters writes a count and then each item. Loading and Failed each write a single
 * placeholder int, which their creators read back and discard before returning the singleton.
 */
package uz.torvilio.postv3.presentation.model

import android.os.Parcel
import android.os.Parcelable
import uz.torvilio.postv3.presentation.screen.model.PostParameterViewData

sealed class PostParametersState : Parcelable {

    data class PostParameters(
        val parameters: List<PostParameterViewData>
    ) : PostParametersState() {
        override fun describeContents(): Int = 0

        /**
         * The layout is the size first, then each item in order, and CREATOR reads in exactly that
         * order; for example, two items give the int 2 followed by two item records.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(parameters.size)
            parameters.forEach { it.writeToParcel(out, flags) }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<PostParameters> =
                object : Parcelable.Creator<PostParameters> {
                    override fun createFromParcel(parcel: Parcel): PostParameters {
                        // List(n) runs the lambda n times in index order, and each call consumes
                        // one item record from the parcel; a count of 0 yields an empty list.
                        val parameters = List(
                            parcel.readInt(),
                        ) { PostParameterViewData.CREATOR.createFromParcel(parcel) }
                        return PostParameters(parameters)
                    }

                    override fun newArray(size: Int): Array<PostParameters?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    object Loading : PostParametersState() {
        @JvmField
        val CREATOR: Parcelable.Creator<Loading> = object : Parcelable.Creator<Loading> {
            override fun createFromParcel(parcel: Parcel): Loading {
                // Consumes the int that writeToParcel wrote so the parcel position stays aligned
                // for any data after it; the value itself is ignored.
                parcel.readInt()
                return Loading
            }

            override fun newArray(size: Int): Array<Loading?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    object Failed : PostParametersState() {
        @JvmField
        val CREATOR: Parcelable.Creator<Failed> = object : Parcelable.Creator<Failed> {
            override fun createFromParcel(parcel: Parcel): Failed {
                parcel.readInt()
                return Failed
            }

            override fun newArray(size: Int): Array<Failed?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }
}
