/*
 * Pairs a UiObject2 with a display name so its click appears as a named Allure step, and resolves
 * NamedBySelector lookups into such named objects.
 */
package kz.albevo.kolespresso.named.uiautomator

import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.uiautomator.UiDevice
import androidx.test.uiautomator.UiObject2

import io.qameta.allure.kotlin.Allure

public class NamedUiObject2(public val name: String, public val uiObject2: UiObject2) {

    public val device: UiDevice = UiDevice.getInstance(InstrumentationRegistry.getInstrumentation())

    override fun toString() = name

    public fun click() { Allure.step("Клик на $name") { uiObject2.click() } }

    public companion object {

        public val device: UiDevice = UiDevice.getInstance(InstrumentationRegistry.getInstrumentation())

        /**
         * The wrapper takes its name from the selector, so the step titles match the selector's
         * description.
         */
        public fun findObject(bySelector: NamedBySelector) = NamedUiObject2(
            bySelector.name,
            device.findObject(bySelector.bySelector)
        )
    }

}
