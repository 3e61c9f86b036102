/*
 * States of phone loading, made Parcelable so SavedStateHandle and the fragment-result bundle can
 * hold them. Each writeToParcel writes fields in the order its CREATOR reads them back. The two
 * objects write a placeholder int and return their singleton, so comparisons such as savedState ==
 * State.Loading still hold after restoring. Enum fields are written by name and restored with
 * valueOf, which throws if a saved name no longer exists.
 */
package uz.avtoelon.advert.details.phone.presentation.model

import android.os.Parcel
import android.os.Parcelable
import kz.albevo.authentication.domain.model.SafetyType
import uz.avtoelon.advert.details.phone.domain.PhoneLoadError

/**
 * State of phone number loading
 */
sealed class State : Parcelable {

    /**
     * createFromParcel reads the placeholder and returns this same instance, keeping singleton
     * identity across a parcel round trip.
     */
    object Loading : State() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Loading> = object : Parcelable.Creator<Loading> {
            override fun createFromParcel(parcel: Parcel): Loading {
                parcel.readInt()
                return Loading
            }

            override fun newArray(size: Int): Array<Loading?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Phones(
        val phones: List<String>,
    ) : State() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeStringList(phones)
        }

        /**
         * A companion named CREATOR compiles to the static CREATOR field Android looks up.
         */
        companion object CREATOR : Parcelable.Creator<Phones> {
            override fun createFromParcel(parcel: Parcel): Phones {
                return Phones(parcel.createStringArrayList())
            }

            override fun newArray(size: Int): Array<Phones?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class SinglePhone(val phone: String) : State() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(phone)
        }

        companion object CREATOR : Parcelable.Creator<SinglePhone> {
            override fun createFromParcel(parcel: Parcel): SinglePhone {
                return SinglePhone(parcel.readString())
            }

            override fun newArray(size: Int): Array<SinglePhone?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Error(
        val title: String,
        val message: String,
        val couldRetry: Boolean = false,
        val errorType: PhoneLoadError,
    ) : State() {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * couldRetry is written as 1 or 0 and read back as readInt() != 0; for example, true
         * becomes 1, which reads back as true.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(message)
            parcel.writeInt(if (couldRetry) 1 else 0)
            parcel.writeString(errorType.name)
        }

        companion object CREATOR : Parcelable.Creator<Error> {
            /**
             * Kotlin evaluates named arguments in the order written, so reordering these lines
             * would change which parcel value each one reads.
             */
            override fun createFromParcel(parcel: Parcel): Error {
                return Error(
                    title = parcel.readString(),
                    message = parcel.readString(),
                    couldRetry = parcel.readInt() != 0,
                    errorType = PhoneLoadError.valueOf(parcel.readString())
                )
            }

            override fun newArray(size: Int): Array<Error?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class NeedVerification(
        val type: SafetyType,
    ) : State() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The enum travels by name, so a type saved under a constant that was later renamed
            // cannot be restored.
            parcel.writeString(type.name)
        }

        companion object CREATOR : Parcelable.Creator<NeedVerification> {
            override fun createFromParcel(parcel: Parcel): NeedVerification {
                return NeedVerification(SafetyType.valueOf(parcel.readString()))
            }

            override fun newArray(size: Int): Array<NeedVerification?> {
                return arrayOfNulls(size)
            }
        }
    }


    /**
     * Same parcel scheme as Loading: a placeholder int and the singleton returned on read.
     */
    object Undefined : State() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Undefined> = object : Parcelable.Creator<Undefined> {
            override fun createFromParcel(parcel: Parcel): Undefined {
                parcel.readInt()
                return Undefined
            }

            override fun newArray(size: Int): Array<Undefined?> {
                return arrayOfNulls(size)
            }
        }
    }

}
