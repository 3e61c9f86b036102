/*
 * Shows the pay-now or pay-later choice and passes each button click to a callback set by the
 * caller; the fragment does not dismiss itself when a button is clicked.
 */
package uz.avtoelon.motivation.presentation.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import uz.avtoelon.databinding.LayoutDialogLimitPayLaterBinding

/**
 * Asks whether to pay for the advert limit now or later; the callbacks decide what follows.
 */
class LimitPayLaterDialogFragment : DialogFragment() {

    /**
     * Null until set, and a click with no callback does nothing.
     */
    private var payLaterButtonCallback: (() -> Unit)? = null
    private var payNowButtonCallback: (() -> Unit)? = null

    fun setPayLaterButtonCallback(callback: () -> Unit) {
        payLaterButtonCallback = callback
    }

    fun setPayNowButtonCallback(callback: () -> Unit) {
        payNowButtonCallback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = LayoutDialogLimitPayLaterBinding.inflate(inflater, container, false)
        // The listeners read the fields at click time, so callbacks set after the view is created
        // still apply.
        binding.layoutDialogLimitPayLaterButton.setOnClickListener { payLaterButtonCallback?.invoke() }
        binding.layoutDialogLimitPayNowButton.setOnClickListener { payNowButtonCallback?.invoke() }
        return binding.root
    }
}
