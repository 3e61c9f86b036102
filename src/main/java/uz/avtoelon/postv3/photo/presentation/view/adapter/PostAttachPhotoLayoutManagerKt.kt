/*
 * Span sizes, span count and the reverse-layout flag used by PostAttachPhotoLayoutManager.
 */
package uz.avtoelon.postv3.photo.presentation.view.adapter

internal const val PHOTO_SPAN_SIZE = 1
internal const val ADD_BUTTON_SPAN_SIZE = 2
internal const val PHOTO_SPAN_COUNT = 2
internal const val DISABLED_REVERSE_LAYOUT = false
