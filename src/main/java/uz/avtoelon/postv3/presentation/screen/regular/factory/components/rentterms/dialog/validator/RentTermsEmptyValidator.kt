/*
 * Fallback validator that accepts every input, used for unrecognized rule names.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms.dialog.validator

internal class RentTermsEmptyValidator : PostRentTermsValidator {
    override fun isValid(value: String): Boolean {
        return true
    }
}
