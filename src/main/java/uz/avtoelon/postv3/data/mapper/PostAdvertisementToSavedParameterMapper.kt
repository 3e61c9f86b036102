/*
 * Turns a stored advertisement's raw data map into saved parameter values that can prefill a post
 * form. `map` walks every entry of `advertisement.data`. For each key,
 * `mapDataEntryToPostParameterValue` picks a conversion: string, int, boolean, fuel by category,
 * or a composite contacts or price value built from other keys. `addAutoCarMm` then appends brand
 * and model entries read from the "auto.car.mm" list. The per-value conversions wrap their work in
 * `runCatching` and fall back to `PostParameterValue.Empty` instead of throwing.
 */
package uz.avtoelon.postv3.data.mapper

import kz.albevo.sdk.api.models.Advertisement
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValue
import uz.avtoelon.postv3.domain.model.parameter.SavedPostParameter

private const val BRAND_AND_MODEL_LIST_SIZE = 2
private const val BRAND_ONLY_LIST_SIZE = 1
private const val BRAND_INDEX = 0
private const val MODEL_INDEX = 1
/**
 * Sentinel used by `mapPriceCurrencyDataToPriceValue` when "price" is missing or does not parse as
 * a Long.
 */
private const val NO_PRICE = -1L
/**
 * Sentinel used when "price.currency" is missing or does not parse as an Int.
 */
private const val NO_CURRENCY_ID = -1
private const val COMMA_DELIMITER = ","
/**
 * An Int equal to this counts as true for "bargain"; any other Int counts as false.
 */
private const val TRUE_VALUE = 1

class PostAdvertisementToSavedParameterMapper {

    fun map(advertisement: Advertisement): List<SavedPostParameter> {
        // The result keeps the iteration order of `advertisement.data`, followed by any brand and
        // model entries that `addAutoCarMm` appends, so the list can hold "auto.car.mm" twice:
        // once as a string from this walk and once as an int from the append.
        return advertisement.data.map { entry ->
            mapToPostParameterValue(entry = entry, advertisement = advertisement)
        }
            .toMutableList()
            .addAutoCarMm(advertisement = advertisement)
    }

    private fun mapToPostParameterValue(
        entry: Map.Entry<String, Any?>,
        advertisement: Advertisement
    ): SavedPostParameter {
        // Every key produces an entry, including unknown keys, which carry
        // `PostParameterValue.Empty`.
        val value = mapDataEntryToPostParameterValue(entry, advertisement)
        return SavedPostParameter(name = entry.key, selectedValue = value)
    }

    // "auto.car.mm" holds a list of brand and, optionally, model
    private fun MutableList<SavedPostParameter>.addAutoCarMm(
        advertisement: Advertisement
    ): List<SavedPostParameter> {
        (advertisement.data["auto.car.mm"] as? List<*>)?.let { list ->
            if (isDataContainsBothBrandAndModel(list.size)) {
                // Example: data["auto.car.mm"] = [12, 345] adds "auto.car.mm" as IntValue(12) and
                // "auto.cat.mm" as IntValue(345). Each element goes through `toString`, so string
                // elements like "12" work too, while non-numeric elements become Empty.
                add(SavedPostParameter(name = "auto.car.mm", selectedValue = list[BRAND_INDEX].toIntValueOrEmptyValue()))
                add(SavedPostParameter(name = "auto.cat.mm", selectedValue = list[MODEL_INDEX].toIntValueOrEmptyValue()))
            } else if (isDataContainsOnlyBrand(list.size)) {
                // A one-element list adds only the brand; empty lists or lists of three or more
                // elements add nothing.
                add(SavedPostParameter(name = "auto.car.mm", selectedValue = list[BRAND_INDEX].toIntValueOrEmptyValue()))
            }
        }

        return this
    }

