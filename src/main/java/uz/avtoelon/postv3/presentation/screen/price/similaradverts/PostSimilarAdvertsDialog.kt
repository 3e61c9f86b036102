/*
 * Shows a full-screen dialog that hosts a WebView, with PostSimilarAdvertsViewModel deciding what
 * it loads and when it closes. Retry and close clicks go to the view model, and so do calls from
 * the injected web client and from the page's JavaScript through the callback object. The dialog
 * observes the view model's live data to load URLs, switch between the web page and the
 * no-connection view, show progress and dismiss itself. A BackScreen event passes a price and
 * currency to the registered listener before the dialog closes. The fragment arguments must hold a
 * currency string under CURRENCY_KEY.
 */
package uz.avtoelon.postv3.presentation.screen.price.similaradverts

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.FrameLayout

import androidx.fragment.app.DialogFragment

import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.sdk.util.extension.getStringNotNull
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.hide
import kz.albevo.sdk.util.extension.view.show

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

import uz.avtoelon.R
import uz.avtoelon.postv3.presentation.screen.price.similaradverts.listener.PostSimilarAdvertsDialogListener
import uz.avtoelon.postv3.presentation.screen.price.similaradverts.model.PostSimilarAdvertsScreenNavigationEvent
import uz.avtoelon.postv3.presentation.screen.price.similaradverts.model.PostSimilarAdvertsWebViewAction
import uz.avtoelon.ui.widget.LoadableView
import uz.avtoelon.util.AppUtils

class PostSimilarAdvertsDialog : DialogFragment(), View.OnClickListener, DialogInterface.OnKeyListener {

    /**
     * Resolved lazily on first access. It requires arguments holding CURRENCY_KEY, so it must not
     * be touched before the fragment has arguments.
     */
    private val postSimilarAdvertsViewModel: PostSimilarAdvertsViewModel by viewModel(parameters = { getViewModelParameters() })
    /**
     * The client and the JavaScript callback both get this same view model instance, so resolving
     * either of them resolves the view model first.
     */
    private val postSimilarAdvertsWebViewClient: WebViewClient by inject(
        named("url_handling_web_client"),
        parameters = { parametersOf(postSimilarAdvertsViewModel) },
    )
    private val javaScriptCallBack: PostSimilarAdvertsWebViewJavaScriptCallBack by inject(parameters = { parametersOf(postSimilarAdvertsViewModel) })

    private lateinit var webView: WebView
    private lateinit var loadableView: LoadableView
    private lateinit var noConnectionView: View
    private lateinit var retryButton: Button
    private lateinit var closeButton: Button

    /**
     * Kept only in memory and not saved in the bundle. After the fragment is recreated it stays
     * null until the setter is called again, and then a selected price is dropped.
     */
    private var postSimilarAdvertsDialogListener: PostSimilarAdvertsDialogListener? = null

