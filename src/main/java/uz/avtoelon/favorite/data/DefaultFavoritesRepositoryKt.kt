/*
 * Declares a file-private constant holding a starting offset of zero.
 */
package uz.avtoelon.favorite.data

private const val START_OFFSET_VALUE = 0
