/*
 * Works out dp spacing for one message component from the style padding on that component and on
 * the one before it. When neither gives a value, it falls back to a default chosen by the
 * component's kind. The decoration builds one instance per item position and calls the first, last
 * or middle method depending on where the item sits. Each result is in dp and is left for the
 * caller to convert.
 */
package kz.albevo.message.conversation.presentation.adapter.decoration

import kz.albevo.message.domain.model.component.MessageComponent
import kz.albevo.message.domain.model.component.MessageComponentType

private const val DEFAULT_PADDING = 8
private const val DEFAULT_BUTTON_PADDING = 16
private const val DEFAULT_IMAGE_LOCATION_PADDING = 2

class MessageGroupUtils(
    private val index: Int,
    private val componentItems: List<MessageComponent>,
) {

    fun getFirstItemTopPadding(): Int {
        return getCurrentItemPaddingTop() ?: getDefaultPadding()
    }

    /**
     * Uses the current item's top padding. When that is null but the previous item sets a bottom
     * padding, this returns 0, so that bottom padding alone separates the two. For example, top
     * null with previous bottom 4 gives 0, while both null gives the default.
     */
    fun getLastItemTopPadding(): Int {
        return getCurrentItemPaddingTop().let { top ->
            if (getPreviousItemPaddingBottom() != null) top ?: 0
            else top
        } ?: getDefaultPadding()
    }

    fun getLastItemBottomPadding(): Int {
        return getDefaultPadding()
    }

    /**
     * Mirrors the last-item rule, but is keyed on the previous item's bottom padding. Previous
     * bottom 10 gives 10, previous bottom null with current top 6 gives 0, and both null gives the
     * default.
     */
    fun getMiddleItemTopPadding(): Int {
        return getPreviousItemPaddingBottom().let { bottom ->
            if (getCurrentItemPaddingTop() != null) bottom ?: 0
            else bottom
        } ?: getDefaultPadding()
    }

    /**
     * An index outside the list has no kind, so it takes the 8 dp branch.
     */
    private fun getDefaultPadding() = when (getCurrentItemType()) {
        MessageComponentType.Button,
        MessageComponentType.ActionButton,
        MessageComponentType.ExtendedButton -> DEFAULT_BUTTON_PADDING

        MessageComponentType.Image,
        MessageComponentType.Location -> DEFAULT_IMAGE_LOCATION_PADDING

        else -> DEFAULT_PADDING
    }
    private fun getCurrentItemPaddingTop() = componentItems.getOrNull(index).paddingTop()
    private fun getCurrentItemPaddingBottom() = componentItems.getOrNull(index).paddingBottom()
    private fun getPreviousItemPaddingBottom() = componentItems.getOrNull(index - 1).paddingBottom()

    private fun MessageComponent?.paddingTop() = this?.model?.style?.padding?.paddingTop
    private fun MessageComponent?.paddingBottom() = this?.model?.style?.padding?.paddingBottom

    private fun getCurrentItemType() = componentItems.getOrNull(index)?.kind

}
