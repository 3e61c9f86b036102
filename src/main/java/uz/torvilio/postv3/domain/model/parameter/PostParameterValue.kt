/*
 * Models one parameter value of a post as a closed set of typed variants, each tagged with a short
 * type string and able to travel through an Android Parcel. Each variant's writeToParcel writes
 * its fields in a fixed order, and its companion CREATOR reads them back in exactly that order, so
 * the writer and reader of a variant must always change together. The variants hold single
 * scalars, lists, pairs, a price with a currency id, rent term blocks, contacts, or a string-keyed
 * map of further values. MapValue nests any other variant by having the Parcel record each child's
 * class name, so a whole tree of values can be parceled in one call.
 */
package uz.torvilio.postv3.domain.model.parameter

import android.os.Parcel
import android.os.Parcelable
import uz.torvilio.postv3.domain.model.RentTermsBlock

/**
 * The type string is kept on every variant but is never written by the writeToParcel methods shown
 * here. The reader therefore learns which variant to rebuild from outside the data, for example
 * from the class name that writeParcelable records in MapValue.
 */
sealed class PostParameterValue(val type: String) : Parcelable {
    /**
     * Empty has no fields but still writes one int marker. Its reader consumes one int, ignores
     * the value and returns the single shared instance, so any data after it in the same Parcel
     * stays aligned.
     */
    object Empty : PostParameterValue("empty") {

        @JvmField
        val CREATOR: Parcelable.Creator<Empty> = object : Parcelable.Creator<Empty> {
            override fun createFromParcel(parcel: Parcel): Empty {
                // This read only advances past the marker written by writeToParcel; leaving it out
                // would shift every later read by one int.
                parcel.readInt()
                return Empty
            }

            override fun newArray(size: Int): Array<Empty?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Zero, which every variant returns, states that the parceled data holds no file
         * descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }
    }

    data class IntValue(val value: Int) : PostParameterValue("int") {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<IntValue> = object : Parcelable.Creator<IntValue> {
                override fun createFromParcel(parcel: Parcel): IntValue {
                    return IntValue(parcel.readInt())
                }

                override fun newArray(size: Int): Array<IntValue?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(value)
        }
    }

    data class StringValue(val value: String) : PostParameterValue("string") {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<StringValue> = object : Parcelable.Creator<StringValue> {
                override fun createFromParcel(parcel: Parcel): StringValue {
                    // The !! holds because writeToParcel always writes the non-null value. If the
                    // Parcel were positioned at a null string, this line would throw instead of
                    // building a StringValue.
                    return StringValue(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<StringValue?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(value)
        }
    }

    data class FloatValue(val value: Float) : PostParameterValue("float") {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FloatValue> = object : Parcelable.Creator<FloatValue> {
                override fun createFromParcel(parcel: Parcel): FloatValue {
                    return FloatValue(parcel.readFloat())
                }

                override fun newArray(size: Int): Array<FloatValue?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeFloat(value)
        }
    }

    data class LongValue(val value: Long) : PostParameterValue("long") {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LongValue> = object : Parcelable.Creator<LongValue> {
                override fun createFromParcel(parcel: Parcel): LongValue {
                    return LongValue(parcel.readLong())
                }

                override fun newArray(size: Int): Array<LongValue?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeLong(value)
        }
    }

    data class BooleanValue(val value: Boolean) : PostParameterValue("boolean") {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BooleanValue> = object : Parcelable.Creator<BooleanValue> {
                override fun createFromParcel(parcel: Parcel): BooleanValue {
                    // Booleans travel as an int, with true written as 1 and false as 0. On read,
                    // any non-zero int counts as true, so a stored 5 also gives
                    // BooleanValue(true).
                    return BooleanValue(parcel.readInt() != 0)
                }

                override fun newArray(size: Int): Array<BooleanValue?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(if (value) 1 else 0)
        }
    }

    data class IntListValue(val value: List<Int>) : PostParameterValue("intList") {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<IntListValue> = object : Parcelable.Creator<IntListValue> {
                override fun createFromParcel(parcel: Parcel): IntListValue {
                    // The layout is a count followed by that many ints, so [4, 7] is written as 2,
                    // 4, 7. The reader loops that count, which is why the size has to come first.
                    val size = parcel.readInt()
                    val list = mutableListOf<Int>()
                    // An empty list writes only the count 0, so repeat runs zero times and an
                    // empty list comes back.
                    repeat(size) { list.add(parcel.readInt()) }
                    return IntListValue(list)
                }

                override fun newArray(size: Int): Array<IntListValue?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(value.size)
            value.forEach { out.writeInt(it) }
        }
    }

    data class LongListValue(val value: List<Long>) : PostParameterValue("longList") {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LongListValue> = object : Parcelable.Creator<LongListValue> {
                override fun createFromParcel(parcel: Parcel): LongListValue {
                    // This uses the same count-prefixed layout as IntListValue, except that the
                    // elements are longs: [5L] is written as the int 1 followed by the long 5.
                    val size = parcel.readInt()
                    val list = mutableListOf<Long>()
                    repeat(size) { list.add(parcel.readLong()) }
                    return LongListValue(list)
                }

