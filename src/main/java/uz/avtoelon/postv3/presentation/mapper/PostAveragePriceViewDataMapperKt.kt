/*
 * Blank text the average-price mapper puts in place of a zero price.
 */
package uz.avtoelon.postv3.presentation.mapper

internal const val EMPTY_STRING = ""
