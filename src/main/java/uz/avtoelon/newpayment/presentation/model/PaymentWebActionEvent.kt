/*
 * Ties each web page action event to its string name; the names live in private constants visible
 * only in this file.
 */
package uz.avtoelon.newpayment.presentation.model

private const val CLOSE_PAGE_EVENT = "ClosePageEvent"

private const val ANALYTICS_EVENT = "AnalyticEvent"

private const val UNDEFINED_EVENT = ""

enum class PaymentWebActionEvent(val value: String) {
    ClosePage(CLOSE_PAGE_EVENT),
    Analytics(ANALYTICS_EVENT),
    Undefined(UNDEFINED_EVENT)
}
