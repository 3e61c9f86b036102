/*
 * Matches a TextInputLayout by its hint text; hasTextInputLayoutHintText builds one.
 */
package kz.albevo.kolespresso.customMatchers

import android.view.View
import com.google.android.material.textfield.TextInputLayout
import org.hamcrest.Description
import org.hamcrest.Matcher
import org.hamcrest.TypeSafeMatcher

class InputLayoutHintTextMatcher(
    private val expectedHintText: String
) : TypeSafeMatcher<View>() {
    /**
     * Exact, case-sensitive comparison; a layout with no hint, or any other view type, never
     * matches.
     */
    override fun matchesSafely(view: View): Boolean =
        view is TextInputLayout && view.hint?.toString() == expectedHintText

    override fun describeTo(description: Description) {
        description.appendText("with hint text: $expectedHintText")
    }
}

fun hasTextInputLayoutHintText(expectedHintText: String): Matcher<View> = InputLayoutHintTextMatcher(expectedHintText)
