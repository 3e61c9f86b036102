/*
 * File-private constants: list position 0 and -1 as DEFAULT_VALUE_NB_VIEWS.
 */
package uz.avtoelon.ui.adapter.advertlist

private const val FIRST_POSITION: Int = 0

private const val DEFAULT_VALUE_NB_VIEWS: Long = -1L
