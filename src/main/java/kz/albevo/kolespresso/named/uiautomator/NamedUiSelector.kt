/*
 * Pairs a UiAutomator UiSelector with a Russian description for use in report step titles.
 * Instances come only from the companion factories, which set the name and the selector criteria
 * together so they stay consistent.
 */
package kz.albevo.kolespresso.named.uiautomator

import androidx.test.uiautomator.UiSelector

/**
 * The private constructor forces creation through the factories below, so a name never describes a
 * different selector than the one it holds.
 */
public class NamedUiSelector private constructor(public val name: String, public val uiSelector: UiSelector) {

    override fun toString() = name

    public companion object {

        public fun className(classType: Class<*>): NamedUiSelector = NamedUiSelector(
            "с классом ${classType.simpleName}",
            UiSelector().className(classType)
        )

        public fun resourceId(resourceId: String) = NamedUiSelector(
            "с id $resourceId",
            UiSelector().resourceId(resourceId)
        )

        /**
         * The name is the same whether isScrollable is true or false.
         */
        public fun scrollable(isScrollable: Boolean): NamedUiSelector = NamedUiSelector(
            "со скроллом",
            UiSelector().scrollable(isScrollable)
        )

        public fun text(elementName: String): NamedUiSelector = NamedUiSelector(
            "с текстом $elementName",
            UiSelector().text(elementName)
        )

        public fun textContains(elementName: String): NamedUiSelector = NamedUiSelector(
            "содержащий текст $elementName",
            UiSelector().textContains(elementName)
        )

        /**
         * The chained criteria require both to match, e.g. id "app:id/ok" and text "OK" give the
         * name "с id app:id/ok и текстом OK".
         */
        public fun withTextAndResourceId(resourceId: String, text: String): NamedUiSelector = NamedUiSelector(
            "с id $resourceId и текстом $text",
            UiSelector().resourceId(resourceId).text(text)
        )
    }
}
