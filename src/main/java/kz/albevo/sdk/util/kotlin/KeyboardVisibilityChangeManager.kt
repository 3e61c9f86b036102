/*
 * Each root view gets one global layout listener that measures the visible display frame against
 * the root's height and reports only changes in keyboard state. The map keeps each root's listener
 * so it can be removed later. Setting a listener for a root first removes the one it had.
 */
package kz.albevo.sdk.util.kotlin

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

fun interface KeyboardVisibilityChangeListener {
    fun onKeyboardVisibilityChanged(isVisible: Boolean)
}

/**
 * Tells a listener when the soft keyboard opens or closes over a root view.
 */
interface KeyboardVisibilityChangeManager {
    fun setKeyboardVisibilityChangeListener(rootView: View, listener: KeyboardVisibilityChangeListener)
    fun removeKeyboardVisibilityChangeListener(rootView: View)
}

/**
 * The keyboard counts as open while it covers more than KEYBOARD_MIN_HEIGHT_RATIO of the root
 * view's screen.
 */
class DefaultKeyboardVisibilityChangeManager : KeyboardVisibilityChangeManager {

    private val layoutListeners = HashMap<View, ViewTreeObserver.OnGlobalLayoutListener>()

    override fun setKeyboardVisibilityChangeListener(rootView: View, listener: KeyboardVisibilityChangeListener) {
        removeKeyboardVisibilityChangeListener(rootView)
        // Starts as null so the first layout always reports, whether the keyboard is open or
        // closed.
        var isVisible: Boolean? = null
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val visibleFrame = Rect()
            rootView.getWindowVisibleDisplayFrame(visibleFrame)
            val screenHeight = rootView.rootView.height
            // For a 2000-pixel screen, a frame bottom of 1200 leaves 800 hidden, above the 300
            // threshold, so the keyboard counts as visible. A bottom of 1900 leaves 100, so it
            // counts as hidden.
            val isKeyboardVisible = screenHeight - visibleFrame.bottom > screenHeight * KEYBOARD_MIN_HEIGHT_RATIO
            if (isKeyboardVisible != isVisible) {
                isVisible = isKeyboardVisible
                listener.onKeyboardVisibilityChanged(isKeyboardVisible)
            }
        }
        layoutListeners[rootView] = layoutListener
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun removeKeyboardVisibilityChangeListener(rootView: View) {
        // Removes the listener from both the map and the current tree observer. A root with no
        // entry is ignored.
        layoutListeners.remove(rootView)?.let(rootView.viewTreeObserver::removeOnGlobalLayoutListener)
    }
}

private const val KEYBOARD_MIN_HEIGHT_RATIO = 0.15
