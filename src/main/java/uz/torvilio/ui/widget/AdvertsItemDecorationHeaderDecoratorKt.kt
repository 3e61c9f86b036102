/*
 * Declares a file-private index constant of 1, visible only within this file.
 */
package uz.torvilio.ui.widget

private const val POST_HEADER_INDEX = 1
