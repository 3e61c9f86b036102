/*
 * Decides, for the price and commons steps of posting, whether required values are still missing,
 * which hint string the inactive next button should show, and which single field should get focus.
 * All checks read one map of selected values keyed by parameter name. Rent-terms data sits under
 * "rent-terms" as a list of per-block maps, and it only matters when "sale-type" equals the
 * rent-terms sale type code. The focus checks share one latch, so across isFocus and
 * isFocusRentTerms at most one call per instance returns true.
 */
package uz.avtoelon.post.params.adapter

import androidx.annotation.CheckResult
import androidx.annotation.StringRes
import kz.albevo.sdk.api.models.Parameter
import uz.avtoelon.R
import uz.avtoelon.post.domain.model.PostStepScreen
import uz.avtoelon.post.params.SaleTypeState

private const val EMPTY_STRING = ""

internal class PostStepCheckingEmptyParamsFieldsDelegate {

    /**
     * Set by the first successful focus check and never cleared, so each instance grants focus at
     * most once.
     */
    private var isFieldFocused: Boolean = false

    /**
     * Only these names can get focus through isFocus. For "rent-terms", isEmptyField treats any
     * list value as filled, so only a missing or null value counts as empty.
     */
    private val paramsNamesForFocus = listOf(
        "price-user", "rent-terms", "year"
    )

    /**
     * Pairs of parameter name and the hint string for the inactive next button; list order decides
     * which missing field's hint wins.
     */
    private val paramsNamesForPriceScreen = listOf(
        "price-user" to R.string.layout_advert_post_price_next_invisible_button_price
    )

    private val paramsNamesRentTermsForPriceScreen = listOf(
        "period" to R.string.layout_advert_post_price_next_invisible_button_period,
        "payment" to R.string.layout_advert_post_price_next_invisible_button_payment,
    )

    private val paramsNamesForCommonsScreen = listOf(
        "year" to R.string.layout_advert_post_commons_next_invisible_button_year,
        "auto.fuel" to R.string.layout_advert_post_commons_next_invisible_button_fuel,
        "auto.car.transm" to R.string.layout_advert_post_commons_next_invisible_button_transmission,
    )

    /**
     * Returns true only when a map is given, no field has taken focus yet, the name is focusable
     * and its value is null, missing or EMPTY_STRING. A true result also closes the latch.
     */
    fun isFocus(paramName: String, selectedValues: Map<String, Any?>?): Boolean {
        return when {
            selectedValues == null -> false
            isFieldFocused -> false
            paramName !in paramsNamesForFocus -> false
            !isEmptyField(paramName, selectedValues) -> false
            else -> {
                isFieldFocused = true
                return true
            }
        }
    }

    /**
     * Shares the latch with isFocus, but succeeds only when rent terms is the chosen sale type and
     * some block holds a null or EMPTY_STRING value.
     */
    fun isFocusRentTerms(selectedValues: Map<String, Any?>?): Boolean {
        return when {
            selectedValues == null -> false
            isFieldFocused -> false
            !isSelectedSaleTypeRentTerms(selectedValues) -> false
            !isEmptyFieldRentTerms(selectedValues) -> false
            else -> {
                isFieldFocused = true
                return true
            }
        }
    }

    @StringRes
    fun getTextNextInactiveButtonPrice(selectedValues: Map<String, Any?>): Int {
        paramsNamesForPriceScreen.forEach { paramNameValue ->
            if (isEmptyField(paramNameValue.first, selectedValues)) {
                return when (paramNameValue.first) {
                    "price-user" -> paramNameValue.second
                    else -> R.string.layout_advert_post_price_next_invisible_button_default
                }
            }
        }
        return getTextInactiveButtonRentTerms(selectedValues)
    }

    @StringRes
    fun getTextNextInactiveButtonCommons(selectedValues: Map<String, Any?>): Int {
        paramsNamesForCommonsScreen.forEach { paramNameValue ->
            if (isEmptyField(paramNameValue.first, selectedValues)) {
                return when (paramNameValue.first) {
                    "auto.fuel", "year",
                    "auto.car.transm" -> paramNameValue.second
                    else -> R.string.layout_advert_post_commons_next_invisible_button_default
                }
            }
        }
        return R.string.layout_advert_post_commons_next_invisible_button_default
    }

    fun isEmptyFieldsExist(
        currentScreen: PostStepScreen,
        selectedValues: Map<String, Any?>,
    ): Boolean {
        // The when is an expression without else, so adding a PostStepScreen case needs a branch
        // here before the code compiles.
        return when (currentScreen) {
            PostStepScreen.Price -> isEmptyFieldsExistInPriceScreen(selectedValues)
            PostStepScreen.Commons -> isEmptyFieldsExistInCommonsScreen(selectedValues)
        }
    }

