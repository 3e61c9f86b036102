/*
 * Base for the view holders that draw one component inside a message and space it within its
 * group. bind runs the subclass's onBind first and then sets the top and bottom margins of
 * itemView from the component's ElementInGroupType. A margin comes from the component's style
 * padding when that is set; otherwise it is a default chosen by component type, and either way it
 * is converted from dp to px. System messages skip some or all of these margin updates. Subclasses
 * supply onBind, may override onUnbind, and can use shouldShowTime to show a timestamp only at the
 * end of a group.
 */
package kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders.base

import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import kotlin.math.roundToInt

import kz.albevo.message.conversation.messages_list.domain.model.ElementInGroupType
import kz.albevo.message.conversation.messages_list.domain.model.MessageComponentData
import kz.albevo.message.conversation.messages_list.domain.model.MessageData
import kz.albevo.message.domain.model.component.MessageComponentType

abstract class MessageComponentViewHolder<M : MessageData, C : MessageComponentData>(
    val itemView: View,
    val messageComponentType: MessageComponentType
) {

    /**
     * onBind runs before the spacing step, so any top or bottom margin a subclass sets on
     * itemView's layout params in onBind is overwritten here.
     */
    fun bind(messageData: M, messageComponentData: C, position: Int) {
        onBind(messageData, messageComponentData, position)
        when(messageComponentData.elementInGroupType) {
            ElementInGroupType.First -> setFirstComponentSpacing(itemView, messageData, messageComponentData)
            ElementInGroupType.Last -> setLastComponentSpacing(itemView, messageData, messageComponentData)
            ElementInGroupType.Middle -> setMiddleComponentSpacing(itemView, messageComponentData)
            ElementInGroupType.Single -> setSingleComponentSpacing(itemView, messageData, messageComponentData)
        }
    }

    fun unbind() {
        onUnbind()
    }

    protected abstract fun onBind(messageData: M, messageComponentData: C, position: Int)

    protected open fun onUnbind() {}

    /**
     * True only for Last or Single, so in a group of components only the closing one shows the
     * time.
     */
    protected fun shouldShowTime(componentData: MessageComponentData): Boolean {
        return componentData.elementInGroupType == ElementInGroupType.Last
                || componentData.elementInGroupType == ElementInGroupType.Single
    }

    private fun setFirstComponentSpacing(
        view: View,
        messageData: MessageData,
        messageComponentData: MessageComponentData
    ) {
        // For a system message neither margin is written, so the view keeps whatever margins it
        // had from its layout or from an earlier bind.
        if (isSystemMessage(messageData)) return
        setTopMargin(view, convertDpToPx(getFirstComponentTopSpacing(messageComponentData), view))
        // Bottom is zeroed so that the gap to the next component comes only from that component's
        // top margin.
        setBottomMargin(view, convertDpToPx(0, view))
    }

    private fun setLastComponentSpacing(
        view: View,
        messageData: MessageData,
        messageComponentData: MessageComponentData
    ) {
        // Unlike First and Single, the top margin is set even for system messages; only the bottom
        // margin is skipped for them.
        setTopMargin(view, convertDpToPx(getLastComponentTopSpacing(messageComponentData), view))
        if (isSystemMessage(messageData)) return
        setBottomMargin(view, convertDpToPx(getLastComponentBottomSpacing(messageComponentData), view))
    }

    private fun setSingleComponentSpacing(
        view: View,
        messageData: MessageData,
        messageComponentData: MessageComponentData
    ) {
        if (isSystemMessage(messageData)) return
        // A Single component combines the First rule for its top margin with the Last rule for its
        // bottom margin.
        setTopMargin(view, convertDpToPx(getFirstComponentTopSpacing(messageComponentData), view))
        setBottomMargin(view, convertDpToPx(getLastComponentBottomSpacing(messageComponentData), view))
    }

    /**
     * Middle components are spaced the same way whether or not the message is a system message.
     */
    private fun setMiddleComponentSpacing(view: View, messageComponentData: MessageComponentData) {
        setTopMargin(view, convertDpToPx(getMiddleComponentTopSpacing(messageComponentData), view))
        setBottomMargin(view, convertDpToPx(0, view))
    }

    private fun isSystemMessage(messageData: MessageData): Boolean {
        return messageData is MessageData.Message && messageData.isSystemMessage
    }

    /**
     * Precondition: itemView must already carry MarginLayoutParams, otherwise this cast throws.
     */
    private fun setTopMargin(view: View, margin: Int) {
        (view.layoutParams as ViewGroup.MarginLayoutParams).topMargin = margin
    }

    private fun setBottomMargin(view: View, margin: Int) {
        (view.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = margin
    }

    /**
     * The density factor keeps its fraction and the result is rounded. At 480dpi, 8dp gives
     * 8*3=24px; at 420dpi the factor is 2.625, so 8dp gives 21px.
     */
    private fun convertDpToPx(dp: Int, view: View): Int {
        return (dp * view.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT).roundToInt()
    }

    // Padding of first component
    private fun getFirstComponentTopSpacing(messageComponentData: MessageComponentData): Int {
        // The style's top padding wins; without it the type default applies, for example 16 for a
        // Button.
        val componentTopSpacing = getCurrentComponentTopSpacing(messageComponentData)
        return componentTopSpacing ?: getDefaultSpacing(messageComponentData)
    }

    // Padding of last component
    private fun getLastComponentTopSpacing(messageComponentData: MessageComponentData): Int {
        val currentComponentTopSpacing = getCurrentComponentTopSpacing(messageComponentData)
        val previousComponentBottomSpacing =
            getPreviousComponentBottomSpacing(messageComponentData.previousMessageComponentData)
        // If the previous component declares a bottom padding, a missing top padding becomes 0
        // instead of the default. Example for a Button: previous paddingBottom 4 and no own
        // paddingTop gives 0; with no previous paddingBottom it gives 16; an own paddingTop of 6
        // gives 6 in both cases.
        val componentTopSpacing =
            if (previousComponentBottomSpacing != null) {
                currentComponentTopSpacing ?: 0
            } else {
                currentComponentTopSpacing
            }

        return componentTopSpacing ?: getDefaultSpacing(messageComponentData)
    }

    // Padding of last component
    private fun getLastComponentBottomSpacing(messageComponentData: MessageComponentData): Int {
        // The component's own style paddingBottom is not read here; the bottom margin is always
        // the type default.
        return getDefaultSpacing(messageComponentData)
    }

    // Padding of middle component
    private fun getMiddleComponentTopSpacing(messageComponentData: MessageComponentData): Int {
        val currentComponentTopSpacing = getCurrentComponentTopSpacing(messageComponentData)
        val previousComponentBottomSpacing =
            getPreviousComponentBottomSpacing(messageComponentData.previousMessageComponentData)
        // Same rule as the Last top spacing: a bottom padding declared on the previous component
        // turns a missing top padding into 0.
        val componentTopSpacing =
            if (previousComponentBottomSpacing != null) {
                currentComponentTopSpacing ?: 0
            } else {
                currentComponentTopSpacing
            }

        return componentTopSpacing ?: getDefaultSpacing(messageComponentData)
    }

    /**
     * The component may be null; a null type falls to the else branch and gives 8.
     */
    private fun getDefaultSpacing(component: MessageComponentData?): Int {
        return when (getCurrentComponentType(component)) {
            MessageComponentType.ExtendedButton,
            MessageComponentType.Button,
            MessageComponentType.ActionButton -> 16
            MessageComponentType.Image,
            MessageComponentType.Location -> 2
            else -> 8
        }
    }

    private fun getCurrentComponentType(component: MessageComponentData?): MessageComponentType? {
        return component?.messageComponentType
    }

    // Padding in currentComponent
    private fun getCurrentComponentTopSpacing(component: MessageComponentData): Int? {
        return component.paddingTop()
    }

    /**
     * A null previous component, or one without padding, yields null, and the caller then falls
     * back to the default spacing.
     */
    private fun getPreviousComponentBottomSpacing(previousComponentData: MessageComponentData?): Int? {
        return previousComponentData.paddingBottom()
    }

    private fun MessageComponentData.paddingTop(): Int? {
        return style.padding?.paddingTop
    }

    /**
     * Declared on a nullable receiver so that a missing previous component can be passed straight
     * in.
     */
    private fun MessageComponentData?.paddingBottom(): Int? {
        return this?.style?.padding?.paddingBottom
    }
}
