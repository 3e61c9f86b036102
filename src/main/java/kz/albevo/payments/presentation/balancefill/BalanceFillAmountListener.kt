package kz.albevo.payments.presentation.balancefill

import androidx.fragment.app.FragmentManager

/**
 * Used to notify the application about open/close events of the balance fill amount
 * dialog.
 */
interface BalanceFillAmountListener {
    /**
     * Notifies that the balance fill dialog has been opened
     *
     * @param fragmentManager The fragment manager which hosts the balance fill dialog
     */
    fun onBalanceFillAmountOpened(fragmentManager: FragmentManager)

    /**
     * Notifies that the dialog has resumed and it's ready for
     * user interaction.
     *
     * @see Fragment onResume
     */
    fun onResume()

    /**
     * Notifies that the dialog has paused and not visible to the
     * user.
     *
     * @see Fragment onPause
     */
    fun onPause()
}
