/*
 * Contract for checking one rent-terms text entry and reporting whether it passes.
 */
package uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms.dialog.validator

interface PostRentTermsValidator {
    fun isValid(value: String): Boolean
}
