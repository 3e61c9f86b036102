/*
 * Inflates one WebView, choosing its layout by a styleable type attribute, and forwards common
 * WebView calls to it. Every forwarding member does nothing, or returns null or false, when
 * inflation failed. URL loads add headers fetched from an injected repository on each call. When
 * inflation fails, a bottom error dialog is shown; its button runs the close listener if one is
 * set, otherwise it closes the dialog and finishes the activity.
 */
package kz.albevo.webview_utils.presentation

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import kz.albevo.kolesadesign.dialog.bottom_progress_with_errors.BottomProgressWithErrorsDialog
import kz.albevo.kolesadesign.dialog.bottom_progress_with_errors.BottomProgressWithErrorsDialogData
import kz.albevo.kolesadesign.dialog.bottom_progress_with_errors.BottomProgressWithErrorsRouter
import kz.albevo.sdk.util.model.Response
import kz.albevo.webview_utils.R
import kz.albevo.webview_utils.domain.WebViewHeadersRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * A [FrameLayout] wrapping a [WebView] inflated from a layout.
 * If the [WebView] can't be created, an error dialog is shown instead.
 * */
class WebViewWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), KoinComponent {

    /**
     * Stays null when inflation failed, which is why every member uses a safe call.
     */
    private var webView: WebView? = null
    /**
     * Read only when the error button is pressed, so a listener set after construction still
     * applies.
     */
    private var onCloseDialogCallback: (() -> Unit)? = null

    private val headersRepository: WebViewHeadersRepository by inject()

    @WebViewWrapperType
    private var webViewType: Int = WEB_VIEW_WRAPPER_DEFAULT_TYPE

    /**
     * setupAttributes must run first, because the layout choice below reads the type it sets.
     */
    init {
        setupAttributes(attrs)
        // Type 0, the default and also the value when no attributes are given, picks the plain
        // layout; any other value picks the nested scroll layout.
        val layout = if (webViewType == WEB_VIEW_WRAPPER_DEFAULT_TYPE) R.layout.torvilio_web_view else R.layout.torvilio_nested_scroll_web_view
        // Any inflation error, including a layout root that is not a WebView, is caught and leaves
        // webView null.
        webView = try {
            LayoutInflater.from(context).inflate(layout, this, false) as WebView
        } catch (ex: Throwable) {
            null
        }

        if (webView == null) {
            showError(context)
        } else {
            addWebView()
        }
    }

    /**
     * Null when no WebView exists, so callers must configure settings through a safe call.
     */
    val settings: WebSettings?
        get() = webView?.settings

