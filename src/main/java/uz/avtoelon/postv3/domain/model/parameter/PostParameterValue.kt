/*
 * Defines a closed set of typed parameter values for a post, each of which writes itself to an
 * Android Parcel and is rebuilt by its own CREATOR. Each subclass passes a fixed tag to the base
 * constructor, but that tag is never written to the parcel. Readers find the concrete subclass
 * through the class name that writeParcelable records. Within each subclass, the order of writes
 * in writeToParcel must match the order of reads in createFromParcel exactly, or every later field
 * is misread. MapValue nests values recursively, and RentTermsValue hands its elements to
 * RentTermsBlock's own parcel code.
 */
package uz.avtoelon.postv3.domain.model.parameter

import android.os.Parcel
import android.os.Parcelable
import uz.avtoelon.postv3.domain.model.RentTermsBlock

/**
 * The type tag is set once per subclass and is not serialized. IntPairValue and IntStringPairValue
 * both pass "intPair", so the tag alone cannot tell those two apart.
 */
sealed class PostParameterValue(val type: String) : Parcelable {

    data class BooleanValue(val value: Boolean) : PostParameterValue(type = "boolean") {
        /**
         * A result of 0 means no special contents such as file descriptors; every subclass here
         * returns the same.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The boolean is stored as an int (true becomes 1, false becomes 0), and the reader
            // treats any nonzero int as true.
            dest.writeInt(if (value) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<BooleanValue> {
            override fun createFromParcel(parcel: Parcel) = BooleanValue(
                value = parcel.readInt() != 0,
            )

            override fun newArray(size: Int) = arrayOfNulls<BooleanValue>(size)
        }
    }

    data class IntValue(val value: Int) : PostParameterValue(type = "int") {
        override fun describeContents(): Int = 0

        /**
         * A single int is the whole payload, and reading it back consumes exactly those four
         * bytes.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(value)
        }

        companion object CREATOR : Parcelable.Creator<IntValue> {
            override fun createFromParcel(parcel: Parcel) = IntValue(
                value = parcel.readInt(),
            )

            override fun newArray(size: Int) = arrayOfNulls<IntValue>(size)
        }
    }

    data class IntPairValue(val first: Int, val second: Int) : PostParameterValue(type = "intPair") {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The first value must be written before the second, because the creator's named
            // arguments are evaluated in their written order, first then second.
            dest.writeInt(first)
            dest.writeInt(second)
        }

        companion object CREATOR : Parcelable.Creator<IntPairValue> {
            override fun createFromParcel(parcel: Parcel) = IntPairValue(
                first = parcel.readInt(),
                second = parcel.readInt(),
            )

            override fun newArray(size: Int) = arrayOfNulls<IntPairValue>(size)
        }
    }

    data class IntStringPairValue(val first: Int, val second: String) : PostParameterValue(type = "intPair") {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(first)
            // The string follows the int, and because second is non-null the reader's !! holds for
            // any parcel written here.
            dest.writeString(second)
        }

        companion object CREATOR : Parcelable.Creator<IntStringPairValue> {
            override fun createFromParcel(parcel: Parcel) = IntStringPairValue(
                first = parcel.readInt(),
                second = parcel.readString()!!,
            )

            override fun newArray(size: Int) = arrayOfNulls<IntStringPairValue>(size)
        }
    }

    data class MapValue(val value: Map<String, PostParameterValue>) : PostParameterValue(type = "array") {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // This size prefix tells the reader how many key/value pairs to consume. For example,
            // a map of two entries writes 2, then key1, value1, key2, value2.
            dest.writeInt(value.size)
            for (entry in value) {
                dest.writeString(entry.key)
                // writeParcelable records the value's class name before its fields, which lets the
                // reader choose the right subclass CREATOR. A nested MapValue recurses through
                // this same method.
                dest.writeParcelable(entry.value, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<MapValue> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): MapValue {
                // The size must be read first, since it fixes how many key/value pairs follow.
                val size = parcel.readInt()
                return MapValue(
                    value = (0 until size).associate {
                        parcel.readString() to parcel.readParcelable<PostParameterValue>(MapValue::class.java.classLoader)
                    } as Map<String, PostParameterValue>,
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<MapValue>(size)
        }
    }

    data class StringValue(val value: String) : PostParameterValue(type = "string") {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The value is non-null, so the !! in the creator holds for parcels written by this
            // method.
            dest.writeString(value)
        }

        companion object CREATOR : Parcelable.Creator<StringValue> {
            override fun createFromParcel(parcel: Parcel) = StringValue(
                value = parcel.readString()!!,
            )

            override fun newArray(size: Int) = arrayOfNulls<StringValue>(size)
        }
    }

    data class FloatValue(val value: Float) : PostParameterValue(type = "float") {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // This is the only field, so read and write stay aligned with one float each.
            dest.writeFloat(value)
        }

        companion object CREATOR : Parcelable.Creator<FloatValue> {
            override fun createFromParcel(parcel: Parcel) = FloatValue(
                value = parcel.readFloat(),
            )

            override fun newArray(size: Int) = arrayOfNulls<FloatValue>(size)
        }
    }

    data class LongValue(val value: Long) : PostParameterValue(type = "long") {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(value)
        }

        companion object CREATOR : Parcelable.Creator<LongValue> {
            override fun createFromParcel(parcel: Parcel) = LongValue(
                value = parcel.readLong(),
            )

            override fun newArray(size: Int) = arrayOfNulls<LongValue>(size)
        }
    }

    data class LongListValue(val value: List<Long>) : PostParameterValue(type = "longList") {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The count is written first and each long follows. For example, [5, 7] writes 2, 5,
            // 7, and List(size) rebuilds it by calling readLong once per index in order.
            dest.writeInt(value.size)
            for (item in value) {
                dest.writeLong(item)
            }
        }

        companion object CREATOR : Parcelable.Creator<LongListValue> {
            override fun createFromParcel(parcel: Parcel) = LongListValue(
                value = List(size = parcel.readInt()) { parcel.readLong() },
            )

            override fun newArray(size: Int) = arrayOfNulls<LongListValue>(size)
        }
    }

    data class IntListValue(val value: List<Int>) : PostParameterValue(type = "intList") {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // This uses the same layout as LongListValue but with int elements, so [3] writes 1,
            // 3.
            dest.writeInt(value.size)
            for (item in value) {
                dest.writeInt(item)
            }
        }

        companion object CREATOR : Parcelable.Creator<IntListValue> {
            override fun createFromParcel(parcel: Parcel) = IntListValue(
                value = List(size = parcel.readInt()) { parcel.readInt() },
            )

            override fun newArray(size: Int) = arrayOfNulls<IntListValue>(size)
        }
    }

    data class PriceValue(val price: Long, val currencyId: Int) : PostParameterValue(type = "price") {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The price goes first as a long and the currency id follows as an int, matching the
            // read order in the creator.
            dest.writeLong(price)
            dest.writeInt(currencyId)
        }

        companion object CREATOR : Parcelable.Creator<PriceValue> {
            override fun createFromParcel(parcel: Parcel) = PriceValue(
                price = parcel.readLong(),
                currencyId = parcel.readInt(),
            )

            override fun newArray(size: Int) = arrayOfNulls<PriceValue>(size)
        }
    }

    object Empty : PostParameterValue(type = "empty") {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Empty> {
            override fun createFromParcel(parcel: Parcel): Empty {
                // The single int written by writeToParcel is consumed and discarded so the parcel
                // position stays aligned for whatever follows. The shared instance is then
                // returned.
                parcel.readInt()

                return Empty
            }

            override fun newArray(size: Int): Array<Empty?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // A fixed int is written so that Empty occupies space in the parcel; the reader only
            // skips it.
            parcel.writeInt(0x1)
        }
    }

    data class ContactsValue(
        val selectedPhones: List<String>,
        val email: String?,
    ) : PostParameterValue(type = "contacts") {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeStringList pairs with createStringArrayList on read. email is nullable, and
            // writeString and readString carry a null through unchanged.
            dest.writeStringList(selectedPhones)
            dest.writeString(email)
        }

        companion object CREATOR : Parcelable.Creator<ContactsValue> {
            override fun createFromParcel(parcel: Parcel) = ContactsValue(
                selectedPhones = parcel.createStringArrayList()!!,
                email = parcel.readString(),
            )

            override fun newArray(size: Int) = arrayOfNulls<ContactsValue>(size)
        }
    }

    data class RentTermsValue(
        val rentTermsBlocks: List<RentTermsBlock>,
    ) : PostParameterValue(type = "rent_terms") {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeInt(rentTermsBlocks.size)
                // Each block writes its fields inline, without a class name, right after the
                // count. The reader therefore calls RentTermsBlock.createFromParcel exactly that
                // many times and expects the same layout.
                rentTermsBlocks.forEach { it.writeToParcel(dest, flags) }
            }
        }

        companion object CREATOR : Parcelable.Creator<RentTermsValue> {
            override fun createFromParcel(parcel: Parcel): RentTermsValue = RentTermsValue(
                rentTermsBlocks = List(size = parcel.readInt()) { RentTermsBlock.createFromParcel(parcel) },
            )

            override fun newArray(size: Int): Array<RentTermsValue?> = arrayOfNulls(size)
        }
    }
}
