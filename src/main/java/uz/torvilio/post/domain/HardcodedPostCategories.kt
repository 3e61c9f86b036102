/*
 * Declares two category ids as compile-time constants visible only inside this module.
 */
package uz.torvilio.post.domain

internal const val AUTO_NEW_CAR_CATEGORY = 82L

internal const val AUTO_USED_CAR_CATEGORY = 2L
