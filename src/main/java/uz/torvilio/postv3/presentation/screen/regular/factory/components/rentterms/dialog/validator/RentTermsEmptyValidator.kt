/*
 * Validator that accepts every input, used for any rule whose name the factory does not recognize.
 */
package uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms.dialog.validator

internal class RentTermsEmptyValidator : PostRentTermsValidator {

    override fun isValid(value: String): Boolean {
        return true
    }
}
