/*
 * Pairs a resolved action event with its payload data.
 */
package uz.avtoelon.advertlist.creditcalculator.domain.model

data class CreditCalculatorWebPageEvent(
    val actionName: CreditCalculatorWebActionEvent,
    val payloadData: CreditCalculatorWebPayloadData,
)
