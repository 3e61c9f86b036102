package kz.albevo.kolespresso.customActions

import androidx.test.uiautomator.UiObjectNotFoundException
import androidx.test.uiautomator.UiScrollable
import androidx.test.uiautomator.UiSelector

import io.qameta.allure.kotlin.Allure

import kz.albevo.kolespresso.named.uiautomator.NamedUiObject

class CustomUiScrollable(
        val uiObjectContainer: NamedUiObject,
        val uiSelector: NamedUiObject
) : UiScrollable(uiObjectContainer.uiObject.selector) {
    @Throws(UiObjectNotFoundException::class)
    override fun scrollIntoView(selector: UiSelector): Boolean {
        val childSelector = this.selector.childSelector(selector)
        // Check for the element in the visible items
        if (exists(childSelector)) {
            return true
        }

        // Scroll to the beginning of the UI before searching forward
        scrollToBeginning(this.maxSearchSwipes)

        // Now scroll forwards attempting to find the element
        for (i in 0 until this.maxSearchSwipes) {
            if (exists(childSelector)) {
                return true
            }
            // Each swipe is reported as its own Allure step naming the container and the target.
            Allure.step("Скролл по $uiObjectContainer до $uiSelector") { scrollForward() }
        }
        return false
    }
}
