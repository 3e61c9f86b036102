/*
 * Handles WebView fullscreen custom-view requests by adding the supplied view over the activity's
 * content frame, switching to landscape and hiding the status bar. Hiding reverses these steps and
 * forces portrait. chromeCustomView and customViewCallback hold the current view and its callback
 * between a show call and the matching hide call.
 */
package uz.avtoelon.dynamicwebview.presentation

import android.app.Activity
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_VISIBLE
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.WebChromeClient
import android.widget.FrameLayout

internal class DynamicWebViewFullScreenChromeClient(
    private val activity: Activity
) : WebChromeClient() {

    /**
     * Looked up once, when the client is constructed.
     */
    private val rootContainer = activity.findViewById<FrameLayout>(android.R.id.content)
    private var chromeCustomView: View? = null
    private var customViewCallback: CustomViewCallback? = null

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        // A second show request while a view is already up hides the current view and at once
        // dismisses the new one, instead of replacing it.
        if (chromeCustomView != null) {
            onHideCustomView()
            callback.onCustomViewHidden()
        } else {
            setOrientation(isPortrait = false)
            setFullScreen(isFullScreen = true)
            addChromeCustomView(view, callback)
        }
    }

    override fun onHideCustomView() {
        // Always restores portrait, not whatever orientation the activity had before showing.
        setOrientation(isPortrait = true)
        setFullScreen(isFullScreen = false)
        removeChromeCustomView()
    }

    private fun setOrientation(isPortrait: Boolean) {
        activity.requestedOrientation = if (isPortrait) {
            SCREEN_ORIENTATION_PORTRAIT
        } else {
            SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    private fun setFullScreen(isFullScreen: Boolean) {
        @Suppress("DEPRECATION")
        val uiOptions = if (isFullScreen) {
            SYSTEM_UI_FLAG_FULLSCREEN
        } else {
            SYSTEM_UI_FLAG_VISIBLE
        }
        // Assigning replaces every system UI flag rather than toggling one, so leaving fullscreen
        // also clears any other flag set on the decor view.
        @Suppress("DEPRECATION")
        activity.window.decorView.systemUiVisibility = uiOptions
    }

    private fun addChromeCustomView(customView: View, callback: CustomViewCallback) {
        chromeCustomView = customView
        customViewCallback = callback
        // Added as the last child of the content FrameLayout at full size, so it draws over the
        // page.
        rootContainer.addView(customView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
    }

    private fun removeChromeCustomView() {
        // Removal and the WebView notification run only when a view is attached, so a repeated
        // hide removes nothing.
        chromeCustomView?.let { customView ->
            rootContainer.removeView(customView)
            chromeCustomView = null
            customViewCallback?.onCustomViewHidden()
        }
    }
}
