/*
 * Action events, each keyed by the string the mapper matches against.
 */
package uz.avtoelon.advertlist.creditcalculator.domain.model

@Suppress("EnumEntryName")
enum class CreditCalculatorWebActionEvent(val value: String) {
    CloseEvent("CloseEvent"),
    CloseBottomSheetEvent("CloseBottomSheetEvent"),
    ErrorEvent("ErrorEvent"),
    /**
     * Value differs from the entry name.
     */
    Analytics("AnalyticEvent"),
    CallButtonClickEvent("CallButtonClickEvent"),
    Undefined("")
}
