/*
 * Parcelable holder of two resource ids that is written and read by hand.
 */
package uz.avtoelon.onboarding.presentation.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Данные для отображения тайпов онбоардинга.
 *
 * @property animationResId Анимация.
 * @property descriptionRes Описание.
 */
internal data class OnboardingTypeViewData(
    val animationResId: Int,
    val descriptionRes: Int
) : Parcelable {

    /**
     * The two ints are written in a fixed order; createFromParcel must read them in that same
     * order, or the fields swap.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(animationResId)
        parcel.writeInt(descriptionRes)
    }

    override fun describeContents() = 0

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, where the Parcelable mechanism looks for it.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<OnboardingTypeViewData> {

            override fun createFromParcel(parcel: Parcel) = OnboardingTypeViewData(
                animationResId = parcel.readInt(),
                descriptionRes = parcel.readInt()
            )

            override fun newArray(size: Int): Array<OnboardingTypeViewData?> =
                arrayOfNulls(size)
        }
    }
}
