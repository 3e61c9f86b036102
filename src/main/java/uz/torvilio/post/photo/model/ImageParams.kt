/*
 * Bundles an image file path with a required size (default 1200×900) and a minimum size (default
 * 400×300).
 */
package uz.torvilio.post.photo.model

private const val DEFAULT_REQUIRED_WIDTH = 1200
private const val DEFAULT_REQUIRED_HEIGHT = 900
private const val MIN_IMAGE_WIDTH = 400
private const val MIN_IMAGE_HEIGHT = 300

data class ImageParams @JvmOverloads constructor(val filepath: String,
                       val reqWidth: Int = DEFAULT_REQUIRED_WIDTH,
                       val reqHeight: Int = DEFAULT_REQUIRED_HEIGHT,
                       val minWidth: Int = MIN_IMAGE_WIDTH,
                       val minHeight: Int = MIN_IMAGE_HEIGHT)
