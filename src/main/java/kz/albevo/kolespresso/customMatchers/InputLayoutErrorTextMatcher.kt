/*
 * Matches only TextInputLayout views whose current error text equals the expected string exactly.
 * Any other view type, or a layout with no error set, does not match.
 */
package kz.albevo.kolespresso.customMatchers

import android.view.View

import com.google.android.material.textfield.TextInputLayout

import org.hamcrest.Description
import org.hamcrest.TypeSafeMatcher

class InputLayoutErrorTextMatcher(
        private val expectedErrorText: String
) : TypeSafeMatcher<View>() {
    override fun matchesSafely(view: View): Boolean {
        if (view !is TextInputLayout) {
            return false
        }
        val error = view.error ?: return false
        // toString drops any span styling before the exact comparison.
        val hint = error.toString()
        return expectedErrorText == hint
    }

    override fun describeTo(description: Description) {
        description.appendText("with error text: $expectedErrorText")
    }
}
