/*
 * Receives events from the calculator page, already parsed into CreditCalculatorWebPageEvent.
 */
package uz.avtoelon.advertlist.creditcalculator.presentation

import uz.avtoelon.advertlist.creditcalculator.domain.model.CreditCalculatorWebPageEvent

interface CreditCalculatorWebViewJsEventListener {

    fun onEventReceived(webPageEvent: CreditCalculatorWebPageEvent)
}
