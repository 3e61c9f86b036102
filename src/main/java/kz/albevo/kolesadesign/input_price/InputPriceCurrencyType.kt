/*
 * Two currency choices for a price input, and no other values.
 */
package kz.albevo.kolesadesign.input_price

enum class InputPriceCurrencyType {
    Tenge,
    Som
}
