@file:JvmName("MarginSimilarAdvertItemDecorationKt")

package uz.avtoelon.advert.details.presentation.pro

/**
 * Adapter positions start at zero.
 */
private const val FIRST_POSITION = 0

private const val ZERO_MARGIN = 0