    private fun mapDataEntryToPostParameterValue(
        entry: Map.Entry<String, Any?>,
        advertisement: Advertisement
    ): PostParameterValue {
        // "contacts" and "price.currency" ignore `entry.value` and read other keys of the whole
        // advertisement instead.
        return when (entry.key) {
            "contacts" -> mapContactsDataToContactsValue(advertisement = advertisement)
            "price.currency" -> mapPriceCurrencyDataToPriceValue(advertisement = advertisement)
            "title", "text", "auto.truck.make", "auto.truck.body", "auto.bus.make", "auto.bus.body", "auto.moto.make",
            "auto.moto.body", "auto.spec.make", "auto.spec.body", "spare.name", "year", "wheel-size", "auto.run",
            "auto.car.volume", "region", "auto.car.mm" ->
                entry.value.toStringValueOrEmptyValue()
            "delivery", "auto.car.body", "auto.color", "auto.car.transm", "region.list",
            "auto.car.complectation", "spare.condition", "car.dwheel",
            "paint-condition", "wheel-disc-type", "wheel-tire-type", "wheel-height", "wheel-width", "part-type" ->
                entry.value.toIntValueOrEmptyValue()
            "bargain" -> entry.value.toBooleanValueOrEmptyValue()
            "auto.fuel" -> entry.value.mapFuel(categoryId = advertisement.category)
            else -> PostParameterValue.Empty
        }
    }

    private fun Any?.mapFuel(
        categoryId: Long
    ): PostParameterValue {
        return when (categoryId) {
            // Category id 2, which `PostCategoryIdToCategoryNameMapper` names "auto.car", keeps
            // fuel as an int id; every other category keeps it as a string.
            2L -> this.toIntValueOrEmptyValue()
            else -> this.toStringValueOrEmptyValue()
        }
    }

    private fun Any?.toIntValueOrEmptyValue(): PostParameterValue {
        return runCatching {
            // Goes through `toString`, so a null value ("null"), a decimal like "3.0" or a value
            // out of Int range all fail and yield Empty.
            PostParameterValue.IntValue(value = this.toString().toInt())
        }.getOrElse {
            PostParameterValue.Empty
        }
    }

    private fun Any?.toStringValueOrEmptyValue(): PostParameterValue {
        return runCatching {
            // A null value does not fail here: Kotlin's `toString` on null gives the text "null",
            // so it becomes StringValue("null").
            PostParameterValue.StringValue(value = this.toString())
        }.getOrElse {
            PostParameterValue.Empty
        }
    }

    private fun Any?.toBooleanValueOrEmptyValue(): PostParameterValue {
        return runCatching {
            // Only real Booleans and Ints are understood; a string such as "1" or "true" maps to
            // false, not Empty.
            val value = when (this) {
                is Boolean -> this
                is Int -> this == TRUE_VALUE
                else -> false
            }
            PostParameterValue.BooleanValue(value = value)
        }.getOrElse {
            PostParameterValue.Empty
        }
    }

    private fun mapContactsDataToContactsValue(
        advertisement: Advertisement
    ): PostParameterValue.ContactsValue {
        // A missing email gives an empty string instead of null.
        val mail = advertisement.data["email"]?.toString() ?: ""
        // Phones are split on commas without trimming, so "a, b" gives ["a", " b"], and an empty
        // string gives a single empty phone.
        val phones = advertisement.data["phone"]?.toString()?.split(COMMA_DELIMITER) ?: emptyList()

        return PostParameterValue.ContactsValue(selectedPhones = phones, email = mail)
    }

    private fun mapPriceCurrencyDataToPriceValue(
        advertisement: Advertisement
    ): PostParameterValue.PriceValue {
        // The price is read from the separate "price" key, while the currency comes from
        // "price.currency" itself.
        val price = advertisement.data["price"]?.toString()?.toLongOrNull() ?: NO_PRICE
        val priceCurrencyId = advertisement.data["price.currency"]?.toString()?.toIntOrNull() ?: NO_CURRENCY_ID

        return PostParameterValue.PriceValue(price = price, currencyId = priceCurrencyId)
    }

    /**
     * Exactly two elements means brand followed by model.
     */
    private fun isDataContainsBothBrandAndModel(dataSize: Int): Boolean {
        return dataSize == BRAND_AND_MODEL_LIST_SIZE
    }

    private fun isDataContainsOnlyBrand(dataSize: Int): Boolean {
        return dataSize == BRAND_ONLY_LIST_SIZE
    }
}
