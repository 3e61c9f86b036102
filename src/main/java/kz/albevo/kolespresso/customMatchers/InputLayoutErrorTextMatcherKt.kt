/*
 * Factory that wraps the expected error string in an InputLayoutErrorTextMatcher for view
 * assertions.
 */
@file:JvmName("InputLayoutErrorTextMatcherKt")

package kz.albevo.kolespresso.customMatchers

import android.view.View

import org.hamcrest.Matcher

fun hasTextInputLayoutErrorText(expectedErrorText: String): Matcher<View> {
    return InputLayoutErrorTextMatcher(expectedErrorText)
}
