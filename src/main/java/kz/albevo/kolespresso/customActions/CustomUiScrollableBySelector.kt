/*
 * Forward-only search for a child of a container selector. Unlike CustomUiScrollable, it does not
 * first scroll to the beginning and does not log to Allure.
 */
package kz.albevo.kolespresso.customActions

import androidx.test.uiautomator.UiObjectNotFoundException
import androidx.test.uiautomator.UiScrollable
import androidx.test.uiautomator.UiSelector

@Deprecated(message = "Для BaseScreen используем CustomUiScrollable")
class CustomUiScrollableBySelector(
        container: UiSelector
) : UiScrollable(container) {
    @Throws(UiObjectNotFoundException::class)
    override fun scrollIntoView(selector: UiSelector): Boolean {
        // Each pass checks the visible items first and swipes forward only on a miss; after
        // maxSearchSwipes passes it returns false.
        for (i in 0 until this.maxSearchSwipes) {
            // Check for the element in the visible items
            if (exists(this.selector.childSelector(selector))) {
                return true
            }
            scrollForward()
        }
        return false
    }
}
