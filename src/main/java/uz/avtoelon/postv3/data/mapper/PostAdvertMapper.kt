/*
 * Flattens saved post parameters into a name-to-value map for the advert request. Most parameters
 * go through a type switch that unwraps each value. Contacts, price, rent terms and the brand are
 * built into special shapes, some of them from several saved entries. The model entry is folded
 * into the brand list and then removed from the map, so its position in the saved list does not
 * matter. When two entries share a name, the later one overwrites the earlier.
 */
package uz.avtoelon.postv3.data.mapper

import uz.avtoelon.postv3.domain.model.RentTermsBlock
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.model.parameter.SavedPostParameter
import uz.avtoelon.postv3.domain.model.parameter.asContacts
import uz.avtoelon.postv3.domain.model.parameter.asFloat
import uz.avtoelon.postv3.domain.model.parameter.asInt
import uz.avtoelon.postv3.domain.model.parameter.asIntStringPair
import uz.avtoelon.postv3.domain.model.parameter.asLong
import uz.avtoelon.postv3.domain.model.parameter.asLongList
import uz.avtoelon.postv3.domain.model.parameter.asPrice
import uz.avtoelon.postv3.domain.model.parameter.asRentTerms
import uz.avtoelon.postv3.domain.model.parameter.asString

class PostAdvertMapper {
    fun map(savedValues: List<SavedPostParameter>): Map<String, Any> {
        val advert = mutableMapOf<String, Any>()
        savedValues.forEach { value ->
            when (value.name) {
                "contacts" -> {
                    // Phones are joined with commas, so two phones give "p1,p2". The email key is
                    // added only when an email is present.
                    value.selectedValue.asContacts()?.let {
                        advert["phone"] = it.selectedPhones.joinToString(",")
                        it.email?.let { email -> advert["email"] = email }
                    }
                    // return@forEach moves on to the next parameter, which skips the generic
                    // mapping below for these special cases.
                    return@forEach
                }

                "price.currency" -> {
                    value.selectedValue.asPrice()?.let {
                        // The currency id is stored under the parameter's own name, and the amount
                        // is stored under "price-user".
                        advert[value.name] = it.currencyId.toString()
                        advert["price-user"] = it.price
                    }
                    return@forEach
                }

                "rent-terms" -> {
                    getRentTermsValue(value, savedValues)?.let {
                        advert[value.name] = it
                    }
                    return@forEach
                }

                "auto.car.mm" -> {
                    getBrandValue(value, savedValues)?.let {
                        advert[value.name] = it
                    }
                    return@forEach
                }

                else -> Unit
            }
            getValue(value.selectedValue)?.let {
                advert[value.name] = it
            }
        }

        // The category value is sent as part of the brand list instead
        advert.remove("auto.cat.mm")

        return advert
    }

    private fun getBrandValue(
        savedBrandValue: SavedPostParameter,
        savedValues: List<SavedPostParameter>
    ): List<String>? {
        // The brand id may be stored as an int or as a string; any other type counts as absent.
        val brandId = when (savedBrandValue.selectedValue) {
            is PostParameterValue.IntValue -> savedBrandValue.selectedValue.asInt()
            is PostParameterValue.StringValue -> savedBrandValue.selectedValue.asString()
            else -> null
        }

        // The model id is looked up by name anywhere in the list and read as an int.
        val modelId = savedValues.firstOrNull { it.name == "auto.cat.mm" }
            ?.selectedValue
            ?.asInt()

        if (brandId == null && modelId == null) {
            return null
        }

        // For example, brand 5 and model 12 give ["5","12"], while model 12 alone gives ["12"].
        val result = mutableListOf<String>()

        if (brandId != null) {
            result.add(brandId.toString())
        }

        if (modelId != null) {
            result.add(modelId.toString())
        }

        return result
    }

    private fun getRentTermsValue(
        savedRentTermsValue: SavedPostParameter,
        savedValues: List<SavedPostParameter>
    ): List<Map<String, String>>? {
        // Rent terms are sent only when sale-type is 1; otherwise the key is left out.
        if (!isSelectedSaleType(savedValues)) {
            return null
        }

        return savedRentTermsValue.selectedValue.asRentTerms()?.rentTermsBlocks?.let {
            // This return exits getRentTermsValue itself, so an empty block list also leaves the
            // key out.
            if (it.isEmpty()) {
                return null
            }

            it.map { terms ->
                hashMapOf(
                    "prepay" to terms.prepay,
                    "period" to terms.period,
                    "payment" to terms.payment
                )
            }
        }
    }

    private fun isSelectedSaleType(savedValues: List<SavedPostParameter>): Boolean {
        return savedValues.firstOrNull { it.name == "sale-type" }
            ?.selectedValue
            ?.asInt() == 1
    }

    /**
     * Types not listed here yield null, so the caller adds no key for them.
     */
    private fun getValue(value: PostParameterValue): Any? {
        return when (value) {
            is PostParameterValue.IntValue -> value.asInt()
            is PostParameterValue.BooleanValue -> getValueBoolean(value)
            is PostParameterValue.FloatValue -> value.asFloat()
            is PostParameterValue.StringValue -> value.asString()
            is PostParameterValue.LongValue -> value.asLong()
            is PostParameterValue.IntListValue -> getValueMap(value)
            is PostParameterValue.LongListValue -> value.asLongList()
            is PostParameterValue.IntStringPairValue -> value.asIntStringPair()
            is PostParameterValue.PriceValue -> value.asPrice()
            is PostParameterValue.RentTermsValue -> value.asRentTerms()
            else -> null
        }
    }

    private fun getValueMap(value: PostParameterValue.IntListValue): Map<String, Any>? {
        val ids = value.value

        if (ids.isEmpty()) {
            return null
        }

        // Each id maps to itself as a string, so [3, 7] gives {"3":"3","7":"7"}. An empty list
        // gives null and adds no key.
        return ids.map { it.toString() to it.toString() }.toMap()
    }

    private fun getValueBoolean(value: PostParameterValue.BooleanValue): String {
        // Booleans are sent as "1" or "0" rather than as true or false.
        return if (value.value) "1" else "0"
    }
}
