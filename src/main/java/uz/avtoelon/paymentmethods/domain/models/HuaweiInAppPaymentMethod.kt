/*
 * Carries one Huawei in-app payment option as a data class and sends it through an Android Parcel
 * in a fixed order: label, amount marker and value, paymentUrl, then productId.
 */
package uz.avtoelon.paymentmethods.domain.models

import android.os.Parcel
import android.os.Parcelable

data class HuaweiInAppPaymentMethod(override val label: String?,
                                    val amount: Long?,
                                    val paymentUrl: String?,
                               		val productId: String?) : InAppPaymentMethodItem(), Parcelable {

	override fun describeContents() = 0

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.apply {
			writeString(label)
			amount?.let {
				writeInt(1)
				writeLong(it)
			} ?: kotlin.run { writeInt(0) }
			writeString(paymentUrl)
			writeString(productId)
		}
	}

	@Suppress("unused")
	companion object CREATOR : Parcelable.Creator<HuaweiInAppPaymentMethod> {
		/**
		 * Reads fields in the order writeToParcel wrote them, and a 0 marker gives a null amount
		 * without reading a Long; for example, amount 500 goes out as marker 1 then 500, and reads
		 * back as 500.
		 */
		override fun createFromParcel(parcel: Parcel) = HuaweiInAppPaymentMethod(parcel.readString(),
																			     if (parcel.readInt() == 0) null else parcel.readLong(),
																				 parcel.readString(),
																				 parcel.readString())

		override fun newArray(size: Int): Array<HuaweiInAppPaymentMethod?> = arrayOfNulls(size)
	}
}
