/*
 * Factory that wraps a colour resource ID in a BackgroundColorMatcher for view checks.
 */
@file:JvmName("BackgroundColorMatcherKt")

package kz.albevo.kolespresso.customMatchers

import android.view.View

import org.hamcrest.Matcher

fun withBackgroundColor(expectedColor: Int): Matcher<View> {
    return BackgroundColorMatcher(expectedColor)
}
