/*
 * Wraps AnalyticsFacade with the two account removal events, which are sent by name with no
 * parameters.
 */
package kz.albevo.account.remove.domain.analytics

import kz.albevo.analytics.core.AnalyticsFacade

private const val EVENT_ACCOUNT_REMOVE_CLICK = "account_remove_click"
private const val EVENT_ACCOUNT_REMOVE_CONFIRM = "account_remove_confirm"

class AccountRemoveAnalyticsFacade(
    private val analyticsFacade: AnalyticsFacade
) {

    fun sendAccountRemoveClickEvent() {
        analyticsFacade.sendEvent(EVENT_ACCOUNT_REMOVE_CLICK)
    }

    /**
     * Sent by the bottom dialog's view model on each tap of the remove button.
     */
    fun sendAccountRemoveConfirmEvent() {
        analyticsFacade.sendEvent(EVENT_ACCOUNT_REMOVE_CONFIRM)
    }
}