    var webViewClient: WebViewClient?
        get() = webView?.let {
            // Reading the client back needs WebView feature support; without it the getter returns
            // null even after a client was set.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.GET_WEB_VIEW_CLIENT)) {
                WebViewCompat.getWebViewClient(it)
            } else {
                null
            }
        }
        set(value) {
            // A null value is ignored, so this property can't clear a client that is already set.
            value?.let {
                webView?.webViewClient = it
            }
        }

    var webChromeClient: WebChromeClient?
        get() = webView?.let {
            if (WebViewFeature.isFeatureSupported(WebViewFeature.GET_WEB_CHROME_CLIENT)) {
                WebViewCompat.getWebChromeClient(it)
            } else {
                null
            }
        }
        set(value) {
            value?.let {
                webView?.webChromeClient = it
            }
        }

    fun saveState(outState: Bundle) {
        webView?.saveState(outState)
    }

    /**
     * A null bundle leaves the page as it is.
     */
    fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            webView?.restoreState(it)
        }
    }

    fun addJavascriptInterface(javaScriptCallback: Any, javascriptInterfaceName: String) {
        webView?.addJavascriptInterface(javaScriptCallback, javascriptInterfaceName)
    }

    fun reload() {
        webView?.reload()
    }

    fun loadUrl(url: String) {
        // Base headers are re-read from the repository for every load.
        webView?.loadUrl(url, baseHeaders)
    }

    fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>) {
        // With map plus, repository headers override caller headers of the same key. For example,
        // if both supply the same header, the repository value is the one sent.
        webView?.loadUrl(url, additionalHttpHeaders + baseHeaders)
    }

    val url: String?
        get() = webView?.url

    /**
     * Reports false when there is no WebView.
     */
    fun canGoBack(): Boolean = webView?.canGoBack() ?: false

    fun goBack() {
        webView?.goBack()
    }

    fun onResume() {
        webView?.onResume()
    }

    fun onPause() {
        webView?.onPause()
    }

    fun clearHistory() {
        webView?.clearHistory()
    }

    fun clearCache(includeDiskFiles: Boolean) {
        webView?.clearCache(includeDiskFiles)
    }

    fun destroy() {
        webView?.destroy()
    }

    fun loadDataWithBaseURL(baseUrl: String?, data: String, mimeType: String?, encoding: String?, failUrl: String?) {
        webView?.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, failUrl)
    }

    fun disableScrollBars() {
        webView?.isVerticalScrollBarEnabled = false
        webView?.isHorizontalScrollBarEnabled = false
    }

    /**
     * Any non-success response yields no headers, so the page still loads without them.
     */
    private val baseHeaders: Map<String, String>
        get() {
            return when (val response = headersRepository.getWebViewHeaders()) {
                is Response.Success -> response.result
                else -> emptyMap()
            }
        }

    fun evaluateJavascript(script: String) {
        webView?.evaluateJavascript(script, null)
    }

    private fun addWebView() {
        // The WebView fills the wrapper in both directions.
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        addView(webView, layoutParams)
    }

    private fun showError(context: Context) {
        // Without a FragmentActivity context no dialog appears, and the wrapper stays empty.
        val activity = context as? FragmentActivity ?: return
        val childFragmentManager = activity.supportFragmentManager ?: return

        val errorData = BottomProgressWithErrorsDialogData.Error(
            title = activity.getString(R.string.web_view_wrapper_error_title),
            body = EMPTY_STRING,
            accentButtonText = activity.getString(R.string.web_view_wrapper_error_close)
        )

        // Reuses a dialog the fragment manager already holds, if any, before creating a new one.
        val dialogFragment = BottomProgressWithErrorsDialog.getExistingDialog(childFragmentManager)
            ?: BottomProgressWithErrorsRouter().createDialogFragment()

        dialogFragment.setAccentButton {
            // The listener returns Unit, which is never null, so when one is set only it runs and
            // the dialog stays open unless the listener closes it.
            onCloseDialogCallback?.invoke() ?: run {
                dialogFragment.dismissSafely()
                activity.finish()
            }
        }

        dialogFragment.showError(
            fragmentManager = childFragmentManager,
            errorData = errorData
        )
    }

    fun setOnCloseListener(onClose: () -> Unit) {
        onCloseDialogCallback = onClose
    }

    private fun setupAttributes(attrs: AttributeSet?) {
        // Without attributes the type keeps its default.
        attrs ?: return

        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.WebViewWrapper,
            0, 0
        ).apply {
            // An absent wvw_type attribute yields the default type; the typed array is recycled
            // after reading.
            webViewType = getInt(R.styleable.WebViewWrapper_wvw_type, WEB_VIEW_WRAPPER_DEFAULT_TYPE)
        }.recycle()
    }

    companion object {
        /**
         * Call this function to enable remote JS execution,
         * so that you can access wrapped [WebView] via Chrome debugger.
         * Failures are ignored.
         */
        fun setWebContentsDebuggingEnabled(isEnabled: Boolean) {
            runCatching { WebView.setWebContentsDebuggingEnabled(isEnabled) }
        }
    }
}

/**
 * Marked with the type annotation so it can be assigned to webViewType; it selects the plain
 * layout.
 */
@WebViewWrapperType
private const val WEB_VIEW_WRAPPER_DEFAULT_TYPE = 0

private const val EMPTY_STRING = ""
