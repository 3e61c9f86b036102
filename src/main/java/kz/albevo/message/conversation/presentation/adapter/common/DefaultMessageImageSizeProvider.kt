/*
 * Computes the on-screen pixel size of one image component in a message. The component's width and
 * height are scaled by display density, with a zero side replaced by a fixed default first. The
 * longer side is then capped at a maximum height or width read lazily from resources, and the
 * other side follows the aspect ratio. When the message holds more than one image component, the
 * width is raised to the widest capped image while the height stays the same.
 */
package kz.albevo.message.conversation.presentation.adapter.common

import android.content.res.Resources
import kotlin.math.min
import kz.albevo.message.R
import kz.albevo.message.conversation.presentation.model.ImageSize
import kz.albevo.message.domain.model.component.MessageComponent
import kz.albevo.message.domain.model.component.MessageComponentType
import kz.albevo.message.domain.model.message.ServerMessage

/**
 * Unscaled size used for a side of the requested component whose model value is zero.
 */
private const val DEFAULT_SIZE = 150

class DefaultMessageImageSizeProvider(resources: Resources) :
    MessageImageSizeProvider {

    private val maxHeight: Float by lazy {
        resources.getDimension(R.dimen.items_message_image_max_size_height)
    }

    /**
     * Screen width minus the side margin on both edges, capped by the image width dimension;
     * resources are read on first access only.
     */
    private val maxWidth: Float by lazy {
        getMaxWidth(resources)
    }

    private val density: Float by lazy {
        resources.displayMetrics.density
    }

    override fun getActualImageSize(
        serverMessage: ServerMessage,
        component: MessageComponent
    ): ImageSize {
        val imageToImageSize = getImageSize(
            bitmapHeight = getCurrentImageHeight(component),
            bitmapWidth = getCurrentImageWidth(component)
        )

        // Sibling sizes use the raw model dimensions, so unlike the requested component a zero
        // side there is not replaced by the default.
        val messageComponents = serverMessage.messageComponents
        // With several images in one message, widen this one to the widest of them
        return messageComponents?.filter { it.kind == MessageComponentType.Image }
            ?.map { messageComponent ->
                getImageSize(
                    bitmapHeight = messageComponent.model.height,
                    bitmapWidth = messageComponent.model.width
                )
            }?.takeIf { it.size > 1 }?.maxByOrNull { it.width }?.let { imageSize ->
                if (imageSize.width > imageToImageSize.width) {
                    // Returns from the whole method, keeping this image's height but taking the
                    // wider width, e.g. 200 px wide beside a 300 px sibling becomes 300 px wide at
                    // its own height.
                    return ImageSize(
                        height = imageToImageSize.height,
                        width = imageSize.width
                    )
                }
                // Reached when no sibling is wider, including when this image is itself the
                // widest.
                imageToImageSize
            } ?: imageToImageSize
    }

    private fun getCurrentImageHeight(component: MessageComponent): Int {
        return if (component.model.height == 0) {
            DEFAULT_SIZE
        } else {
            component.model.height
        }
    }

    private fun getCurrentImageWidth(component: MessageComponent): Int {
        return if (component.model.width == 0) {
            DEFAULT_SIZE
        } else {
            component.model.width
        }
    }

    /**
     * Example: width 200, height 100, density 2 gives 400 by 200 and ratio 0.5; with a max width
     * of 300 the width is capped to 300 and the height becomes 300 times 0.5, which is 150.
     */
    private fun getImageSize(bitmapHeight: Int, bitmapWidth: Int): ImageSize {
        val destHeight = bitmapHeight * density
        val destWidth = bitmapWidth * density
        val ratio = getRatio(destHeight, destWidth)
        return ImageSize(
            height = getTruncatedHeight(destHeight, destWidth, ratio),
            width = getTruncatedWidth(destHeight, destWidth, ratio)
        )
    }

    private fun getTruncatedHeight(destHeight: Float, destWidth: Float, ratio: Float): Int {
        // A square image takes the width branch, so it is limited by max width rather than max
        // height.
        return if (destHeight > destWidth) {
            min(destHeight, maxHeight)
        } else {
            min(destWidth, maxWidth) * ratio
        }.toInt()
    }

    private fun getTruncatedWidth(destHeight: Float, destWidth: Float, ratio: Float): Int {
        return if (destHeight > destWidth) {
            // Portrait case: the capped height divided by height over width restores the matching
            // width.
            min(destHeight, maxHeight) / ratio
        } else {
            min(destWidth, maxWidth)
        }.toInt()
    }

    private fun getMaxWidth(resources: Resources): Float {
        val deviceWidth = resources.displayMetrics.widthPixels
        val closedEdgesSize =
            resources.getDimensionPixelSize(R.dimen.item_message_basic_any_side_margin)
        val allowedWidth = deviceWidth - closedEdgesSize - closedEdgesSize
        val maxImageWidth = resources.getDimensionPixelSize(R.dimen.items_message_image_max_size_width)
        return min(allowedWidth, maxImageWidth).toFloat()
    }

    /**
     * Height over width; a value above 1 means a portrait image.
     */
    private fun getRatio(height: Float, width: Float) = height / width
}
