/*
 * Models a post parameter's selected value as a closed set of kinds, from single numbers and
 * strings to composite price, rent, contact and nested map values. Extension functions read a
 * value back: each as* accessor casts to one kind and yields null for any other, and
 * getSimpleValueOrNull picks the matching accessor for whatever kind it is given.
 */
package uz.torvilio.postv3.domain.model.parameter

const val STRING_VALUE_TYPE = "string"

const val EMPTY_VALUE_TYPE = "empty"
const val PRICE_VALUE_TYPE = "price"
const val RENT_TERMS_VALUE_TYPE = "rent_terms"
const val CONTACTS_VALUE_TYPE = "contacts"
const val INT_PAIR_VALUE_TYPE = "intPair"
const val INT_LIST_VALUE_TYPE = "intList"
const val LONG_LIST_VALUE_TYPE = "longList"
const val INT_VALUE_TYPE = "int"
const val ARRAY_VALUE_TYPE = "array"
const val LONG_VALUE_TYPE = "long"
const val FLOAT_VALUE_TYPE = "float"
const val BOOLEAN_VALUE_TYPE = "boolean"

/**
 * Sealed, so the kinds below are the only ones; Empty marks no selection, while several kinds also
 * allow a null payload.
 */
sealed interface PostParameterValue {
    data object Empty : PostParameterValue
    data class IntValue(val value: Int) : PostParameterValue
    data class IntStringPairValue(val first: Int, val second: String) : PostParameterValue
    /**
     * Entries may map to null or to further values, so maps can nest.
     */
    data class MapValue(val value: Map<String, PostParameterValue?>?) : PostParameterValue
    data class BooleanValue(val value: Boolean) : PostParameterValue
    data class LongValue(val value: Long) : PostParameterValue
    data class FloatValue(val value: Float) : PostParameterValue
    data class StringValue(val value: String?) : PostParameterValue
    data class IntListValue(val value: List<Int>?) : PostParameterValue
    data class LongListValue(val value: List<Long>?) : PostParameterValue
    data class IntPairValue(val first: Int, val second: Int) : PostParameterValue
    data class PriceValue(val value: Int, val currencyId: Int?) : PostParameterValue
    data class RentTermsValue(val rent: Int?, val deposit: Int?) : PostParameterValue
    data class ContactsValue(val phone: String, val email: String) : PostParameterValue
}

/**
 * Only null and Empty count here; StringValue("") or IntListValue(null) is not empty.
 */
fun PostParameterValue?.isNullOrEmpty() = this == null || this is PostParameterValue.Empty

fun PostParameterValue.asInt(): Int? = (this as? PostParameterValue.IntValue)?.value

fun PostParameterValue.asFloat() = (this as? PostParameterValue.FloatValue)?.value

fun PostParameterValue.asBoolean() = (this as? PostParameterValue.BooleanValue)?.value

/**
 * Returns null both for a different kind and for StringValue(null), so a null result does not tell
 * the two apart.
 */
fun PostParameterValue.asString() = (this as? PostParameterValue.StringValue)?.value

fun PostParameterValue.asLong() = (this as? PostParameterValue.LongValue)?.value

fun PostParameterValue.asIntList() = (this as? PostParameterValue.IntListValue)?.value

fun PostParameterValue.asLongList() = (this as? PostParameterValue.LongListValue)?.value

/**
 * Unwraps into a Kotlin Pair, e.g. IntPairValue(3, 7) gives 3 to 7.
 */
fun PostParameterValue.asIntPair() = (this as? PostParameterValue.IntPairValue)?.let { it.first to it.second }

fun PostParameterValue.asIntStringPair() =
    (this as? PostParameterValue.IntStringPairValue)?.let { it.first to it.second }

/**
 * Returns the wrapper itself rather than unpacking it, as the rent terms and contacts accessors
 * also do.
 */
fun PostParameterValue.asPrice() = (this as? PostParameterValue.PriceValue)

fun PostParameterValue.asRentTerms() = (this as? PostParameterValue.RentTermsValue)

fun PostParameterValue.asContacts() = (this as? PostParameterValue.ContactsValue)

/**
 * Empty falls to else and gives null. Composite kinds come back as their wrapper, pairs as Kotlin
 * Pair, and maps with inner values still wrapped, so callers must check the runtime type of the
 * result.
 */
fun PostParameterValue.getSimpleValueOrNull(): Any? = when (this) {
    is PostParameterValue.ContactsValue -> asContacts()
    is PostParameterValue.RentTermsValue -> asRentTerms()
    is PostParameterValue.PriceValue -> asPrice()
    is PostParameterValue.LongListValue -> asLongList()
    is PostParameterValue.IntListValue -> asIntList()
    is PostParameterValue.IntPairValue -> asIntPair()
    is PostParameterValue.IntStringPairValue -> asIntStringPair()
    is PostParameterValue.IntValue -> asInt()
    is PostParameterValue.LongValue -> asLong()
    is PostParameterValue.FloatValue -> asFloat()
    is PostParameterValue.StringValue -> asString()
    is PostParameterValue.BooleanValue -> asBoolean()
    is PostParameterValue.MapValue -> asMap()
    else -> null
}

/**
 * A MapValue holding a null map also yields null.
 */
fun PostParameterValue.asMap() = (this as? PostParameterValue.MapValue)?.value
