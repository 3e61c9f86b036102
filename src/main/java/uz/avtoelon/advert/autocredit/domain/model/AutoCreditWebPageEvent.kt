/*
 * Pairs a mapped web page action with the payload it carried.
 */
package uz.avtoelon.advert.autocredit.domain.model

data class AutoCreditWebPageEvent(
    val actionName: AutoCreditWebActionEvent,
    val payloadData: AutoCreditWebPayloadData
)
