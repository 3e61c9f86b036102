/*
 * Builds the list of validation rule descriptors for each rent-terms field type. Prepay gets no
 * rules, while Period and Payment each get one minimum-value rule whose error text comes from
 * resources.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms.dialog.validator

import android.content.res.Resources
import uz.avtoelon.R
import uz.avtoelon.postv3.domain.model.parameter.PostParameterValidatorData
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms.ParameterRentTermsType

internal class PostRentTermsValidatorDataFactory {
    fun getValidatorData(type: ParameterRentTermsType, resources: Resources): List<PostParameterValidatorData> = when (type) {
        ParameterRentTermsType.Prepay -> emptyList()
        ParameterRentTermsType.Period -> listOf(
            getMinValidatorData(resources),
        )
        ParameterRentTermsType.Payment -> listOf(
            getMinValidatorData(resources),
        )
    }

    /**
     * The name must match the "minValue" key that PostRentTermsValidatorFactory switches on. Both
     * the value and the formatted message use MIN_VALUE, so the shown limit matches the checked
     * limit.
     */
    private fun getMinValidatorData(resources: Resources): PostParameterValidatorData {
        return PostParameterValidatorData(
            name = "minValue",
            value = MIN_VALUE,
            errorMessage = resources.getString(R.string.post_error_message_min_rent_terms, MIN_VALUE),
        )
    }
}
