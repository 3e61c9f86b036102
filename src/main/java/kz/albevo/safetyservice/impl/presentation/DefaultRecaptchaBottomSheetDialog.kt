/*
 * Runs a reCAPTCHA page inside a dialog and reports the outcome to listeners supplied by the
 * caller. onViewCreated finds the views and sets up the WebView, with a JavaScript bridge and a
 * WebViewClient that are both injected with the same view model. It then subscribes to the view
 * model's LiveData and starts the view model with the SafetySource stored in the arguments. From
 * then on the view model drives URL loads, closing and the progress spinner. The final result goes
 * to the success listener with a token or to the failure listener; a user cancel goes to the
 * cancel listener.
 */
package kz.albevo.safetyservice.impl.presentation

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import android.widget.ProgressBar

import kz.albevo.archextension.extensions.observeOnce
import kz.albevo.safetyservice.domain.model.SafetySource
import kz.albevo.safetyservice.impl.data.RecaptchaWebViewJavaScriptCallBack
import kz.albevo.safetyservice.impl.domain.model.RecaptchaConfirmationResult
import kz.albevo.safetyservice.impl.presentation.model.RecaptchaWebViewAction
import kz.albevo.safetyservice.webview.impl.R
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show
import kz.albevo.webview_utils.presentation.WebViewWrapper

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class DefaultRecaptchaBottomSheetDialog : RecaptchaBottomSheetDialog() {

    private val recaptchaViewModel: RecaptchaViewModel by viewModel()

    /**
     * Passing recaptchaViewModel as a parameter gives the client and the JavaScript callback the
     * same view model instance whose LiveData this dialog observes.
     */
    private val webViewClient: WebViewClient by inject { parametersOf(recaptchaViewModel) }
    private val javaScriptCallBack: RecaptchaWebViewJavaScriptCallBack
            by inject { parametersOf(recaptchaViewModel) }

    private lateinit var webView: WebViewWrapper
    private lateinit var progressView: ProgressBar

    /**
     * Each slot holds at most one listener; while it is null, that event is silently dropped.
     */
    private var successListener: OnSuccessListener? = null
    private var failureListener: OnFailureListener? = null
    private var cancelListener: OnCancelListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_web_view_recaptcha, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        setupWebView()
        observeLiveData()
        recaptchaViewModel.onStart(getSourceArgument())
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // Without a window the default dialog size is kept.
            val window = it.window ?: return@let

            val layoutParams = window.attributes
            // On a 1080 by 2400 pixel display this gives 1026 by 2160 pixels.
            layoutParams.width = (resources.displayMetrics.widthPixels * 0.95).toInt()
            layoutParams.height = (resources.displayMetrics.heightPixels * 0.9).toInt()
            window.attributes = layoutParams
        }
    }

    override fun onPause() {
        super.onPause()
        // Backgrounding the app ends the check, and the caller needs a new dialog to retry;
        // dismiss does not go through onCancel, so the cancel listener is not told.
        dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        cancelListener?.onCancel()
    }

    private fun getSourceArgument(): SafetySource {
        // The key must match the one the router writes; requireArguments throws when no arguments
        // were set, and the cast fails if the value is missing.
        return requireArguments().getSerializable("source_parameter_key") as SafetySource
    }

    private fun initViews(view: View) {
        webView = view.findViewById(R.id.layout_web_view_recaptcha_content)
        progressView = view.findViewById(R.id.layout_web_view_recaptcha_progress_bar)
    }

    private fun setupWebView() {
        webView.settings?.javaScriptEnabled = true
        webView.settings?.domStorageEnabled = true
        webView.settings?.javaScriptCanOpenWindowsAutomatically = true
        webView.settings?.displayZoomControls = false
        // Page scripts reach javaScriptCallBack under this name, so the bridge has to be
        // registered before any URL is loaded.
        webView.addJavascriptInterface(javaScriptCallBack, "androidCallbackHandler")
        webView.webViewClient = webViewClient
    }

    private fun observeLiveData() {
        recaptchaViewModel.webViewActionLiveData.observeOnce(this, ::handleWebViewAction)
        recaptchaViewModel.loadProgressLiveData.observeOnce(this, ::handleLoadProgress)
        recaptchaViewModel.confirmationResultLiveData
            .observeOnce(this, ::handleConfirmationResult)
    }

    private fun handleWebViewAction(webViewAction: RecaptchaWebViewAction) {
        // Close dismisses without calling any listener.
        when(webViewAction) {
            is RecaptchaWebViewAction.LoadUrl -> handleLoadUrlAction(webViewAction)
            is RecaptchaWebViewAction.Close -> dismiss()
        }
    }

    private fun handleLoadUrlAction(webViewAction: RecaptchaWebViewAction.LoadUrl) {
        webView.loadUrl(webViewAction.url)
    }

    private fun handleLoadProgress(isLoading: Boolean) {
        if (isLoading) progressView.show()
        else progressView.gone()
    }

    private fun handleConfirmationResult(result: RecaptchaConfirmationResult) {
        // Error carries no detail to the caller, while Success forwards its token.
        when(result) {
            is RecaptchaConfirmationResult.Error -> failureListener?.onFailure()
            is RecaptchaConfirmationResult.Success -> successListener?.onSuccess(result.token)
        }
    }

    /**
     * Despite the name, each call replaces the previous listener, so only the latest one is
     * invoked.
     */
    override fun addOnCancelListener(listener: OnCancelListener) {
        cancelListener = listener
    }

    override fun addOnFailureListener(listener: OnFailureListener) {
        failureListener = listener
    }

    override fun addOnSuccessListener(listener: OnSuccessListener) {
        successListener = listener
    }
}
