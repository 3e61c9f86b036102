/*
 * Wraps a UiAutomator UiObject with a readable name and runs each action inside an Allure step
 * whose title includes that name, so test reports show named steps. The Boolean-returning actions
 * hand back the wrapped call's result. The companion works without an instance: it uses the shared
 * UiDevice to turn NamedUiSelector factories into raw UiObject lookups. It also waits on
 * NamedBySelector conditions, with a 10000 ms default timeout.
 */
package kz.albevo.kolespresso.named.uiautomator

import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.uiautomator.BySelector
import androidx.test.uiautomator.UiDevice
import androidx.test.uiautomator.UiObject
import androidx.test.uiautomator.UiObject2
import androidx.test.uiautomator.Until

import io.qameta.allure.kotlin.Allure

/**
 * Because toString returns name, any string that embeds this object, including step titles, shows
 * the name rather than the UiAutomator description.
 */
public class NamedUiObject(public val name: String, public val uiObject: UiObject) {

    public val device: UiDevice = UiDevice.getInstance(InstrumentationRegistry.getInstrumentation())

    override fun toString() = name

    public fun click() = Allure.step("Клик на $name") { uiObject.click() }

    public fun exists() = Allure.step("$name существует") { uiObject.exists() }

    /**
     * The block body drops UiObject.setText's Boolean, so unlike click this returns Unit.
     */
    public fun setText(text: String) {
        Allure.step("Меняет текст у $name на $text") { uiObject.setText(text) }
    }

    public fun swipeDown(steps: Int) =
        Allure.step("свайп по $name вниз на $steps шагов") { uiObject.swipeDown(steps) }

    public fun swipeUp(steps: Int) =
        Allure.step("свайп по $name вверх на $steps шагов") { uiObject.swipeUp(steps) }

    // Non-breaking spaces in the view text are compared as ordinary spaces
    public fun textEqualsTo(text: String) = Allure.step("текст из $name соответствует тексту '$text'") {
        uiObject.text.replace("\u00A0", " ") == text
    }

    /**
     * Returns whether the object appeared within timeout milliseconds.
     */
    public fun waitForExists(timeout: Long) = Allure.step("Ожидание $name") {
        uiObject.waitForExists(timeout)
    }

    public companion object {

        /**
         * Kept separately from the instance field so the static helpers below need no wrapped
         * object.
         */
        public val device: UiDevice = UiDevice.getInstance(InstrumentationRegistry.getInstrumentation())

        /**
         * The selector's name is dropped, so callers must wrap the returned UiObject in
         * NamedUiObject to get named report steps.
         */
        public fun findObject(uiSelector: NamedUiSelector): UiObject = device.findObject(uiSelector.uiSelector)

        /**
         * Unlike the wait helpers, this and swipe are not wrapped in steps, so they leave no entry
         * in the report.
         */
        public fun hasObject(bySelector: BySelector) = device.hasObject(bySelector)

        public fun swipe(startX: Int, startY: Int, endX: Int, endY: Int, steps: Int) =
            device.swipe(startX, startY, endX, endY, steps)

        /**
         * The step title uses the selector's toString, and the wait gives up after timeout
         * milliseconds.
         */
        public fun waitUntilFindObject(bySelector: NamedBySelector, timeout: Long = 10000): UiObject2 =
            Allure.step("Ждет $bySelector") { device.wait(Until.findObject(bySelector.bySelector), timeout) }

        /**
         * Returns true if no matching view remains within the timeout.
         */
        public fun waitUntilGone(bySelector: NamedBySelector, timeout: Long = 10000): Boolean =
            Allure.step("Ожидание, когда пропадет вью $bySelector") {
                device.wait(Until.gone(bySelector.bySelector), timeout)
            }

        public fun waitUntilHasObject(bySelector: NamedBySelector, timeout: Long = 10000): Boolean =
            Allure.step("Ждет $bySelector") { device.wait(Until.hasObject(bySelector.bySelector), timeout) }

        /**
         * Each withUiView helper builds a NamedUiSelector and resolves it through findObject, so
         * all of them return an unnamed UiObject.
         */
        public fun withUiViewByClass(classType: Class<*>) =
            findObject(NamedUiSelector.className(classType))

        public fun withUiViewById(resourceId: String) =
            findObject(NamedUiSelector.resourceId(resourceId))

        public fun withUiViewByText(text: String) =
            findObject(NamedUiSelector.text(text))

        /**
         * The resource id comes first here and is passed on in the same order.
         */
        public fun withUiViewByTextAndResourceId(resourceId: String, text: String) =
            findObject(NamedUiSelector.withTextAndResourceId(resourceId, text))

        public fun withUiViewByTextContains(textContains: String) =
            findObject(NamedUiSelector.textContains(textContains))
    }
}
