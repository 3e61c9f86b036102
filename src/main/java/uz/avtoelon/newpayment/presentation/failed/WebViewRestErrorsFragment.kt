/*
 * Shows an error page with one button that forwards the retry request to the payment web view
 * model. The model comes from sharedViewModel, so it is the activity-scoped instance other
 * fragments share, and this screen keeps no state of its own.
 */
package uz.avtoelon.newpayment.presentation.failed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import uz.avtoelon.R
import uz.avtoelon.newpayment.presentation.PaymentWebViewModel
import uz.avtoelon.ui.fragment.BaseFragment

internal class WebViewRestErrorsFragment : BaseFragment() {

    private val viewModel by sharedViewModel<PaymentWebViewModel>()
    private lateinit var retryOtherMethodButton: Button

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_web_view_the_rest_errors, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned only here, after inflation; reading the lateinit field before onViewCreated
        // would throw.
        retryOtherMethodButton = view.findViewById(R.id.fragment_web_view_rest_error_retry_button)
        retryOtherMethodButton.setOnClickListener {
            viewModel.onRetryOtherMethodClicked()
        }
    }
}
