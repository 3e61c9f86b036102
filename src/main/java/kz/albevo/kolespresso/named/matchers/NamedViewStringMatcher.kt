/*
 * Pairs a Hamcrest string matcher with a readable label: every Matcher call is delegated to the
 * wrapped matcher, and only toString returns the label.
 */
package kz.albevo.kolespresso.named.matchers

import org.hamcrest.CoreMatchers
import org.hamcrest.Matcher

class NamedViewStringMatcher(
        private val name: String,
        private val matcher: Matcher<String>
) : Matcher<String> by matcher {

    companion object {
        fun equalTo(text: String) = NamedViewStringMatcher(
                "совпадает с текстом $text",
                CoreMatchers.equalTo(text)
        )

        fun withStringContains(text: String) = NamedViewStringMatcher(
                "содержит текст \"$text\"",
                CoreMatchers.containsString(text)
        )
    }

    /**
     * describeTo still comes from the wrapped matcher, so the label shows only where this object
     * is printed.
     */
    override fun toString(): String {
        return name
    }

}
