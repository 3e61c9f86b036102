@file:JvmName("AdvertsItemDecorationHeaderDecoratorKt")

package uz.avtoelon.ui.widget

/**
 * Zero-based index 1, meaning the second entry.
 */
private const val POST_HEADER_INDEX = 1
