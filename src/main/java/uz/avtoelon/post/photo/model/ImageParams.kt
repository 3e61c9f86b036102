/*
 * Pairs an image file path with a required size, defaulting to 1200 by 900, and a minimum size,
 * defaulting to 400 by 300.
 */
package uz.avtoelon.post.photo.model

private const val DEFAULT_REQUIRED_WIDTH: Int = 1200
private const val DEFAULT_REQUIRED_HEIGHT: Int = 900

private const val MIN_IMAGE_WIDTH: Int = 400
private const val MIN_IMAGE_HEIGHT: Int = 300

data class ImageParams @JvmOverloads constructor(
    val filepath: String,
    val reqWidth: Int = DEFAULT_REQUIRED_WIDTH,
    val reqHeight: Int = DEFAULT_REQUIRED_HEIGHT,
    val minWidth: Int = MIN_IMAGE_WIDTH,
    val minHeight: Int = MIN_IMAGE_HEIGHT,
)
