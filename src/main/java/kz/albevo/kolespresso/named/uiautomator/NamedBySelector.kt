/*
 * Pairs a UiAutomator BySelector with a label that toString returns.
 */
package kz.albevo.kolespresso.named.uiautomator

import androidx.test.uiautomator.BySelector

class NamedBySelector(
        val name: String,
        val bySelector: BySelector
) {

    override fun toString(): String {
        return name
    }

}