    /**
     * The FrameLayout is only a placeholder. DialogFragment later sets the view from onCreateView
     * as the content. The transparent background and MATCH_PARENT window let that view fill the
     * screen with no dialog frame.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val layout = FrameLayout(requireContext())
        layout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(layout)
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return dialog
    }

    override fun onResume() {
        super.onResume()
        // Key events are handled only while the fragment is resumed. onPause detaches the listener
        // again.
        dialog?.setOnKeyListener(this)
    }

    override fun onPause() {
        super.onPause()
        dialog?.setOnKeyListener(null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // State can be saved before onViewCreated has assigned the WebView, and reading an
        // unassigned lateinit property would throw.
        if (::webView.isInitialized) {
            webView.saveState(outState)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_new_post_similar_adverts, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters. The views must exist before the WebView is configured. Observers must
        // be attached before loadWebView, so the actions that onStart triggers are received.
        initViews(view)
        setupWebView()
        observeViewModel()
        loadWebView(savedInstanceState)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.layout_web_view_retry_button -> postSimilarAdvertsViewModel.onRetryClick()
            R.id.layout_web_view_close_button -> postSimilarAdvertsViewModel.onCloseClick()
        }
    }

    /**
     * On back release the dialog is dismissed. The method returns false so the event is not marked
     * as consumed, and the dialog's default key handling still runs.
     */
    override fun onKey(dialog: DialogInterface, keyCode: Int, keyEvent: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP) {
            dismiss()
        }
        return false
    }

    private fun initViews(view: View) {
        webView = view.findViewById(R.id.layout_web_view_content)
        noConnectionView = view.findViewById(R.id.layout_web_view_empty_content)
        loadableView = view.findViewById(R.id.layout_progress_bar_top)
        retryButton = view.findViewById(R.id.layout_web_view_retry_button)
        closeButton = view.findViewById(R.id.layout_web_view_close_button)

        // Both buttons share this fragment's onClick, which tells them apart by view id.
        retryButton.setOnClickListener(this)
        closeButton.setOnClickListener(this)
    }

    /**
     * Page scripts may call window.androidCallbackHandler, which only works with JavaScript
     * enabled. Only methods annotated as JavaScript interfaces on the callback object are
     * reachable from the page.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        with(webView) {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.displayZoomControls = false
            addJavascriptInterface(javaScriptCallBack, "androidCallbackHandler")
            // Navigation inside the page goes through the injected client, which was built with
            // the view model.
            webViewClient = postSimilarAdvertsWebViewClient
        }
    }

    private fun observeViewModel() {
        with(postSimilarAdvertsViewModel) {
            webViewActionLiveData.observeOnce(this@PostSimilarAdvertsDialog, this@PostSimilarAdvertsDialog::handleWebViewAction)
            navigationLiveData.observeOnce(this@PostSimilarAdvertsDialog, this@PostSimilarAdvertsDialog::handleNavigationAction)
            urlLoadSuccessLiveData.observeOnce(this@PostSimilarAdvertsDialog, this@PostSimilarAdvertsDialog::handleUrlLoadSuccess)
            loadProgressLiveData.observeOnce(this@PostSimilarAdvertsDialog, this@PostSimilarAdvertsDialog::handleLoadProgress)
        }
    }

    private fun loadWebView(savedInstanceState: Bundle?) {
        // A null bundle means a fresh start, where the view model decides what to show from the
        // current connectivity; otherwise the WebView's history is restored instead of reloading,
        // and the view model decides again when no history was restored.
        if (savedInstanceState == null || webView.restoreState(savedInstanceState) == null) {
            postSimilarAdvertsViewModel.onStart(isInetConnected())
        }
    }

    private fun handleWebViewAction(webViewAction: PostSimilarAdvertsWebViewAction) {
        when (webViewAction) {
            is PostSimilarAdvertsWebViewAction.LoadUrl -> handleLoadUrlAction(webViewAction)
            is PostSimilarAdvertsWebViewAction.Finish -> handleFinishAction()
        }
    }

    /**
     * BackScreen carries the chosen price. CloseScreen just closes the dialog without reporting
     * anything to the listener.
     */
    private fun handleNavigationAction(event: PostSimilarAdvertsScreenNavigationEvent) {
        when (event) {
            is PostSimilarAdvertsScreenNavigationEvent.BackScreen -> handleShowSimilarAdverts(event)
            is PostSimilarAdvertsScreenNavigationEvent.CloseScreen -> handleCloseScreen()
        }
    }

    private fun handleShowSimilarAdverts(event: PostSimilarAdvertsScreenNavigationEvent.BackScreen) {
        // If no listener is set, the price is dropped and the dialog still closes.
        postSimilarAdvertsDialogListener?.onPriceSelected(event.price, event.currency)
        dismiss()
    }

    private fun handleCloseScreen() {
        dismiss()
    }

    /**
     * False means the page could not be shown, so the no-connection view with its retry button
     * replaces the WebView.
     */
    private fun handleUrlLoadSuccess(isLoaded: Boolean) {
        when {
            isLoaded -> showWebView()
            else -> hideWebView()
        }
    }

    private fun handleLoadProgress(isLoading: Boolean) {
        when {
            isLoading -> loadableView.startLoading()
            else -> loadableView.stopLoading()
        }
    }

    private fun handleFinishAction() {
        dismiss()
    }

    private fun handleLoadUrlAction(webViewAction: PostSimilarAdvertsWebViewAction.LoadUrl) {
        // Headers from the action are sent with the request, and the WebView handles the load
        // asynchronously.
        webView.loadUrl(webViewAction.url, webViewAction.headers)
    }

    private fun showWebView() {
        webView.show()
        noConnectionView.gone()
    }

    private fun hideWebView() {
        webView.hide()
        noConnectionView.show()
    }

    /**
     * Passes the currency string from the arguments as the view model's constructor parameter.
     */
    private fun getViewModelParameters() = parametersOf(requireArguments().getStringNotNull(CURRENCY_KEY))

    private fun isInetConnected(): Boolean = AppUtils.isNetworkConnected(requireContext())

    /**
     * Set this before the user can pick a price. Otherwise that pick is not reported.
     */
    fun setPostSimilarAdvertsDialogListener(listener: PostSimilarAdvertsDialogListener) {
        postSimilarAdvertsDialogListener = listener
    }

    private companion object {
        const val CURRENCY_KEY = "currency_key"
    }
}
