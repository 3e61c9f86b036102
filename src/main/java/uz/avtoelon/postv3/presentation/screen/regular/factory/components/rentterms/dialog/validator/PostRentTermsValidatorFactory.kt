/*
 * Turns one rule descriptor into a validator by its name. "minValue" yields a minimum check on the
 * descriptor's value, and any other name yields an always-passing validator.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms.dialog.validator

import uz.avtoelon.postv3.domain.model.parameter.PostParameterValidatorData

internal class PostRentTermsValidatorFactory {
    fun getValidator(validatorData: PostParameterValidatorData): PostRentTermsValidator {
        return when (validatorData.name) {
            "minValue" -> RentTermsMinValueValidator(validatorData.value)
            else -> RentTermsEmptyValidator()
        }
    }
}
