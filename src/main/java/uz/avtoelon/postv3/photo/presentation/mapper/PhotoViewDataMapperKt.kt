/*
 * Index of the list item that is treated as the main photo.
 */
package uz.avtoelon.postv3.photo.presentation.mapper

internal const val MAIN_PHOTO_POSITION = 0
