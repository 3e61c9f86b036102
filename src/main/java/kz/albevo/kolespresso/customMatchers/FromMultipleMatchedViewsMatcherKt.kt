/*
 * Two overloads that pass a matcher and a position to FromMultipleMatchedViewsMatcher, one for a
 * plain Hamcrest matcher and one for a NamedViewMatcher, both returned as Matcher<View>.
 */
@file:JvmName("FromMultipleMatchedViewsMatcherKt")

package kz.albevo.kolespresso.customMatchers

import android.view.View

import kz.albevo.kolespresso.named.matchers.NamedViewMatcher

import org.hamcrest.Matcher

fun getViewFromMultipleMatchedViewsAtPosition(matcher: Matcher<View>, position: Int): Matcher<View> {
    return FromMultipleMatchedViewsMatcher(matcher, position)
}

fun getViewFromMultipleMatchedViewsAtPosition(matcher: NamedViewMatcher, position: Int): Matcher<View> {
    return FromMultipleMatchedViewsMatcher(matcher, position)
}
