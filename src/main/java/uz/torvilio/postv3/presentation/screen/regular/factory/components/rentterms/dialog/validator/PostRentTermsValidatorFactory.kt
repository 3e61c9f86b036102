/*
 * Turns one validator data entry into a validator. The name "minValue" yields a minimum check on
 * the entry's value, and any other name yields a validator that accepts every input.
 */
package uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms.dialog.validator

import uz.torvilio.postv3.domain.model.parameter.PostParameterValidatorData

internal class PostRentTermsValidatorFactory {

    fun getValidator(validatorData: PostParameterValidatorData): PostRentTermsValidator {
        return if (validatorData.name == "minValue") {
            RentTermsMinValueValidator(validatorData.value)
        } else {
            RentTermsEmptyValidator()
        }
    }
}
