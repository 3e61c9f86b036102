/*
 * Same backward-only search as the named variant, built from a raw container selector and with no
 * Allure step per swipe.
 */
package kz.albevo.kolespresso.customActions

import androidx.test.uiautomator.UiObjectNotFoundException
import androidx.test.uiautomator.UiScrollable
import androidx.test.uiautomator.UiSelector

@Deprecated(message = "Для BaseScreen используем CustomBackwardUiScrollable")
class CustomBackwardUiScrollableBySelector(
        container: UiSelector
) : UiScrollable(container) {
    @Throws(UiObjectNotFoundException::class)
    override fun scrollIntoView(selector: UiSelector): Boolean {
        // Scroll backward, attempting to find the element
        for (i in 0 until maxSearchSwipes) {
            // Checked before each swipe; if maxSearchSwipes is zero, the loop is skipped and false
            // returns at once.
            if (exists(this.selector.childSelector(selector))) return true
            scrollBackward()
        }
        return false
    }
}
