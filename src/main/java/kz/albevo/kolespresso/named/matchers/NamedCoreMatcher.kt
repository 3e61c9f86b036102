/*
 * Negates a named view matcher and keeps a readable name for the report.
 */
package kz.albevo.kolespresso.named.matchers

import org.hamcrest.CoreMatchers

/**
 * Именованные логические операции над [NamedViewMatcher]
 */
class NamedCoreMatcher private constructor() {

    companion object {
        /**
         * The new name is "не " followed by the wrapped matcher's toString.
         */
        fun not(matcher: NamedViewMatcher) = NamedViewMatcher(name = "не $matcher", matcher = CoreMatchers.not(matcher))
    }
}
