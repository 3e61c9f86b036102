/*
 * Domain payload where text, name and phone are non-null and params may be null.
 */
package uz.avtoelon.advertlist.creditcalculator.domain.model

data class CreditCalculatorWebPayloadData(
    val text: String,
    val name: String,
    val params: Map<String, Any?>?,
    val phone: String,
)
