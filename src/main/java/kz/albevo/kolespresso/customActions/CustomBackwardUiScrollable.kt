/*
 * Finds a child of a scrollable container by swiping backward only. Each swipe is logged as an
 * Allure step labelled with the container and uiSelector, but the search itself uses only the
 * passed selector.
 */
package kz.albevo.kolespresso.customActions

import androidx.test.uiautomator.UiObjectNotFoundException
import androidx.test.uiautomator.UiScrollable
import androidx.test.uiautomator.UiSelector

import io.qameta.allure.kotlin.Allure

import kz.albevo.kolespresso.named.uiautomator.NamedUiObject

class CustomBackwardUiScrollable(
        val uiObjectContainer: NamedUiObject,
        val uiSelector: NamedUiObject
) : UiScrollable(uiObjectContainer.uiObject.selector) {
    @Throws(UiObjectNotFoundException::class)
    override fun scrollIntoView(selector: UiSelector): Boolean {
        // Scroll backward, attempting to find the element
        var i = 0
        while (i < maxSearchSwipes) {
            // Checked before each swipe, so a child that is already visible returns true without
            // scrolling; maxSearchSwipes misses return false.
            if (exists(this.selector.childSelector(selector))) {
                return true
            }
            Allure.step("Скролл по $uiObjectContainer до $uiSelector") { scrollBackward() }
            i++
        }
        return false
    }
}
