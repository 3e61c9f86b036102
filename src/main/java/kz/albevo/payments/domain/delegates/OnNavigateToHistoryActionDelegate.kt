/*
 * Holds a replaceable strategy for navigating to history; handle runs whichever one is assigned,
 * and the empty strategy is used until callers set their own.
 */
package kz.albevo.payments.domain.delegates

import kz.albevo.payments.stategies.success.EmptyNavigateToHistoryActionStrategy
import kz.albevo.payments.stategies.success.OnNavigateToHistoryActionStrategy

class OnNavigateToHistoryActionDelegate {

    var navigateToHistoryActionStrategy: OnNavigateToHistoryActionStrategy = EmptyNavigateToHistoryActionStrategy

    fun handle() {
        navigateToHistoryActionStrategy.execute()
    }
}
