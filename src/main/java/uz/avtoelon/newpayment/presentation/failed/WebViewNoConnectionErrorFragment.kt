/*
 * Shows the no-connection error layout for the payment web view. Its retry button sends the reload
 * request to the PaymentWebViewModel that is shared with the host activity.
 */
package uz.avtoelon.newpayment.presentation.failed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import uz.avtoelon.R
import uz.avtoelon.newpayment.presentation.PaymentWebViewModel
import uz.avtoelon.ui.fragment.BaseFragment

class WebViewNoConnectionErrorFragment : BaseFragment() {

    private val viewModel: PaymentWebViewModel by sharedViewModel()

    /**
     * This is lateinit and only assigned in onViewCreated, so touching it before the view exists
     * throws.
     */
    private lateinit var retryButton: Button
    private lateinit var text: TextView


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_web_view_no_connection_error, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        retryButton = view.findViewById(R.id.fragment_web_view_no_connection_error_retry_button)
        // The fragment does not reload anything itself. The shared view model handles the retry,
        // so the web view screen observing it can react.
        retryButton.setOnClickListener { viewModel.onReloadClicked() }
    }


}
