/*
 * Loading, failure or loaded parameter views for the parameters step, each made Parcelable by hand
 * so the state can be written to and rebuilt from a Parcel. Every writeToParcel has a matching
 * createFromParcel that must read the same values in the same order: the singletons write one int,
 * and the list writes its size followed by each item.
 */
package uz.avtoelon.postv3.presentation.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import uz.avtoelon.postv3.presentation.screen.model.PostParameterViewData

sealed class PostParametersState : Parcelable {

    object Loading : PostParametersState() {
        override fun describeContents(): Int {
            return 0
        }

        // Singleton states only write a marker value
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        /**
         * JvmField exposes CREATOR as a plain static field, which is where the Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<Loading> {
            override fun createFromParcel(parcel: Parcel): Loading {
                // The marker is read and dropped only to keep the parcel position in step with
                // what writeToParcel wrote.
                parcel.readInt()

                // Returning the existing object keeps a single instance, so identity checks still
                // match after a restore.
                return Loading
            }

            override fun newArray(size: Int): Array<Loading?> {
                return arrayOfNulls(size)
            }
        }
    }

    object Failed : PostParametersState() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Same marker as Loading, so the marker alone does not tell the two apart; the creator
            // used on read decides the type.
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Failed> {
            override fun createFromParcel(parcel: Parcel): Failed {
                parcel.readInt()

                return Failed
            }

            override fun newArray(size: Int): Array<Failed?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class PostParameters(
        val parameters: List<PostParameterViewData>
    ) : PostParametersState() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The count goes first so the reader knows how many items follow.
            parcel.writeInt(parameters.size)
            parameters.forEach { parameter -> parameter.writeToParcel(parcel, flags) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PostParameters> = object : Parcelable.Creator<PostParameters> {
                override fun createFromParcel(parcel: Parcel): PostParameters {
                    // For two parameters the parcel holds 2 and then two item blocks, so this
                    // reads 2 and loops twice.
                    val viewDataLength = parcel.readInt()
                    val parameterViewDataList: MutableList<PostParameterViewData> = mutableListOf()
                    repeat(viewDataLength) {
                        parameterViewDataList.add(
                            parcelableCreator<PostParameterViewData>().createFromParcel(parcel)
                        )
                    }
                    return PostParameters(parameterViewDataList)
                }

                override fun newArray(size: Int): Array<PostParameters?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
