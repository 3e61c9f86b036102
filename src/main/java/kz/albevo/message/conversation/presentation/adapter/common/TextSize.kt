package kz.albevo.message.conversation.presentation.adapter.common

/**
 * Sealed. Size is in pixels or sp depending on the subclass.
 */
sealed class TextSize(open val size: Int) {

    /**
     * Размер в пикселях
     */
    data class TextSizePixel(override val size: Int) : TextSize(size)

    /**
     * Размер в единицах масштабируемых пикселей
     */
    data class TextSizeSp(override val size: Int) : TextSize(size)
}
