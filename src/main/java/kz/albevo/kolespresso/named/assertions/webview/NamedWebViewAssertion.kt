/*
 * Pairs an Espresso Web WebAssertion<String> with a readable name, so toString yields the matcher
 * description. Instances come only from webMatches, because the constructor is private.
 */
package kz.albevo.kolespresso.named.assertions.webview

import androidx.test.espresso.web.assertion.WebAssertion
import androidx.test.espresso.web.assertion.WebViewAssertions
import kz.albevo.kolespresso.named.atom.NamedStringAtom
import kz.albevo.kolespresso.named.matchers.NamedViewStringMatcher

/**
 * Именованная [WebAssertion]
 */
class NamedWebViewAssertion private constructor(
    val name: String,
    val assertion: WebAssertion<String>
) {

    companion object {
        /**
         * Проверяет, что результат атома соответствует матчеру.
         */
        fun webMatches(
            atomMatcher: NamedStringAtom,
            matcher: NamedViewStringMatcher
        ): NamedWebViewAssertion {
            // The name comes from the matcher's toString alone, so the atom does not appear in it.
            return NamedWebViewAssertion(
                name = "$matcher",
                assertion = WebViewAssertions.webMatches(atomMatcher, matcher)
            )
        }
    }

    override fun toString() = name
}
