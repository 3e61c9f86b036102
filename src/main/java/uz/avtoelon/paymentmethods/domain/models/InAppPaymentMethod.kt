/*
 * Groups in-app payment items under one label and image, and parcels them as label, imageUrl, a
 * count, then each item. Each item is written as a Parcelable, so its own CREATOR restores its
 * concrete subclass.
 */
package uz.avtoelon.paymentmethods.domain.models

import android.os.Parcel
import android.os.Parcelable

class InAppPaymentMethod(override val label: String? = null,
						 override val imageUrl: String? = null,
						 val methods: List<InAppPaymentMethodItem> = listOf()) : PaymentMethod(), Parcelable {

	override fun writeToParcel(out: Parcel, flags: Int) {
		out.apply {
			writeString(label)
			writeString(imageUrl)
			writeInt(methods.size)

			methods.forEach { writeParcelable(it, flags) }
		}
	}

	@Suppress("unused")
	companion object CREATOR : Parcelable.Creator<InAppPaymentMethod> {
		override fun createFromParcel(parcel: Parcel): InAppPaymentMethod {
			val title = parcel.readString()
			val imageUrl = parcel.readString()
			val size = parcel.readInt()
			val list = mutableListOf<InAppPaymentMethodItem>()

			for (i in 0 until size) {
				// Uses this class's loader to find each item's creator; a null item throws here,
				// so a count of 3 needs exactly 3 non-null items.
				list.add(parcel.readParcelable(InAppPaymentMethod::class.java.classLoader)!!)
			}

			return InAppPaymentMethod(title, imageUrl, list)
		}

		override fun newArray(size: Int): Array<InAppPaymentMethod?> = arrayOfNulls(size)
	}
}
