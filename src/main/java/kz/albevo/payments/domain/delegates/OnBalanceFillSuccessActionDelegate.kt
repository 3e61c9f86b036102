/*
 * Holds a replaceable success strategy and runs it on handle, using the empty strategy until
 * another is assigned.
 */
package kz.albevo.payments.domain.delegates

import kz.albevo.payments.stategies.success.EmptyBalanceFillSuccessActionStrategy
import kz.albevo.payments.stategies.success.OnBalanceFillSuccessActionStrategy

class OnBalanceFillSuccessActionDelegate {

    var successActionStrategy: OnBalanceFillSuccessActionStrategy = EmptyBalanceFillSuccessActionStrategy

    fun handle() {
        successActionStrategy.execute()
    }
}
