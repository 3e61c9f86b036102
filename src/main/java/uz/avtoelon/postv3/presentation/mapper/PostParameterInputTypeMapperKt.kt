/*
 * Line count from which a text parameter gets a multi-line input type.
 */
package uz.avtoelon.postv3.presentation.mapper

internal const val MULTI_LINE_MIN_COUNT = 2
