package kz.albevo.payments.presentation.balancefill

import androidx.fragment.app.FragmentManager

/**
 * A default and empty balance fill amount listener
 *
 * @see [BalanceFillAmountListener]
 */
class EmptyBalanceFillAmountListener : BalanceFillAmountListener {

    /**
     * All three callbacks ignore their input and return Unit, giving a no-op default.
     */
    override fun onBalanceFillAmountOpened(fragmentManager: FragmentManager) = Unit

    override fun onResume() = Unit

    override fun onPause() = Unit
}
