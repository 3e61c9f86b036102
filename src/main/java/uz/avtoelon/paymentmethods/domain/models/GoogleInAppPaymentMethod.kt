/*
 * Carries one Google in-app payment option and sends it through an Android Parcel. writeToParcel
 * and createFromParcel must keep the same field order: label, amount marker and value, action,
 * then googleSku.
 */
package uz.avtoelon.paymentmethods.domain.models

import android.os.Parcel
import android.os.Parcelable

class GoogleInAppPaymentMethod(override val label: String?,
                               val amount: Long?,
                               val action: String?,
                               val googleSku: String?) : InAppPaymentMethodItem(), Parcelable {

	override fun describeContents() = 0

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.apply {
			writeString(label)
			// A nullable Long has no direct Parcel form, so a 1 or 0 marker goes first; a null
			// amount writes only the 0.
			amount?.let {
				writeInt(1)
				writeLong(it)
			} ?: kotlin.run { writeInt(0) }
			writeString(action)
			writeString(googleSku)
		}
	}

	@Suppress("unused")
	companion object CREATOR : Parcelable.Creator<GoogleInAppPaymentMethod> {
		override fun createFromParcel(parcel: Parcel) = GoogleInAppPaymentMethod(parcel.readString(),
																				 if (parcel.readInt() == 0) null else parcel.readLong(),
																				 parcel.readString(),
																				 parcel.readString())

		override fun newArray(size: Int): Array<GoogleInAppPaymentMethod?> = arrayOfNulls(size)
	}
}
