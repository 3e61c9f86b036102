/*
 * Text size tagged with its unit, pixels or sp, as a closed set.
 */
package kz.albevo.message.conversation.presentation.common

internal sealed class TextSize(open val size: Int) {

    data class TextSizePixel(override val size: Int) : TextSize(size)

    data class TextSizeSp(override val size: Int) : TextSize(size)
}
