/*
 * File-private constants: screen and source labels, a zero top offset and an empty string.
 */
package uz.avtoelon.favorite.presentation

private const val ADDING_TO_FAVORITE_ADVERT_SCREEN = "listing"
private const val SOURCE = "favorite_advert"
private const val TOP_OFFSET = 0
private const val EMPTY_STRING = ""
