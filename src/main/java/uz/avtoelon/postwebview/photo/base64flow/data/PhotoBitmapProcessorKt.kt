/*
 * Preferred decode size that PhotoBitmapProcessor requests when the original dimensions fail
 * validation.
 */
package uz.avtoelon.postwebview.photo.base64flow.data

internal const val PREFER_IMAGE_WIDTH = 1200
internal const val PREFER_IMAGE_HEIGHT = 900
