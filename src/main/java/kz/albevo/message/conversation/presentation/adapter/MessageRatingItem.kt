/*
 * Builds a grid of rating buttons from a message component: the model's items are rows, and each
 * row is a list of button data. bind clears the container and rebuilds every row on each call, so
 * the views reflect only this item's model. Each row is a horizontal LinearLayout added to the
 * container, and each button gets the same weight with margin_4x only between neighbours. A click
 * packs the component's id and event parameters with the button's own fields into
 * RatingCallbackData for the optional listener.
 */
package kz.albevo.message.conversation.presentation.adapter

import android.content.Context
import android.widget.LinearLayout
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import kz.albevo.kolesadesign.buttons.IconButton
import kz.albevo.message.R
import kz.albevo.message.conversation.RatingCallbackData
import kz.albevo.message.domain.model.component.MessageComponent
import kz.albevo.message.domain.model.component.rating.MessageComponentModelRatingItemData

class MessageRatingItem(
    private val component: MessageComponent,
    private val ratingClickListener: ((ratingCallbackData: RatingCallbackData) -> Unit)?
) : Item(), MessageComponentProvider {

    /**
     * Set in bind and read by addHorizontalItems; the helpers would throw if called before bind
     * because the field is lateinit.
     */
    private lateinit var verticalItemsContainer: LinearLayout

    override fun getLayout(): Int = R.layout.layout_message_rating

    override fun getMessageComponent(): MessageComponent = component

    override fun bind(viewHolder: ViewHolder, position: Int) {
        verticalItemsContainer = viewHolder.itemView
            .findViewById(R.id.layout_message_buttons_horizontal_container)
        // Groupie reuses views, so buttons from an earlier bind must be removed before the rows
        // are added again.
        verticalItemsContainer.removeAllViews()
        initItems(viewHolder.itemView.context)
    }

    private fun initItems(context: Context) {
        // Null rows are dropped, and a null item list builds nothing.
        val verticalItems = component.model.items?.filterNotNull()
        verticalItems?.forEachIndexed { index, horizontalItems ->
            val horizontalItemsContainer = LinearLayout(context)
            // The size passed is that of the filtered list, so null rows do not count toward the
            // margin rule.
            configureHorizontalItemsContainer(horizontalItemsContainer, context, index, verticalItems.size)
            addHorizontalItems(context, horizontalItemsContainer, horizontalItems)
        }
    }

    private fun addHorizontalItems(
        context: Context,
        horizontalItemsContainer: LinearLayout,
        horizontalItems: List<MessageComponentModelRatingItemData>
    ) {

        horizontalItems.forEachIndexed { index, item ->
            val button = createButton(
                context,
                item,
                getHorizontalItemStartMargin(context, index),
                getHorizontalItemEndMargin(context, index, horizontalItems.size)
            )
            horizontalItemsContainer.addView(button)
        }

        verticalItemsContainer.addView(horizontalItemsContainer)
    }

    private fun createButton(
        context: Context,
        item: MessageComponentModelRatingItemData,
        marginStart: Int?,
        marginEnd: Int?
    ): IconButton {
        val button = IconButton(context)
        button.setText(item.text)
        button.setTextColor(item.style?.textColor)
        button.setButtonBackgroundColor(item.style?.backgroundColor)
        // The corner radius comes from the max_round_corner_radius dimen, as a float in pixels.
        button.setButtonCornerRadius(button.resources.getDimension(R.dimen.max_round_corner_radius))
        button.setNetworkIconImage(item.image)

        // Every button gets the same weight of 1, so the row shares its width among them.
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            HORIZONTAL_BUTTON_WEIGHT
        )
        // A null margin leaves the default of 0, so the first button has no start margin and the
        // last has no end margin; with three buttons, the middle one gets margin_4x on both sides.
        marginStart?.let {
            layoutParams.marginStart = it
        }
        marginEnd?.let {
            layoutParams.marginEnd = it
        }

        button.layoutParams = layoutParams
        // The listener is read at click time; with a null listener the click does nothing.
        button.setOnClickListener {
            ratingClickListener?.invoke(getRatingCallbackData(item))
        }

        return button
    }

    private fun configureHorizontalItemsContainer(
        horizontalItemsContainer: LinearLayout,
        context: Context,
        index: Int,
        verticalItemsSize: Int,
    ) {
        horizontalItemsContainer.orientation = LinearLayout.HORIZONTAL

        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Only the first row gets margin_12x below it, and only when there is more than one row.
        getVerticalItemBottomMargin(context, index, verticalItemsSize)?.let {
            layoutParams.bottomMargin = it
        }

        horizontalItemsContainer.layoutParams = layoutParams
    }

    private fun getHorizontalItemStartMargin(
        context: Context,
        index: Int
    ) = if (isFirsHorizontalItem(index)) {
        null
    } else {
        context.resources.getDimensionPixelSize(R.dimen.margin_4x)
    }

    private fun getHorizontalItemEndMargin(
        context: Context,
        index: Int,
        horizontalItemsSize: Int
    ) = if (isLastHorizontalItem(index, horizontalItemsSize)) {
        null
    } else {
        context.resources.getDimensionPixelSize(R.dimen.margin_4x)
    }

    private fun getVerticalItemBottomMargin(
        context: Context,
        index: Int,
        verticalItemsSize: Int
    ) = if (isFirstVerticalItem(index, verticalItemsSize)) {
        context.resources.getDimensionPixelSize(R.dimen.margin_12x)
    } else {
        null
    }

    /**
     * The id and eventParameters come from the component; the rest comes from the tapped button.
     */
    private fun getRatingCallbackData(item: MessageComponentModelRatingItemData) = RatingCallbackData(
        id = component.model.id,
        name = item.name,
        value = item.value,
        eventName = item.eventName,
        eventParameters = component.model.eventParameters,
        action = item.action
    )

    private fun isFirsHorizontalItem(index: Int) = index == 0

    private fun isLastHorizontalItem(index: Int, horizontalItemsSize: Int) =
        index == horizontalItemsSize - 1

    /**
     * Example: with three rows only index 0 is true, and with one row nothing is.
     */
    private fun isFirstVerticalItem(index: Int, horizontalItemsSize: Int) =
        horizontalItemsSize != ONE_ITEM_SIZE && index == 0

}
