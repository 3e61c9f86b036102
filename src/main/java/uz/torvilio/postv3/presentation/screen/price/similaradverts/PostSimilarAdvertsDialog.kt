/*
 * Shows a full-screen dialog that hosts a WebView where the user picks a price, then hands that
 * price back through a listener. The view model is created with the currency from the fragment
 * arguments. The same view model is shared with the injected WebViewClient and the JavaScript
 * bridge, so page and script events reach it and come back as LiveData that the dialog observes.
 * Views are bound, the WebView is configured and observers are attached in onViewCreated before
 * the first load is requested. A back press, a close or finish action, or a chosen price dismisses
 * the dialog.
 */
package uz.torvilio.postv3.presentation.screen.price.similaradverts

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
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
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

import uz.torvilio.R
import uz.torvilio.postv3.presentation.screen.price.similaradverts.callback.PostSimilarAdvertsWebViewJavaScriptCallBack
import uz.torvilio.postv3.presentation.screen.price.similaradverts.listener.PostSimilarAdvertsDialogListener
import uz.torvilio.postv3.presentation.screen.price.similaradverts.model.PostSimilarAdvertsScreenNavigationEvent
import uz.torvilio.postv3.presentation.screen.price.similaradverts.model.PostSimilarAdvertsWebViewAction
import uz.torvilio.ui.widget.LoadableView
import uz.torvilio.util.AppUtils

