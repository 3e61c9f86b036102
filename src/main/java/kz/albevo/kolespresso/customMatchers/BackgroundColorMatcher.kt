/*
 * Hamcrest matcher that compares a view's GradientDrawable fill colour with a colour resource
 * resolved through the view's own resources, keeping the colour it read for describeTo.
 */
package kz.albevo.kolespresso.customMatchers

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.View

import androidx.core.content.res.ResourcesCompat

import org.hamcrest.Description
import org.hamcrest.TypeSafeMatcher

class BackgroundColorMatcher(private val expectedColourResId: Int) : TypeSafeMatcher<View>(View::class.java) {
    private var colorFromView: ColorStateList? = null
    override fun matchesSafely(item: View): Boolean {
        if (item.background == null) {
            return false
        } else {
            val resources = item.context.resources
            val expectedColor = ResourcesCompat.getColor(
                resources, expectedColourResId, null
            )
            // Backgrounds of any other drawable type fail the match, even if their colour would
            // agree.
            val drawable = item.background as? GradientDrawable ?: return false
            colorFromView = drawable.color
            // Only the default colour of the state list is compared; state-specific colours are
            // ignored.
            return colorFromView != null && colorFromView!!.defaultColor == expectedColor
        }
    }

    override fun describeTo(description: Description) {
        description.appendText(
            "Color did not match " + expectedColourResId + " was " + colorFromView
        )
    }
}
