/*
 * Hosts the payment history page in a WebViewWrapper, and PaymentBillViewModel decides through
 * LiveData what the web view does. The view model is built from the url and extra headers in the
 * arguments, and both the web view client and the JavaScript handler report to it. Actions from it
 * load, reload, open a receipt, dial a number or follow a deeplink, while its state drives the
 * progress and retry views. The web view's state is handed to the view model on save and comes
 * back later as a Restored state.
 */
package kz.albevo.paymentbill.presentation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import kz.albevo.paymentbill.R
import kz.albevo.paymentbill.presentation.callback.PaymentBillListener
import kz.albevo.paymentbill.presentation.model.WebViewAction
import kz.albevo.paymentbill.presentation.model.WebViewState
import kz.albevo.webview_utils.presentation.ToolbarHandler
import kz.albevo.webview_utils.presentation.WebViewWrapper
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * newInstance writes these argument keys and the getters read them back, so both sides must use
 * the same names.
 */
private const val ARG_TITLE = "title"
private const val ARG_URL = "url"
private const val ARG_EXTRA_HEADERS = "extra_headers"
/**
 * Name under which the page's JavaScript reaches the handler object; the page must call it by this
 * name.
 */
private const val JAVASCRIPT_INTERFACE_NAME = "androidCallbackHandler"

/**
 * The payment history web page; a tap on a payment opens its receipt in a new page on top.
 */
class PaymentBillFragment : Fragment(R.layout.fragment_payment_bill), ToolbarHandler {

    private val viewModel: PaymentBillViewModel by viewModel {
        // A missing url becomes an empty string instead of failing here.
        parametersOf(requireArguments().getString(ARG_URL).orEmpty(), extraHeaders)
    }
    private val paymentBillListener: PaymentBillListener by inject()

    /**
     * The Bundle returns the map as a plain Serializable, so the cast is unchecked, and a missing
     * value or one of another type gives an empty map.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private val extraHeaders: Map<String, String>
        get() = requireArguments().getSerializable(ARG_EXTRA_HEADERS) as? HashMap<String, String> ?: emptyMap()

    private lateinit var webView: WebViewWrapper

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.fragment_payment_toolbar).apply {
            title = requireArguments().getString(ARG_TITLE)
            // The toolbar's navigation button behaves like system Back, so it also pops a receipt
            // page from the back stack.
            setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        }
        val progress = view.findViewById<View>(R.id.fragment_payment_bill_progress)
        val retry = view.findViewById<View>(R.id.fragment_payment_bill_retry)
        retry.setOnClickListener { viewModel.onRetryClicked() }
        webView = view.findViewById(R.id.fragment_payment_bill_list_web_view_wrapper)
        // JavaScript is enabled so the page can run and call the interface added below.
        webView.settings?.javaScriptEnabled = true
        webView.webViewClient = get<PaymentWebViewClient> { parametersOf(viewModel) }
        webView.addJavascriptInterface(
            get<PaymentBillJsObjectHandler> { parametersOf(requireActivity(), this, viewModel, viewModel) },
            JAVASCRIPT_INTERFACE_NAME
        )

        viewModel.webViewActionLiveData.observe(viewLifecycleOwner) { action ->
            when (action) {
                is WebViewAction.Load -> webView.loadUrl(action.url, action.extraHeaders)
                WebViewAction.Retry -> webView.reload()
                is WebViewAction.NavigateToPayDetails -> openPayDetails(action.title, action.payDetailsLink)
                is WebViewAction.OpenDialer -> startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${action.phone}")))
            }
        }
        viewModel.webViewStateLiveData.observe(viewLifecycleOwner) { state ->
            progress.isVisible = state == WebViewState.Loading
            retry.isVisible = state == WebViewState.Error
            // The saved Bundle is looked up under the same key that onSaveInstanceState stores it
            // with.
            if (state is WebViewState.Restored) webView.restoreState(state.stateMap[SAVED_STATE_KEY] as? Bundle)
        }
        viewModel.deeplinkLiveData.observe(viewLifecycleOwner) { url ->
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
        // Only the first creation reports the page as opened; recreation after a configuration
        // change does not.
        if (savedInstanceState == null) paymentBillListener.onPaymentBillOpened(parentFragmentManager)
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onResume() {
        super.onResume()
        paymentBillListener.onResume()
    }

    override fun onPause() {
        super.onPause()
        paymentBillListener.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // State can be saved before onViewCreated has set webView, and reading an unset lateinit
        // would throw.
        if (::webView.isInitialized) {
            viewModel.onSaveInstanceState(mapOf(SAVED_STATE_KEY to Bundle().also { webView.saveState(it) }))
        }
    }

    private fun openPayDetails(title: String, url: String) {
        // The receipt replaces this fragment in the same container with the same extra headers and
        // goes on the back stack, so Back returns to the history.
        parentFragmentManager.beginTransaction()
            .replace(id, newInstance(title, url, extraHeaders))
            .addToBackStack(null)
            .commit()
    }

    companion object {
        fun newInstance(title: String, url: String, extraHeaders: Map<String, String>) = PaymentBillFragment().apply {
            // The headers are copied into a HashMap because the Bundle needs a Serializable map,
            // and extraHeaders casts it back to HashMap.
            arguments = bundleOf(ARG_TITLE to title, ARG_URL to url, ARG_EXTRA_HEADERS to HashMap(extraHeaders))
        }
    }
}
