/*
 * Flattens saved post parameters into the key-value map sent when an advert is submitted. Most
 * parameters go through a type-based conversion, but a few names are handled specially. Contacts
 * split into phone and email keys, and price splits into currency and user price. The comment
 * switch becomes a numeric code, and rent terms and brand depend on other saved parameters. A
 * parameter with no usable value is skipped rather than stored, and the category key is dropped at
 * the end.
 */
package uz.torvilio.postv3.data.mapper

import uz.torvilio.postv3.domain.model.parameter.PostParameterValue
import uz.torvilio.postv3.domain.model.parameter.SavedPostParameter
import uz.torvilio.postv3.domain.model.parameter.asBoolean
import uz.torvilio.postv3.domain.model.parameter.asContacts
import uz.torvilio.postv3.domain.model.parameter.asFloat
import uz.torvilio.postv3.domain.model.parameter.asInt
import uz.torvilio.postv3.domain.model.parameter.asIntStringPair
import uz.torvilio.postv3.domain.model.parameter.asLong
import uz.torvilio.postv3.domain.model.parameter.asLongList
import uz.torvilio.postv3.domain.model.parameter.asPrice
import uz.torvilio.postv3.domain.model.parameter.asRentTerms
import uz.torvilio.postv3.domain.model.parameter.asString

internal class PostAdvertMapper {

    fun map(savedValues: List<SavedPostParameter>): Map<String, Any> {
        val params = mutableMapOf<String, Any>()

        for (parameter in savedValues) {
            when (parameter.name) {
                "contacts" -> {
                    // Missing contacts skip both keys; selected phones are joined into one
                    // comma-separated string.
                    val contacts = parameter.selectedValue.asContacts() ?: continue

                    params["phone"] = contacts.selectedPhones.joinToString(",")
                    // This continue only skips the email key, because the phone value has already
                    // been stored.
                    val email = contacts.email ?: continue
                    params["email"] = email
                }
                "price.currency" -> {
                    val value =
                            parameter.selectedValue.asPrice() ?: continue
                    // The currency id is stored as a string under the parameter's own name, while
                    // the amount goes under a separate key.
                    params[parameter.name] = value.currencyId.toString()
                    params["price-user"] = value.price
                }
                "comments_allowed_for" -> {
                    val value = parameter.selectedValue.asBoolean() ?: continue
                    // true is sent as 2 and false as 0, both as Long, unlike other booleans, which
                    // become "1" or "0".
                    params[parameter.name] = if (value) 2L else 0L
                }
                "rent-terms" -> {
                    // Rent terms are sent only when the saved sale-type is 1; otherwise the key is
                    // left out.
                    val rentTerms =
                            getRentTermsValue(parameter, savedValues) ?: continue

                    params[parameter.name] = rentTerms
                }
                "auto.car.mm" -> {
                    params[parameter.name] =
                            getBrandValue(parameter, savedValues) ?: continue
                }
                else -> {
                    params[parameter.name] =
                            getValue(parameter.selectedValue) ?: continue
                }
            }
        }

        // The category is sent as part of the brand value
        params.remove("auto.cat.mm")

        return params
    }

    private fun getBrandValue(
            savedBrandValue: SavedPostParameter,
            savedValues: List<SavedPostParameter>
    ): List<String>? {
        // Both the brand and the category must read as Int, or the brand key is skipped; for
        // example, brand 5 with category 3 gives ["5", "3"].
        val brandId = savedBrandValue.selectedValue.asInt()
        val categoryId = savedValues
                .find { it.name == "auto.cat.mm" }
                ?.selectedValue
                ?.asInt()

        return if (brandId != null && categoryId != null) {
            listOf(brandId.toString(), categoryId.toString())
        } else {
            null
        }
    }

    private fun getRentTermsValue(
            savedRentTermsValue: SavedPostParameter,
            savedValues: List<SavedPostParameter>
    ): List<Map<String, String>>? {
        // An empty list of blocks also yields null, so no empty array is sent.
        return if (savedValues.isSaleType()) {
            savedRentTermsValue.selectedValue
                    .asRentTerms()
                    ?.rentTermsBlocks
                    ?.map {
                        hashMapOf(
                                "prepay" to it.prepay,
                                "period" to it.period,
                                "payment" to it.payment
                        )
                    }
                    ?.takeIf { it.isNotEmpty() }
        } else {
            null
        }
    }

    /**
     * False when sale-type is absent or not an Int, so the only match is the Int value 1.
     */
    private fun List<SavedPostParameter>.isSaleType(): Boolean {
        return find {
                    it.name == "sale-type"
                }
                ?.selectedValue
                ?.asInt() == 1
    }

    /**
     * Null and any unmatched type yield null, which makes the caller skip the parameter.
     */
    private fun getValue(value: PostParameterValue?): Any? =
            when (value) {
                is PostParameterValue.IntValue -> value.asInt()
                is PostParameterValue.BooleanValue -> {
                    getValueBoolean(value)
                }
                is PostParameterValue.FloatValue -> value.asFloat()
                is PostParameterValue.StringValue -> value.asString()
                is PostParameterValue.LongValue -> value.asLong()
                is PostParameterValue.IntListValue -> {
                    getValueMap(value)
                }
                is PostParameterValue.LongListValue -> {
                    value.asLongList()
                }
                is PostParameterValue.IntStringPairValue -> {
                    value.asIntStringPair()
                }
                is PostParameterValue.PriceValue -> {
                    value.asPrice()
                }
                is PostParameterValue.RentTermsValue -> {
                    value.asRentTerms()
                }
                else -> null
            }

    /**
     * An empty list gives null; otherwise each number maps to itself as a string, so [3, 7] gives
     * {"3":"3", "7":"7"}.
     */
    private fun getValueMap(value: PostParameterValue.IntListValue): Map<String, Any>? {
        return value.value.ifEmpty {
            return null
        }.map { it.toString() to it.toString() }.toMap()
    }

    private fun getValueBoolean(value: PostParameterValue.BooleanValue): String =
            if (value.value) "1" else "0"
}
