/*
 * File-private zero padding constant for banner holder code.
 */
package uz.avtoelon.ui.adapter.advertlist

private const val NO_PADDING = 0
