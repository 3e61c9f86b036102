/*
 * Defines string tags for value kinds, along with extensions on PostParameterValue that check the
 * type. Each asX accessor returns the wrapped payload when the receiver is the matching subtype,
 * and null otherwise. Callers can therefore probe a value without an explicit cast.
 * getSimpleValueOrNull picks the accessor that matches the receiver's subtype and returns null for
 * any subtype it does not list.
 */
@file:JvmName("PostParameterValueKt")

package uz.avtoelon.postv3.domain.model.parameter

const val ARRAY_VALUE_TYPE = "array"
const val BOOLEAN_VALUE_TYPE = "boolean"
const val EMPTY_VALUE_TYPE = "empty"
const val FLOAT_VALUE_TYPE = "float"
const val INT_VALUE_TYPE = "int"
const val INT_LIST_VALUE_TYPE = "intList"
const val LONG_VALUE_TYPE = "long"
const val LONG_LIST_VALUE_TYPE = "longList"
const val INT_PAIR_VALUE_TYPE = "intPair"
const val PRICE_VALUE_TYPE = "price"
const val RENT_TERMS_VALUE_TYPE = "rent_terms"
const val CONTACTS_VALUE_TYPE = "contacts"
const val STRING_VALUE_TYPE = "string"

/**
 * Only null and Empty count as empty. Any other subtype counts as non-empty, so a StringValue that
 * holds an empty string still returns false.
 */
fun PostParameterValue?.isNullOrEmpty(): Boolean {
    return this == null || this is PostParameterValue.Empty
}

fun PostParameterValue.asMap(): Map<String, PostParameterValue>? {
    return if (this is PostParameterValue.MapValue) value else null
}

fun PostParameterValue.asInt(): Int? {
    return if (this is PostParameterValue.IntValue) value else null
}

fun PostParameterValue.asFloat(): Float? {
    return if (this is PostParameterValue.FloatValue) value else null
}

fun PostParameterValue.asBoolean(): Boolean? {
    return if (this is PostParameterValue.BooleanValue) value else null
}

fun PostParameterValue.asString(): String? {
    return if (this is PostParameterValue.StringValue) value else null
}

fun PostParameterValue.asLong(): Long? {
    return if (this is PostParameterValue.LongValue) value else null
}

fun PostParameterValue.asIntList(): List<Int>? {
    return if (this is PostParameterValue.IntListValue) value else null
}

fun PostParameterValue.asLongList(): List<Long>? {
    return if (this is PostParameterValue.LongListValue) value else null
}

/**
 * Builds a new Pair from the subtype's first and second properties instead of returning a stored
 * object.
 */
fun PostParameterValue.asIntPair(): Pair<Int, Int>? {
    return if (this is PostParameterValue.IntPairValue) first to second else null
}

fun PostParameterValue.asIntStringPair(): Pair<Int, String>? {
    return if (this is PostParameterValue.IntStringPairValue) first to second else null
}

/**
 * Price, rent terms and contacts return the receiver itself, narrowed to its subtype, so callers
 * read its fields directly.
 */
fun PostParameterValue.asPrice(): PostParameterValue.PriceValue? {
    return if (this is PostParameterValue.PriceValue) this else null
}

fun PostParameterValue.asRentTerms(): PostParameterValue.RentTermsValue? {
    return if (this is PostParameterValue.RentTermsValue) this else null
}

fun PostParameterValue.asContacts(): PostParameterValue.ContactsValue? {
    return if (this is PostParameterValue.ContactsValue) this else null
}

/**
 * The result type is Any?, so callers must check the runtime type: a MapValue gives a Map, the
 * pair subtypes give a Pair, and price, rent terms and contacts give the subtype object. Empty and
 * any subtype not listed fall through to else and give null.
 */
fun PostParameterValue.getSimpleValueOrNull(): Any? =
    when (this) {
        is PostParameterValue.MapValue -> asMap()
        is PostParameterValue.IntValue -> asInt()
        is PostParameterValue.BooleanValue -> asBoolean()
        is PostParameterValue.FloatValue -> asFloat()
        is PostParameterValue.StringValue -> asString()
        is PostParameterValue.LongValue -> asLong()
        is PostParameterValue.IntListValue -> asIntList()
        is PostParameterValue.LongListValue -> asLongList()
        is PostParameterValue.IntPairValue -> asIntPair()
        is PostParameterValue.IntStringPairValue -> asIntStringPair()
        is PostParameterValue.PriceValue -> asPrice()
        is PostParameterValue.RentTermsValue -> asRentTerms()
        is PostParameterValue.ContactsValue -> asContacts()
        else -> null
    }
