/*
 * Holds private constants for alpha values, a list animation duration and a default category ID.
 */
package uz.torvilio.post.selectparam

private const val INVISIBLE_ALPHA_VALUE = 0F
private const val VISIBLE_ALPHA_VALUE = 1F
private const val RECYCLER_VIEW_ANIMATION_DURATION = 250L
private const val DEFAULT_CATEGORY_ID = 0L
