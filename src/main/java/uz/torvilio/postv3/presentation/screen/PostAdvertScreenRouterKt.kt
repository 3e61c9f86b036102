/*
 * Argument keys under which the screen router bundles the screen data and the progress.
 */
@file:JvmName("PostAdvertScreenRouterKt")

package uz.torvilio.postv3.presentation.screen

const val SCREEN_DATA_KEY = "screen_data"

const val SCREEN_PROGRESS_KEY = "screen_progress"
