/*
 * Private constants for fade alpha bounds, a 250L list animation duration and category id 0.
 */
@file:JvmName("DefaultPostStepParamsViewKt")

package uz.avtoelon.post.selectparam

private const val INVISIBLE_ALPHA_VALUE = 0f
private const val VISIBLE_ALPHA_VALUE = 1f

private const val RECYCLER_VIEW_ANIMATION_DURATION = 250L

private const val DEFAULT_CATEGORY_ID = 0L