    /**
     * True when price-user is missing, or when rent terms is selected and any block value is null
     * or EMPTY_STRING.
     */
    private fun isEmptyFieldsExistInPriceScreen(selectedValues: Map<String, Any?>): Boolean {
        paramsNamesForPriceScreen.forEach { paramNameValue ->
            when {
                isSelectedSaleTypeRentTerms(selectedValues) && isEmptyFieldRentTerms(selectedValues) -> return true
                else -> if (isEmptyField(paramNameValue.first, selectedValues)) return true
            }
        }
        return false
    }

    private fun isEmptyFieldsExistInCommonsScreen(selectedValues: Map<String, Any?>): Boolean {
        val emptyFieldsList: List<Pair<String, Int>> = paramsNamesForCommonsScreen.filter { paramNameValue ->
            isEmptyField(paramNameValue.first, selectedValues)
        }
        return if (emptyFieldsList.isNotEmpty()) true else false
    }

    /**
     * A missing key reads as null, so absent parameters count as empty just like null or
     * EMPTY_STRING. Any other value, such as 0, counts as filled.
     */
    private fun isEmptyField(paramName: String, selectedValues: Map<String, Any?>): Boolean {
        return selectedValues[paramName] == null ||
                selectedValues[paramName] == EMPTY_STRING
    }

    @CheckResult
    private fun isEmptyFieldRentTerms(selectedValues: Map<String, Any?>): Boolean {
        // Because of type erasure the cast checks only that the value is a List. A missing or
        // non-list value gives null, and the method then returns false.
        val selectedValuesRentTermsValue = selectedValues["rent-terms"] as? List<Map<Parameter, String?>>
        if (selectedValuesRentTermsValue != null) {
            selectedValuesRentTermsValue.forEach { selectedValuesListItem ->
                val selectedValuesMapItemValueList = selectedValuesListItem.values
                // Any null or EMPTY_STRING value in any block, whatever its parameter, makes the
                // result true.
                selectedValuesMapItemValueList.forEach { selectedValuesMapItemValue ->
                    if (selectedValuesMapItemValue == null ||
                        selectedValuesMapItemValue == EMPTY_STRING
                    ) return true
                }
            }
        }
        return false
    }

    @CheckResult
    private fun isEmptyFieldRentTerms(paramName: String, selectedValues: Map<String, Any?>): Boolean {
        val selectedValuesRentTermsValue = selectedValues["rent-terms"] as? List<Map<Parameter, String?>>
        selectedValuesRentTermsValue?.forEach { selectedValuesListItem ->
            selectedValuesListItem.entries.forEach { selectedValuesListItemEntry ->
                val parameterName = selectedValuesListItemEntry.key.name
                val parameterValue = selectedValuesListItemEntry.value

                if (parameterName == paramName &&
                    (parameterValue == null || parameterValue == EMPTY_STRING)
                ) return true
            }
        }
        return false
    }

    @CheckResult
    private fun isSelectedSaleTypeRentTerms(selectedValues: Map<String, Any?>): Boolean {
        val saleTypeValue = selectedValues["sale-type"]
        // Compares the raw "sale-type" entry with the rent-terms code by equals; no conversion is
        // done.
        return SaleTypeState.RentTerms.saleTypeCode == saleTypeValue
    }

    @StringRes
    private fun getTextInactiveButtonRentTerms(selectedValues: Map<String, Any?>): Int {
        // Without rent terms selected, the default hint is returned. Otherwise the first of
        // period, then payment, that is empty in any block picks its hint.
        when {
            !isSelectedSaleTypeRentTerms(selectedValues) -> {
                return R.string.layout_advert_post_price_next_invisible_button_default
            }
            else -> {
                paramsNamesRentTermsForPriceScreen.forEach { paramNameValue ->
                    if (isEmptyFieldRentTerms(paramNameValue.first, selectedValues)) {
                        return when (paramNameValue.first) {
                            "period" -> paramNameValue.second
                            "payment" -> paramNameValue.second
                            else -> R.string.layout_advert_post_price_next_invisible_button_default
                        }
                    }
                }
                return R.string.layout_advert_post_price_next_invisible_button_default
            }
        }
    }

    fun isAutoUsedCarCategory(mCatId: Long): Boolean {
        // True only for category id 2; any other id gives false.
        return mCatId == 2L
    }
}
