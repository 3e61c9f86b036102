/*
 * Reasons a price fails validation: missing, or below the minimum.
 */
package uz.avtoelon.balancetopup.domain.model

enum class PriceValidationErrorType {
    EMPTY_PRICE, LESS_THAN_MINIMUM_PRICE
}
