/*
 * Builds the validation rules for each rent-terms parameter type. Prepay gets no rules, while
 * Period and Payment each get one minimum-value rule of 1 with a localized error message. Each
 * rule carries the name "minValue", which PostRentTermsValidatorFactory turns into a
 * RentTermsMinValueValidator.
 */
package uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms.dialog.validator

import android.content.res.Resources
import uz.torvilio.R
import uz.torvilio.postv3.domain.model.parameter.PostParameterValidatorData
import uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms.ParameterRentTermsType

/**
 * Kept as a string because it serves both as the rule's value and as the argument formatted into
 * the error message.
 */
private const val MIN_VALUE: String = "1"

internal class PostRentTermsValidatorDataFactory {

    fun getValidatorData(
        type: ParameterRentTermsType,
        resources: Resources
    ): List<PostParameterValidatorData> {
        return when (type) {
            ParameterRentTermsType.Prepay -> emptyList()
            ParameterRentTermsType.Period -> listOf(getMinValidatorData(resources))
            ParameterRentTermsType.Payment -> listOf(getMinValidatorData(resources))
        }
    }

    private fun getMinValidatorData(resources: Resources): PostParameterValidatorData{
        return PostParameterValidatorData(
            "minValue",
            MIN_VALUE,
            resources.getString(R.string.post_error_message_min_rent_terms, MIN_VALUE)
        )
    }

}
