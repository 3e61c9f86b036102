/*
 * Flattens the rent-terms entries of selected form values into indexed keys for analytics and
 * validates each term's prepay, period and payment. Both public methods act only when sale-type
 * holds the rent-terms code and rent-terms is a list; otherwise they return an empty map. Each
 * term is a map, and its keys get the term's 1-based position so the same field in two terms stays
 * distinct.
 */
package uz.avtoelon.post.params

import android.content.Context
import kz.albevo.sdk.api.models.Parameter
import uz.avtoelon.post.domain.model.RentTermsDependentParameters
import uz.avtoelon.util.AppUtils

class RentTermAdvertPostAnalyticsDelegate {

    fun getRentTermsSelectedValues(selectedValues: Map<String, Any?>): Map<String, Number> {
        if (!isRentTerms(selectedValues)) return emptyMap()

        val rentTermsSelectedValues = (selectedValues["rent-terms"] as? List<*>)
            ?: return emptyMap()

        // Each term's entries become key_n pairs, and all pairs merge into one map; for example,
        // the first term's prepay of 10 gives prepay_1 to 10.
        return rentTermsSelectedValues.flatMapIndexed { index, any ->
            val rentTerm = any as Map<String, Any?>

            rentTerm.map { entry -> createKey(key = entry.key, index = index) to entry.value }
        }.toMap() as Map<String, Number>
    }

    fun getRentTermsErrors(
        selectedValues: Map<String, Any?>,
        rentTermsDependentParameters: RentTermsDependentParameters?,
        context: Context?
    ): Map<String, String> {

        // Without dependent parameter definitions there is nothing to validate against, so no
        // errors are reported.
        if (rentTermsDependentParameters == null) return emptyMap()
        if (!isRentTerms(selectedValues)) return emptyMap()

        val rentTermsSelectedValues = (selectedValues["rent-terms"] as? List<*>)
            ?: return emptyMap()

        return getRentTermsErrors(
            rentTermsSelectedValues,
            rentTermsDependentParameters,
            context
        )
    }

    private fun getRentTermsErrors(
        rentTermsSelectedValues: List<*>,
        rentTermsDependentParameters: RentTermsDependentParameters,
        context: Context?
    ): Map<String, String> {

        val errors = mutableMapOf<String, String>()

        // Checks every term against the prepay, period and payment definitions and records only
        // fields that return a message; for example, a bad period in the second term lands under
        // period_2.
        rentTermsSelectedValues.forEachIndexed { index, any ->
            val rentTermsSelectedValue = any as Map<String, Number?>
            val prepayErrorMessage = getErrorMessage(
                rentTermsSelectedValue = rentTermsSelectedValue,
                parameterName = "prepay",
                parameter = rentTermsDependentParameters.prepay,
                context = context
            )
            val periodErrorMessage = getErrorMessage(
                rentTermsSelectedValue = rentTermsSelectedValue,
                parameterName = "period",
                parameter = rentTermsDependentParameters.period,
                context = context
            )
            val paymentErrorMessage = getErrorMessage(
                rentTermsSelectedValue = rentTermsSelectedValue,
                parameterName = "payment",
                parameter = rentTermsDependentParameters.payment,
                context = context
            )

            prepayErrorMessage?.let { errors[createKey(key = "prepay", index = index)] = it }
            periodErrorMessage?.let { errors[createKey(key = "period", index = index)] = it }
            paymentErrorMessage?.let { errors[createKey(key = "payment", index = index)] = it }
        }

        return errors
    }

    private fun getErrorMessage(
        rentTermsSelectedValue: Map<String, Number?>,
        parameterName: String,
        parameter: Parameter?,
        context: Context?
    ): String? {

        // A missing or null value passes null to the validator; otherwise the number is validated
        // as its string form.
        val parameterValue = rentTermsSelectedValue[parameterName]

        return AppUtils.validate(parameter, parameterValue?.toString(), context)
    }

    private fun isRentTerms(selectedValues: Map<String, Any?>): Boolean {
        // A missing or non-string sale-type counts as not rent terms.
        val saleType = (selectedValues["sale-type"] as? String) ?: return false

        return SaleTypeState.RentTerms.saleTypeCode == saleType
    }

    // Suffixes the key with the 1-based index so parameters with the same name in different rent terms don't collide
    private fun createKey(key: String, index: Int) = "${key}_${index + 1}"
}
