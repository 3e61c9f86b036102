/*
 * Shows a page's full-screen custom view over the activity's content root. While it is up, the
 * screen is landscape with full-screen system UI; hiding it returns to portrait and visible UI.
 * The current view and its callback are kept, so a later hide removes that view and notifies the
 * page.
 */
package uz.avtoelon.news.presentation.webview

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View
import android.webkit.WebChromeClient
import android.widget.FrameLayout

class NewsWebViewFullScreenChromeClient(private val activity: Activity) : WebChromeClient() {

    private val rootContainer: FrameLayout = activity.findViewById(android.R.id.content)
    private var chromeCustomView: View? = null
    private var customViewCallback: CustomViewCallback? = null

    private fun setOrientation(isPortrait: Boolean) {
        activity.requestedOrientation = if (isPortrait) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    private fun setFullScreen(isFullScreen: Boolean) {
        activity.window.decorView.systemUiVisibility = if (isFullScreen) {
            View.SYSTEM_UI_FLAG_FULLSCREEN
        } else {
            View.SYSTEM_UI_FLAG_VISIBLE
        }
    }

    override fun onHideCustomView() {
        // Portrait is set unconditionally, not the orientation the activity had before the view
        // was shown.
        setOrientation(isPortrait = true)
        setFullScreen(isFullScreen = false)
        removeChromeCustomView()
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        // A show request while a view is already present hides the current one; the new view
        // is not shown and its callback is told at once that it is hidden.
        if (chromeCustomView != null) {
            onHideCustomView()
            callback.onCustomViewHidden()
        } else {
            setOrientation(isPortrait = false)
            setFullScreen(isFullScreen = true)
            addChromeCustomView(view = view, callback = callback)
        }
    }

    private fun addChromeCustomView(view: View, callback: CustomViewCallback) {
        chromeCustomView = view
        customViewCallback = callback
        // -1 is MATCH_PARENT, so the custom view covers the whole content root.
        rootContainer.addView(view, FrameLayout.LayoutParams(-1, -1))
    }

    private fun removeChromeCustomView() {
        // When no view is shown this returns without calling any callback, so a second hide does
        // nothing.
        val view: View = chromeCustomView ?: return

        rootContainer.removeView(view)
        chromeCustomView = null
        customViewCallback?.onCustomViewHidden()
    }
}
