/*
 * Maps an action-event string to its enum entry.
 */
package uz.avtoelon.advertlist.creditcalculator.domain.mapper

import uz.avtoelon.advertlist.creditcalculator.domain.model.CreditCalculatorWebActionEvent

class CreditCalculatorWebViewActionEventMapper {

    fun map(actionEvent: String): CreditCalculatorWebActionEvent {
        // Matches on value, not enum name: "AnalyticEvent" gives Analytics, and unmatched strings
        // give Undefined.
        return enumValues<CreditCalculatorWebActionEvent>().find {
            it.value == actionEvent
        } ?: CreditCalculatorWebActionEvent.Undefined
    }
}
