/*
 * Receives each page event after it has been parsed; the view model implements it.
 */
package uz.avtoelon.advert.autocredit.presentation

import uz.avtoelon.advert.autocredit.domain.model.AutoCreditWebPageEvent

interface AutoCreditWebViewJsEventListener {

    fun onEventReceived(webPageEvent: AutoCreditWebPageEvent)
}
