/*
 * Decides whether the Price and Commons post screens still have unfilled parameters, which field
 * should get focus first, and which string resource the inactive next button shows. Values arrive
 * as a map from parameter name to selected value, and a value counts as empty when it is absent,
 * null or the empty string. Rent-terms values are a list of blocks, each mapping a Parameter to
 * its value, and are checked only when "sale-type" holds the rent-terms sale type code. The
 * isFieldFocused flag is set by the first successful focus call and nothing here resets it, so at
 * most one focus request per instance returns true.
 */
package uz.torvilio.post.params.adapter

import kz.albevo.sdk.api.models.Parameter
import uz.torvilio.R
import uz.torvilio.post.domain.model.PostStepScreen
import uz.torvilio.post.params.SaleTypeState

private const val EMPTY_STRING = ""

class PostStepCheckingEmptyParamsFieldsDelegate {

    /**
     * Shared between isFocus and isFocusRentTerms. Once either sets it, both return false for the
     * rest of this instance's life.
     */
    private var isFieldFocused = false

    private val paramsNamesForFocus = listOf(
        "price-user",
        "rent-terms",
        "year"
    )
    private val paramsNamesForPriceScreen = listOf(
        "price-user" to R.string.layout_advert_post_price_next_invisible_button_price,
    )
    private val paramsNamesRentTermsForPriceScreen = listOf(
        "period" to R.string.layout_advert_post_price_next_invisible_button_period,
        "payment" to R.string.layout_advert_post_price_next_invisible_button_payment
    )
    private val paramsNamesForCommonsScreen = listOf(
        "year" to R.string.layout_advert_post_commons_next_invisible_button_year,
        "auto.fuel" to R.string.layout_advert_post_commons_next_invisible_button_fuel,
        "auto.car.transm" to R.string.layout_advert_post_commons_next_invisible_button_transmission
    )

    /**
     * Returns true only for the first call that finds a focus-eligible parameter empty, for
     * example "year" missing from the map. Later calls return false even when other fields are
     * empty.
     */
    fun isFocus(paramName: String, selectedValues: Map<String, Any>?): Boolean {
        if (selectedValues == null) {
            return false
        }
        if (isFieldFocused) {
            return false
        }
        if (paramName !in paramsNamesForFocus) {
            return false
        }
        if (!isEmptyField(paramName, selectedValues)) {
            return false
        }
        isFieldFocused = true
        return true
    }

    /**
     * Uses the same latch as isFocus. It is true only when rent terms are the selected sale type
     * and some block holds a null or empty value.
     */
    fun isFocusRentTerms(selectedValues: Map<String, Any>?): Boolean {
        if (selectedValues == null) {
            return false
        }
        if (isFieldFocused) {
            return false
        }
        if (!isSelectedSaleTypeRentTerms(selectedValues)) {
            return false
        }
        if (!isEmptyFieldRentTerms(selectedValues)) {
            return false
        }
        isFieldFocused = true
        return true
    }

    /**
     * "price-user" is checked first. If it is filled, the result comes from the rent-terms lookup,
     * which gives the default text unless rent terms are selected and a period or payment value is
     * empty.
     */
    fun getTextNextInactiveButtonPrice(selectedValues: Map<String, Any>): Int {
        for (currentField in paramsNamesForPriceScreen) {
            val isEmpty = isEmptyField(currentField.first, selectedValues)
            if (isEmpty) {
                return if (currentField.first == "price-user") {
                    currentField.second
                } else {
                    R.string.layout_advert_post_price_next_invisible_button_default
                }
            }
        }
        return getTextInactiveButtonRentTerms(selectedValues)
    }

    /**
     * Returns the text for the first empty field in the order year, fuel, transmission. For
     * example, a filled year and a missing fuel give the fuel text, and when all three are filled
     * the default text is returned.
     */
    fun getTextNextInactiveButtonCommons(selectedValues: Map<String, Any>): Int {
        val firstOrNull = paramsNamesForCommonsScreen.firstOrNull {
            isEmptyField(it.first, selectedValues)
        } ?: return R.string.layout_advert_post_commons_next_invisible_button_default

        return when (firstOrNull.first) {
            "auto.car.transm" -> firstOrNull.second
            "auto.fuel" -> firstOrNull.second
            "year" -> firstOrNull.second
            else -> R.string.layout_advert_post_commons_next_invisible_button_default
        }
    }

