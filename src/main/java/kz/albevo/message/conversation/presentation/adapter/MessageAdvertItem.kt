/*
 * Renders an advert preview inside a conversation message as a Groupie item. Each bind first looks
 * up the child views of the recycled item view. It then fills them from the component's model and
 * attaches click listeners. Model flags decide the title's line limit and colour, the status
 * badge, the quote margins and whether the call button shows. The time view and its send and read
 * icons are handed to MessageTimeDelegate.
 */
package kz.albevo.message.conversation.presentation.adapter

import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder

import kz.albevo.message.R
import kz.albevo.message.domain.model.component.MessageComponent
import kz.albevo.sdk.imageload.ImageLoadManager
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show

/**
 * The title is clamped to one line while a monthly payment is bound, and is otherwise unlimited.
 */
private const val MAX_TITLE_LINES_FOR_CREDIT = 1
private const val MAX_TITLE_LINES_DEFAULT = Int.MAX_VALUE
private const val EMPTY_QUOTE_MARGIN = 0

class MessageAdvertItem(
    private val component: MessageComponent,
    private val onMessageComponentClicked: ((component: MessageComponent, position: Int) -> Unit)?,
    private val callClickListener: ((phones: List<String>, advertId: Long) -> Unit)?,
    private val userId: Long,
    private val timeDelegate: MessageTimeDelegate
) : Item() {

    /**
     * Both dimensions are read from itemView on first access, so they must not be touched before
     * initViews. Lazy caches the value from the first view bound for the rest of this item's life.
     */
    private val quoteVisibleMargin by lazy { itemView.resources.getDimensionPixelSize(R.dimen.items_message_preview_quote_width) }
    private val cornerRadius by lazy { itemView.resources.getDimension(R.dimen.items_message_image_corner_small) }

    override fun getLayout() = R.layout.layout_message_any_preview

    /**
     * initViews must run before the other two calls, because they read the lateinit fields it
     * sets. Reading them earlier throws UninitializedPropertyAccessException.
     */
    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.itemView.run {
            initViews(this)
            bindData()
            bindClickListener(position)
        }
    }

    /**
     * These fields are reassigned on every bind, so they always point at the views of the most
     * recently bound item view.
     */
    private lateinit var itemView: View
    private lateinit var advertImage: ImageView
    private lateinit var titleText: TextView
    private lateinit var priceText: TextView
    private lateinit var monthPay: TextView
    private lateinit var inCredit: TextView
    private lateinit var advertStatusText: TextView
    private lateinit var quoteView: View
    private lateinit var advertContent: View
    private lateinit var callButton: View
    private lateinit var timeText: TextView

    private fun initViews(itemView: View) {
        this.itemView = itemView

        with(itemView) {
            advertImage = findViewById(R.id.layout_item_conversation_message_preview_link_image)
            titleText = findViewById(R.id.layout_item_conversation_message_preview_link_model)
            priceText = findViewById(R.id.layout_item_conversation_message_preview_link_price)
            monthPay = findViewById(R.id.layout_item_conversation_message_preview_month_pay)
            inCredit = findViewById(R.id.layout_item_conversation_message_preview_in_credit)
            advertStatusText = findViewById(R.id.layout_item_conversation_message_preview_link_advert_status)
            quoteView = findViewById(R.id.layout_item_conversation_message_preview_link_quote)
            advertContent = findViewById(R.id.layout_item_conversation_message_preview_link_content)
            callButton = findViewById(R.id.layout_item_conversation_message_preview_link_button)
            timeText = findViewById(R.id.layout_item_conversation_message_any_preview_time_view)
        }
    }

    private fun bindData() {
        bindAdvertImage()
        bindTitle()
        bindPrice()
        bindMonthPay()
        bindAdvertStatus()
        bindQuote()
        bindCallButton()
        timeDelegate.bind(timeText, R.drawable.ic_conversation_item_status_send, R.drawable.ic_conversation_item_status_read)
    }

    /**
     * Listeners are replaced on every bind, so a recycled view never keeps the previous item's
     * callbacks. The position is captured at bind time. A null callback makes the click do
     * nothing.
     */
    private fun bindClickListener(position: Int) {
        advertContent.setOnClickListener {
            onMessageComponentClicked?.invoke(component, position)
        }

        callButton.setOnClickListener {
            callClickListener?.invoke(component.model.phones, component.model.id)
        }
    }

    /**
     * A null image shows the placeholder directly. A non-null image is loaded centre-cropped with
     * rounded corners, and the same placeholder is used if loading fails.
     */
    private fun bindAdvertImage() {
        component.model.image?.let {
            ImageLoadManager.with(advertImage)
                .load(it)
                .errorResource(R.drawable.message_ic_no_photo)
                .scale(ImageView.ScaleType.CENTER_CROP)
                .roundCorners(cornerRadius)
                .into(advertImage)
        } ?: advertImage.setImageResource(R.drawable.message_ic_no_photo)
    }

    private fun bindTitle() {
        titleText.text = component.model.title
    }

    private fun bindPrice() {
        component.model.price.orEmpty().also {
            priceText.text = it
            // INVISIBLE rather than GONE keeps the price's space in the layout when the text is
            // blank or missing.
            priceText.visibility = if (it.isNotBlank()) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * A present but blank monthly payment still clamps the title to one line. monthPay is made
     * INVISIBLE, and inCredit copies that visibility, so both keep their space.
     */
    private fun bindMonthPay() {
        component.model.monthPay?.also {
            titleText.maxLines = MAX_TITLE_LINES_FOR_CREDIT
            monthPay.text = it
            monthPay.visibility = if (it.isNotBlank()) View.VISIBLE else View.INVISIBLE
            inCredit.visibility = monthPay.visibility
            bindMonthPayStyle(monthPay)
        } ?: run {
            // Without a monthly payment, the title's lines are unlimited again, as in the layout,
            // and both views are hidden.
            titleText.maxLines = MAX_TITLE_LINES_DEFAULT
            monthPay.gone()
            inCredit.gone()
        }
    }

    /**
     * SRC_ATOP tints only the opaque pixels of the existing background, so its shape is kept. A
     * null style value leaves that property as it was.
     */
    private fun bindMonthPayStyle(monthPay: TextView) {
        val style = component.model.style
        style.monthPayBackground?.let {
            monthPay.background.let { drawable ->
                drawable.setColorFilter(it, PorterDuff.Mode.SRC_ATOP)
                monthPay.setBackgroundDrawable(drawable)
            }
        }

        style.monthPayTextColor?.let {
            monthPay.setTextColor(it)
        }
    }

    /**
     * Archive is checked first, so an advert flagged both archived and deleted shows the archive
     * badge. The else branch only hides the badge.
     */
    private fun bindAdvertStatus() {
        when {
            component.model.inArchive -> {
                advertStatusText.show()
                advertStatusText.text = itemView.resources.getString(R.string.api_counter_name_archieve)
                setAdvertStatusBackground(R.drawable.bg_conversation_item_advert_archive)
                titleText.setTextColor(ContextCompat.getColor(itemView.context, R.color.message_app_primary))
            }
            component.model.inDelete -> {
                advertStatusText.show()
                advertStatusText.text = itemView.resources.getString(R.string.api_counter_name_delete)
                setAdvertStatusBackground(R.drawable.bg_conversation_item_advert_delete)
                titleText.setTextColor(ContextCompat.getColor(itemView.context, R.color.grey_60_opacity))
            }
            else -> {
                advertStatusText.gone()
            }
        }
    }

    private fun setAdvertStatusBackground(@DrawableRes resourceId: Int) {
        advertStatusText.background =
            ResourcesCompat.getDrawable(itemView.resources, resourceId, null)
    }

    /**
     * A shown quote pads the content by the quote width above and below. Without a quote both
     * margins are zero, so nothing is left over from a previous bind.
     */
    private fun bindQuote() {
        when {
            component.model.hasQuote -> {
                quoteView.show()
                applyQuoteMargin(quoteVisibleMargin)
            }
            else -> {
                quoteView.gone()
                applyQuoteMargin(EMPTY_QUOTE_MARGIN)
            }
        }

    }

    /**
     * The cast needs advertContent's parent to be a LinearLayout, otherwise it throws
     * ClassCastException. The params are changed in place.
     */
    private fun applyQuoteMargin(margin: Int) {
        (advertContent.layoutParams as LinearLayout.LayoutParams).run {
            topMargin = margin
            bottomMargin = margin
        }
    }

    private fun bindCallButton() {
        callButton.visibility = when {
            shouldShowCallButton() -> View.VISIBLE
            else -> View.GONE
        }
    }

    /**
     * The conditions are checked left to right and stop at the first false one. For example, with
     * userId 7, an ownerId of 0 hides the button, and so does 7, which is the viewer's own advert.
     * An ownerId of 12 with at least one phone shows the button.
     */
    private fun shouldShowCallButton() = component.model.phones.isNotEmpty()
            && hasOwnerId()
            && isOwnerIdNotMine()

    /**
     * An ownerId of 0 is treated as having no owner.
     */
    private fun hasOwnerId() = component.model.ownerId != 0L

    private fun isOwnerIdNotMine() = component.model.ownerId != userId
}