class PostSimilarAdvertsDialog : DialogFragment(), View.OnClickListener,
    DialogInterface.OnKeyListener {

    /**
     * Set by the host through setPostSimilarAdvertsDialogListener and stays null if never set; a
     * chosen price is then dropped and the dialog just closes.
     */
    private var postSimilarAdvertsDialogListener: PostSimilarAdvertsDialogListener? = null

    /**
     * Koin creates this on first access, so requireArguments inside getViewModelParameters runs
     * only then and throws if the dialog was shown without arguments.
     */
    private val postSimilarAdvertsViewModel: PostSimilarAdvertsViewModel by viewModel {
        getViewModelParameters()
    }
    /**
     * Both injected objects get this same view model instance, which is how page loads and script
     * calls feed the state this dialog observes.
     */
    private val postSimilarAdvertsWebViewClient: WebViewClient by inject(named("url_handling_web_client")) {
        parametersOf(postSimilarAdvertsViewModel)
    }
    private val javaScriptCallBack: PostSimilarAdvertsWebViewJavaScriptCallBack by inject {
        parametersOf(postSimilarAdvertsViewModel)
    }

    /**
     * Bound in initViews, and reading any of them before onViewCreated would throw, which is why
     * onSaveInstanceState checks initialization.
     */
    private lateinit var webView: WebView
    private lateinit var noConnectionView: View
    private lateinit var retryButton: Button
    private lateinit var closeButton: Button
    private lateinit var loadableView: LoadableView

    /**
     * The empty container only gives the dialog a full-size window; the layout returned from
     * onCreateView becomes the real content.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val container = FrameLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        }
        return Dialog(requireContext()).apply {
            // Android requires the no-title feature to be requested before setContentView,
            // otherwise it throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(container)
            // A transparent background together with a MATCH_PARENT layout lets the dialog fill
            // the screen without the default dialog frame.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.setLayout(MATCH_PARENT, MATCH_PARENT)
        }
    }

    /**
     * The key listener is attached only while resumed and is removed in onPause, so back presses
     * are handled only while the dialog is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        dialog?.setOnKeyListener(this)
    }

    override fun onPause() {
        super.onPause()
        dialog?.setOnKeyListener(null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // State can be saved before onViewCreated has bound the WebView, and reading an unset
        // lateinit property would throw.
        if (::webView.isInitialized) {
            webView.saveState(outState)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_new_post_similar_adverts, container, false)

    /**
     * Order matters here: views must be bound before they are configured, and observers must be
     * attached before loadWebView so that whatever onStart emits reaches the handlers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        setupWebView()
        observeViewModel()
        loadWebView(savedInstanceState)
    }

    /**
     * Clicks are forwarded to the view model instead of acting directly; its response arrives
     * through the observed LiveData.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.layout_web_view_retry_button -> {
                postSimilarAdvertsViewModel.onRetryClick()
            }
            R.id.layout_web_view_close_button -> {
                postSimilarAdvertsViewModel.onCloseClick()
            }
        }
    }

    override fun onKey(dialog: DialogInterface, keyCode: Int, keyEvent: KeyEvent): Boolean {
        // Reacting only to ACTION_UP means one press dismisses once, rather than once for the down
        // event and again for the up event.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (keyEvent.action == KeyEvent.ACTION_UP)) {
            dismiss()
        }
        // Returning false leaves the event unconsumed, so the default key handling still runs
        // after dismiss.
        return false
    }

    /**
     * The listener is kept only in this field and is not written to saved state, so the host must
     * set it again after recreation.
     */
    fun setPostSimilarAdvertsDialogListener(listener: PostSimilarAdvertsDialogListener) {
        postSimilarAdvertsDialogListener = listener
    }

    private fun initViews(view: View) {
        webView = view.findViewById(R.id.layout_web_view_content)
        noConnectionView = view.findViewById(R.id.layout_web_view_empty_content)
        loadableView = view.findViewById(R.id.layout_progress_bar_top)
        retryButton = view.findViewById(R.id.layout_web_view_retry_button)
        closeButton = view.findViewById(R.id.layout_web_view_close_button)
        retryButton.setOnClickListener(this)
        closeButton.setOnClickListener(this)
    }

    private fun setupWebView() {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.displayZoomControls = false
        // Page scripts reach the bridge under the name androidCallbackHandler, which works only
        // because JavaScript is enabled above.
        webView.addJavascriptInterface(
            javaScriptCallBack,
            "androidCallbackHandler"
        )
        webView.webViewClient = postSimilarAdvertsWebViewClient
    }

    /**
     * One handler is bound to each of the four view model streams, with this fragment as the
     * lifecycle owner.
     */
    private fun observeViewModel() {
        postSimilarAdvertsViewModel.webViewActionLiveData.observeOnce(
            this,
            ::handleWebViewAction
        )
        postSimilarAdvertsViewModel.navigationLiveData.observeOnce(
            this,
            ::handleNavigationAction
        )
        postSimilarAdvertsViewModel.urlLoadSuccessLiveData.observeOnce(
            this,
            ::handleUrlLoadSuccess
        )
        postSimilarAdvertsViewModel.loadProgressLiveData.observeOnce(
            this,
            ::handleLoadProgress
        )
    }

    /**
     * On a fresh start the view model decides what to load, based on current connectivity. On
     * recreation the WebView restores its own state, and onStart runs only if none was restored.
     */
    private fun loadWebView(savedInstanceState: Bundle?) {
        when (savedInstanceState) {
            null -> {
                postSimilarAdvertsViewModel.onStart(isInetConnected())
            }
            else -> {
                if (webView.restoreState(savedInstanceState) == null) {
                    postSimilarAdvertsViewModel.onStart(isInetConnected())
                }
            }
        }
    }

    private fun handleWebViewAction(webViewAction: PostSimilarAdvertsWebViewAction) {
        when (webViewAction) {
            is PostSimilarAdvertsWebViewAction.LoadUrl -> {
                handleLoadUrlAction(webViewAction)
            }
            is PostSimilarAdvertsWebViewAction.Finish -> {
                handleFinishAction()
            }
        }
    }

    private fun handleNavigationAction(event: PostSimilarAdvertsScreenNavigationEvent) {
        when (event) {
            is PostSimilarAdvertsScreenNavigationEvent.BackScreen -> {
                handleShowSimilarAdverts(event)
            }
            is PostSimilarAdvertsScreenNavigationEvent.CloseScreen -> {
                handleCloseScreen()
            }
        }
    }

    /**
     * The listener receives the price and currency before dismiss, so the host already has the
     * value when the dialog goes away.
     */
    private fun handleShowSimilarAdverts(event: PostSimilarAdvertsScreenNavigationEvent.BackScreen) {
        postSimilarAdvertsDialogListener?.onPriceSelected(event.price, event.currency)
        dismiss()
    }

    private fun handleCloseScreen() {
        dismiss()
    }

    /**
     * Success shows the WebView and hides the no-connection view, and failure swaps the two.
     */
    private fun handleUrlLoadSuccess(isLoaded: Boolean) {
        when (isLoaded) {
            true -> showWebView()
            false -> hideWebView()
        }
    }

    /**
     * Drives the top progress bar from the view model's loading flag.
     */
    private fun handleLoadProgress(isLoading: Boolean) {
        when (isLoading) {
            true -> loadableView.startLoading()
            false -> loadableView.stopLoading()
        }
    }

    private fun handleFinishAction() {
        dismiss()
    }

    private fun handleLoadUrlAction(
        webViewAction: PostSimilarAdvertsWebViewAction.LoadUrl
    ) {
        // Both the URL and the extra request headers come from the view model's LoadUrl action.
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
     * The currency comes from the "currency_key" argument and is the only parameter the view model
     * receives.
     */
    private fun getViewModelParameters(): ParametersHolder {
        val bundle = requireArguments()
        val currency = bundle.getStringNotNull("currency_key")
        return parametersOf(currency)
    }

    /**
     * Connectivity is sampled once at load time and passed to onStart; after that, the view model
     * hears from this dialog only through retry and close clicks.
     */
    private fun isInetConnected() = AppUtils.isNetworkConnected(requireContext())

}