    /**
     * The when is the return value, so it must cover every PostStepScreen value.
     */
    fun isEmptyFieldsExist(
        currentScreen: PostStepScreen,
        selectedValues: Map<String, Any>
    ) = when (currentScreen) {
        PostStepScreen.Price -> {
            isEmptyFieldsExistInPriceScreen(selectedValues)
        }
        PostStepScreen.Commons -> {
            isEmptyFieldsExistInCommonsScreen(selectedValues)
        }
    }

    /**
     * The rent-terms check does not depend on the loop field. With the single price field,
     * rent-term blocks are checked before "price-user".
     */
    private fun isEmptyFieldsExistInPriceScreen(selectedValues: Map<String, Any>): Boolean {
        for (currentField in paramsNamesForPriceScreen) {
            if (isSelectedSaleTypeRentTerms(selectedValues)) {
                if (isEmptyFieldRentTerms(selectedValues)) {
                    return true
                }
            }
            if (isEmptyField(currentField.first, selectedValues)) {
                return true
            }
        }
        return false
    }

    private fun isEmptyFieldsExistInCommonsScreen(selectedValues: Map<String, Any>): Boolean {
        return paramsNamesForCommonsScreen.any { isEmptyField(it.first, selectedValues) }
    }

    /**
     * Compares the raw map value, so whitespace such as " " or a non-string value counts as
     * filled.
     */
    private fun isEmptyField(paramName: String, selectedValues: Map<String, Any>): Boolean {
        return selectedValues[paramName] == null || EMPTY_STRING == selectedValues[paramName]
    }

    /**
     * The unchecked cast gives null for a non-list "rent-terms" entry, and then no empty value is
     * reported. Any null or "" value in any block returns true, and an empty list returns false.
     */
    private fun isEmptyFieldRentTerms(selectedValues: Map<String, Any>): Boolean {
        val rentTermsBlocks = selectedValues["rent-terms"] as? List<Map<*, *>>
        rentTermsBlocks?.forEach { block ->
            block.values.forEach { value ->
                if (value == null || value == "") return true
            }
        }
        return false
    }

    /**
     * Checks only entries whose Parameter key has the given name, across all blocks. Keys are cast
     * to Parameter, so a block keyed by anything else throws ClassCastException.
     */
    private fun isEmptyFieldRentTerms(
        paramName: String,
        selectedValues: Map<String, Any>
    ): Boolean {
        val rentTermsBlocks = selectedValues["rent-terms"] as? List<Map<*, *>>
        rentTermsBlocks?.forEach { block ->
            block.entries.forEach { entry ->
                val blockParameter = entry.key as Parameter
                val blockParameterValue = entry.value
                if (blockParameter.name == paramName
                    && (blockParameterValue == null || blockParameterValue == "")
                ) return true
            }
        }
        return false
    }

    /**
     * False when "sale-type" is absent or holds any other code.
     */
    private fun isSelectedSaleTypeRentTerms(selectedValues: Map<String, Any>) =
        SaleTypeState.RentTerms.saleTypeCode == selectedValues["sale-type"]

    /**
     * Gives the default text when the sale type is not rent terms. Otherwise it returns the text
     * for the first of period, then payment, that is empty in any block.
     */
    private fun getTextInactiveButtonRentTerms(selectedValues: Map<String, Any>): Int {
        if (!isSelectedSaleTypeRentTerms(selectedValues)) {
            return R.string.layout_advert_post_price_next_invisible_button_default
        }

        for (field in paramsNamesRentTermsForPriceScreen) {
            val isEmpty = isEmptyFieldRentTerms(field.first, selectedValues)
            if (isEmpty) {
                return when (field.first) {
                    "period" -> field.second
                    "payment" -> field.second
                    else -> R.string.layout_advert_post_price_next_invisible_button_default
                }
            }
        }
        return R.string.layout_advert_post_price_next_invisible_button_default
    }

    fun isAutoUsedCarCategory(mCatId: Long): Boolean {
        return mCatId == 2L
    }
}
