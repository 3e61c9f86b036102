/*
 * File-private constants: a views sentinel, full and medium image suffixes, and a first index.
 */
package uz.torvilio.ui.adapter.advertlist

private const val DEFAULT_VALUE_NB_VIEWS = -1

private const val FULL_IMAGE_SIZE = "-full.jpg"

private const val MEDIUM_IMAGE_SIZE = "-224x168.jpg"

private const val FIRST_POSITION = 0
