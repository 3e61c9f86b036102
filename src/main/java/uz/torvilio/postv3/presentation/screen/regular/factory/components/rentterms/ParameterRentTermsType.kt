/*
 * Names the three rent term parameters that RentTermsBlockView tags its clicks with.
 */
package uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms

enum class ParameterRentTermsType {
    Prepay,
    Period,
    Payment
}
