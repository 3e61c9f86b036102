/*
 * Position and view-type constants shared by the adapter and its layout.
 */
package uz.torvilio.postv3.photo.presentation.view.adapter

internal const val ADD_BUTTON_POSITION = 0
internal const val ADD_BUTTON_VIEW_TYPE = 1
internal const val PHOTO_VIEW_TYPE = 2
