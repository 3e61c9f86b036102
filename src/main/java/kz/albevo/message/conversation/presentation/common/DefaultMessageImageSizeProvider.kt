/*
 * Computes the on-screen pixel size of an image component in a message. Model dimensions are
 * scaled by display density and fitted within a maximum height and width, keeping the aspect
 * ratio. When the message holds two or more image components, the width is raised to the widest of
 * them while the height stays the component's own, so grouped images share a width. Limits and
 * density are read from resources lazily on first use.
 */
package kz.albevo.message.conversation.presentation.common

import android.content.res.Resources
import kotlin.math.min
import kz.albevo.message.R
import kz.albevo.message.conversation.domain.MessageImageSizeProvider
import kz.albevo.message.conversation.domain.model.ImageSize
import kz.albevo.message.domain.model.component.MessageComponent
import kz.albevo.message.domain.model.component.MessageComponentType
import kz.albevo.message.domain.model.message.ServerMessage

internal class DefaultMessageImageSizeProvider(
    resources: Resources
) : MessageImageSizeProvider {

    private val maxHeight: Float by lazy {
        resources.getDimensionPixelSize(R.dimen.items_message_image_max_size_height).toFloat()
    }

    private val maxWidth: Float by lazy { getMaxWidth(resources) }

    private val density: Float by lazy { resources.displayMetrics.density }

    override fun getActualImageSize(serverMessage: ServerMessage, component: MessageComponent): ImageSize {
        val maxImageSize = getImageSize(getCurrentImageHeight(component), getCurrentImageWidth(component))

        // Without a component list there is nothing to align to, so the component's own fitted
        // size is returned.
        val messageComponents = serverMessage.messageComponents ?: return maxImageSize

        val images = messageComponents.filter { it.kind == MessageComponentType.Image }

        val imageSizes = images.map {
            getImageSize(it.model.height, it.model.width)
        }

        if (imageSizes.size <= 1) {
            return maxImageSize
        }

        // Widen to the widest image of the message so grouped images line up
        val otherMaxWidthComponent = imageSizes
            .maxByOrNull { it.width }?.width

        var actualMaxWidth = maxImageSize.width

        otherMaxWidthComponent?.let { width ->
            if (width > actualMaxWidth) {
                actualMaxWidth = width
            }
        }

        return ImageSize(
            height = maxImageSize.height,
            width = actualMaxWidth
        )
    }

    /**
     * A zero dimension means the model gave no size, so 150 is used before density scaling.
     */
    private fun getCurrentImageHeight(component: MessageComponent): Int {
        return if (component.model.height == 0) 150 else component.model.height
    }

    private fun getCurrentImageWidth(component: MessageComponent): Int {
        return if (component.model.width == 0) 150 else component.model.width
    }

    /**
     * Example at density 2 with a model 200 wide and 100 high: 400 by 200 px, ratio 0.5; with
     * maxWidth 300 the result is 300 wide and 150 high.
     */
    private fun getImageSize(bitmapHeight: Int, bitmapWidth: Int): ImageSize {
        val densityHeight = bitmapHeight * density
        val densityWidth = bitmapWidth * density
        val ratio = getRatio(densityHeight, densityWidth)
        val truncatedHeight = getTruncatedHeight(densityHeight, densityWidth, ratio)
        val truncatedWidth = getTruncatedWidth(densityHeight, densityWidth, ratio)
        return ImageSize(truncatedHeight, truncatedWidth)
    }

    /**
     * The longer side is capped by its own limit and the other side follows from the ratio; a
     * square image takes the width branch.
     */
    private fun getTruncatedHeight(densityHeight: Float, densityWidth: Float, ratio: Float): Int {
        return if (densityHeight > densityWidth) min(densityHeight, maxHeight).toInt()
        else (min(densityWidth, maxWidth) * ratio).toInt()
    }

    private fun getTruncatedWidth(densityHeight: Float, densityWidth: Float, ratio: Float): Int {
        return if (densityHeight > densityWidth) (min(densityHeight, maxHeight) / ratio).toInt()
        else min(densityWidth, maxWidth).toInt()
    }

    /**
     * Example: a 1080 px screen with 32 px side margins leaves 1016, which is then capped by the
     * max width dimension.
     */
    private fun getMaxWidth(resources: Resources): Float {
        val screenWidth: Int = resources.displayMetrics.widthPixels
        val anySideMargin: Int = resources.getDimensionPixelSize(R.dimen.item_message_basic_any_side_margin)
        val imageTotalWidth: Int = screenWidth - anySideMargin - anySideMargin
        return min(
            imageTotalWidth,
            resources.getDimensionPixelSize(R.dimen.items_message_image_max_size_width)
        ).toFloat()
    }

    private fun getRatio(height: Float, width: Float): Float = height / width
}
