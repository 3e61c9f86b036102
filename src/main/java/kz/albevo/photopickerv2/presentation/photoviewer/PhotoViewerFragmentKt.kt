/*
 * Gives the viewer full opacity for the swipe fade and the pointer count treated as a pinch.
 */
@file:JvmName("PhotoViewerFragmentKt")

package kz.albevo.photopickerv2.presentation.photoviewer

internal const val ALPHA_MAX = 1

internal const val PINCHING_FINGER_AMOUNT = 2
