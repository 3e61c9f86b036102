/*
 * View model of the balance fill success sheet, built with a success action delegate.
 */
package kz.albevo.payments.presentation.balancefill

import androidx.lifecycle.ViewModel
import kz.albevo.payments.domain.delegates.OnBalanceFillSuccessActionDelegate

class BalanceFillSuccessBottomSheetViewModel(
    private val onBalanceFillSuccessActionDelegate: OnBalanceFillSuccessActionDelegate
) : ViewModel()
