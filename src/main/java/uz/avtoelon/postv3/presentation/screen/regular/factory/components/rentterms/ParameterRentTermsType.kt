/*
 * Identifies which of a block's three value fields was tapped.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms

enum class ParameterRentTermsType {
    Prepay,
    Period,
    Payment
}