                override fun newArray(size: Int): Array<LongListValue?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(value.size)
            value.forEach { out.writeLong(it) }
        }
    }

    data class IntPairValue(val first: Int, val second: Int) : PostParameterValue("intPair") {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<IntPairValue> = object : Parcelable.Creator<IntPairValue> {
                override fun createFromParcel(parcel: Parcel): IntPairValue {
                    // Kotlin evaluates constructor arguments left to right, so the first readInt
                    // fills first and the second fills second, matching the write order.
                    return IntPairValue(parcel.readInt(), parcel.readInt())
                }

                override fun newArray(size: Int): Array<IntPairValue?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(first)
            out.writeInt(second)
        }
    }

    data class IntStringPairValue(val first: Int, val second: String) : PostParameterValue("intPair") {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<IntStringPairValue> = object : Parcelable.Creator<IntStringPairValue> {
                override fun createFromParcel(parcel: Parcel): IntStringPairValue {
                    // The int is read before the string to mirror writeToParcel. As in
                    // StringValue, the !! relies on second being non-null when it was written.
                    return IntStringPairValue(parcel.readInt(), parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<IntStringPairValue?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(first)
            out.writeString(second)
        }
    }

    data class PriceValue(val price: Long, val currencyId: Int) : PostParameterValue("price") {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PriceValue> = object : Parcelable.Creator<PriceValue> {
                override fun createFromParcel(parcel: Parcel): PriceValue {
                    // The price is a long written before the int currency id. Swapping the read
                    // order would misread both fields and leave the Parcel position off by four
                    // bytes.
                    return PriceValue(parcel.readLong(), parcel.readInt())
                }

                override fun newArray(size: Int): Array<PriceValue?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeLong(price)
            out.writeInt(currencyId)
        }
    }

    data class RentTermsValue(
        val rentTermsBlocks: List<RentTermsBlock>,
    ) : PostParameterValue("rent_terms") {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RentTermsValue> = object : Parcelable.Creator<RentTermsValue> {
                override fun createFromParcel(parcel: Parcel): RentTermsValue {
                    val size = parcel.readInt()
                    val blocks = mutableListOf<RentTermsBlock>()
                    repeat(size) {
                        // Blocks are written through RentTermsBlock.writeToParcel without a class
                        // name, so they must be read straight through RentTermsBlock.CREATOR. The
                        // count written first tells how many to read.
                        blocks.add(RentTermsBlock.CREATOR.createFromParcel(parcel))
                    }
                    return RentTermsValue(blocks)
                }

                override fun newArray(size: Int): Array<RentTermsValue?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(rentTermsBlocks.size)
            rentTermsBlocks.forEach {
                // The caller's flags are passed unchanged to each block.
                it.writeToParcel(out, flags)
            }
        }
    }

    data class ContactsValue(
        val selectedPhones: List<String>,
        val email: String?,
    ) : PostParameterValue("contacts") {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ContactsValue> = object : Parcelable.Creator<ContactsValue> {
                override fun createFromParcel(parcel: Parcel): ContactsValue {
                    // The phones use the Parcel's own string-list format, which stores its own
                    // length. The !! holds because writeToParcel always writes the non-null
                    // selectedPhones.
                    val selectedPhones = parcel.createStringArrayList()!!
                    // email may be null. writeString and readString both carry a null through, so
                    // no assertion is used here.
                    val email = parcel.readString()
                    return ContactsValue(selectedPhones, email)
                }

                override fun newArray(size: Int): Array<ContactsValue?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeStringList(selectedPhones)
            out.writeString(email)
        }
    }

    data class MapValue(val value: Map<String, PostParameterValue>) : PostParameterValue("array") {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MapValue> = object : Parcelable.Creator<MapValue> {
                // The suppression covers the cast at the end. That cast is unchecked, so the
                // entries are not verified against the declared non-null types.
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): MapValue {
                    val size = parcel.readInt()
                    // The map uses nullable types because readString and readParcelable both
                    // return nullable results. mutableMapOf keeps entries in insertion order, so
                    // they come back in the order they were written.
                    val map = mutableMapOf<String?, PostParameterValue?>()

                    repeat(size) {
                        val key = parcel.readString()
                        // writeParcelable stored the value's class name ahead of its data.
                        // readParcelable uses that name and this class loader to find the matching
                        // CREATOR, so a nested MapValue or any other variant rebuilds itself
                        // recursively.
                        val postParameterValue = parcel.readParcelable<PostParameterValue>(MapValue::class.java.classLoader)
                        // Keys come from a Map on the write side, so each key appears once. An
                        // empty map writes only the count 0 and reads back as an empty MapValue.
                        map[key] = postParameterValue
                    }

                    return MapValue(map as Map<String, PostParameterValue>)
                }

                override fun newArray(size: Int): Array<MapValue?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The size goes first so the reader knows how many key and value pairs follow. The
            // entries are then written in the map's own iteration order.
            out.writeInt(value.size)
            value.forEach {
                out.writeString(it.key)
                // Unlike the other variants, children are written with writeParcelable rather than
                // writeToParcel, because the map's values can be any variant and the reader needs
                // the recorded class to pick a CREATOR.
                out.writeParcelable(it.value, flags)
            }
        }
    }
}
