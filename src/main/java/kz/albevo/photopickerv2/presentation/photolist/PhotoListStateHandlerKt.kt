/*
 * Holds shared constants for the photo list: the offset from zero-based position to shown number,
 * an empty text, and the saved-selection key.
 */
@file:JvmName("PhotoListStateHandlerKt")

package kz.albevo.photopickerv2.presentation.photolist

internal const val SELECTION_OFFSET = 1

internal const val EMPTY_STRING = ""

internal const val SELECTED_PHOTOS_KEY = "selected_photos"
