/*
 * Contract for checking whether one rent-terms input string passes a rule.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms.dialog.validator

internal interface PostRentTermsValidator {
    fun isValid(value: String): Boolean
}
