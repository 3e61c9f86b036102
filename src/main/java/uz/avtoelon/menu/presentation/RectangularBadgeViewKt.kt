/*
 * Badge corner radius in dp, multiplied by screen density before use.
 */
package uz.avtoelon.menu.presentation

internal const val TOP_BADGE_BACKGROUND_CORNER_RADIUS = 4f
