/*
 * Fills one advert card in a conversation from an advert message component: its image, shield and
 * service icon, title, price, description, status badge, quote spacing, call button, time, rating
 * and click handlers. onBind calls the bind steps in a fixed order. Each step sets or resets every
 * view it touches, so nothing left from an earlier bind carries over. Later steps can override
 * earlier ones: the status step may recolor the title after bindTitle resets it, and the rating
 * step hides the status badge and caps the title lines.
 */
package kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import kz.albevo.kolesadesign.utils.setTextAndVisibility
import kz.albevo.message.R
import kz.albevo.message.conversation.messages_list.domain.model.AdvertMessageComponentAdvertStatus
import kz.albevo.message.conversation.messages_list.domain.model.MessageComponentData
import kz.albevo.message.conversation.messages_list.domain.model.MessageData
import kz.albevo.message.conversation.messages_list.presentation.adapter.MessageTimeRenderDelegate
import kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders.base.MessageComponentViewHolder
import kz.albevo.message.domain.model.component.MessageComponentType
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.inflate
import kz.albevo.sdk.util.extension.view.show

/**
 * The holder inflates its own layout from parentView. callClickListener gets the advert's phones,
 * its advertId and the fixed string "messages". onMessageComponentClicked may be null, and then
 * taps on the advert content do nothing.
 */
class MessageAdvertComponentViewHolder(
    parentView: ViewGroup,
    private val callClickListener: (List<String>, Long, String) -> Unit,
    private val onMessageComponentClicked: ((MessageComponentData, Int) -> Unit)?,
    private val messageTimeRenderDelegate: MessageTimeRenderDelegate,
    private val imageLoadManager: ImageLoaderRequestFactory
) : MessageComponentViewHolder<
        MessageData.Message,
        MessageComponentData.Advert>(
    itemView = parentView.inflate(R.layout.layout_message_any_preview),
    messageComponentType = MessageComponentType.Advert
) {

    private val titleTextView: TextView = itemView
        .findViewById(R.id.layout_item_conversation_message_preview_link_model)
    /**
     * The title's color and line limit are read once from the freshly inflated layout, so
     * bindTitle and bindRating can restore them after the status or rating branches change them.
     */
    private val defaultTitleTextColors = titleTextView.textColors
    private val defaultTitleMaxLines = titleTextView.maxLines
    private val timeTextView: TextView = itemView
        .findViewById(R.id.layout_item_conversation_message_any_preview_time_view)
    private val priceTextView: TextView = itemView
        .findViewById(R.id.layout_item_conversation_message_preview_link_price)
    private val descriptionTextView: TextView = itemView
        .findViewById(R.id.layout_item_conversation_message_preview_link_description)
    private val advertStatusTextView: TextView = itemView
        .findViewById(R.id.layout_item_conversation_message_preview_link_advert_status)
    private val advertImageView: ImageView = itemView
        .findViewById(R.id.layout_item_conversation_message_preview_link_image)
    private val shieldImageView: ImageView = itemView
        .findViewById(R.id.layout_item_conversation_message_preview_link_shield_image)
    private val serviceIconImageView: ImageView = itemView
        .findViewById(R.id.layout_item_conversation_message_preview_link_service_icon)
    private val quoteView: View = itemView
        .findViewById(R.id.layout_item_conversation_message_preview_link_quote)
    private val advertContentView: View = itemView
        .findViewById(R.id.layout_item_conversation_message_preview_link_content)
    private val callButtonView: View = itemView
        .findViewById(R.id.layout_item_conversation_message_preview_link_button)


    /**
     * Pixel size used for both the top and bottom margin of the content when a quote is shown; it
     * is read from resources on first use only.
     */
    private val quoteVisibleMargin: Int by lazy {
        itemView.resources
            .getDimensionPixelSize(R.dimen.items_message_preview_quote_width)
    }

    /**
     * Radius used only to round the service icon's corners.
     */
    private val cornerRadius: Float by lazy {
        itemView.resources
            .getDimension(R.dimen.items_message_image_corner_small)
    }

    private val ratingBar: RatingBar = itemView
        .findViewById(R.id.layout_item_conversation_message_rating)

    /**
     * The order matters: bindTitle must run before bindAdvertStatus, which may then recolor the
     * title. bindRating must run after it, because a present rating hides the status badge that
     * bindAdvertStatus may have just shown.
     */
    override fun onBind(
        messageData: MessageData.Message,
        messageComponentData: MessageComponentData.Advert,
        position: Int
    ) {

        bindAdvertImage(messageComponentData)
        bindAdvertShieldImage(messageComponentData)
        bindServiceIconImage(messageComponentData)
        bindTitle(messageComponentData)
        bindPrice(messageComponentData)
        bindDescription(messageComponentData)
        bindAdvertStatus(messageComponentData)
        bindQuote(messageComponentData.hasQuote)
        bindCallButton(messageData, messageComponentData)
        bindTime(messageData, messageComponentData)
        bindClickListener(messageComponentData, position)
        bindRating(messageComponentData)
    }

    private fun bindAdvertImage(
        messageComponentData: MessageComponentData.Advert,
    ) {
        // The previous picture is cleared first, so an earlier advert's image is not shown while
        // the new one loads. A null URL shows the no-photo drawable, and a failed load falls back
        // to the same drawable.
        advertImageView.setImageResource(0)
        val imageUrl = messageComponentData.imageUrl
        if (imageUrl == null) {
            advertImageView.setImageResource(R.drawable.message_ic_no_photo_114)
        } else {
            imageLoadManager
                .load(imageUrl)
                .errorResource(R.drawable.message_ic_no_photo_114)
                .scale(ImageView.ScaleType.CENTER_CROP)
                .into(advertImageView)
        }
    }

    private fun bindAdvertShieldImage(
        messageComponentData: MessageComponentData.Advert
    ) {
        val imageUrl = messageComponentData.shieldImageUrl
        // A null or blank URL both clears and hides the shield, so no earlier image stays in the
        // view. Otherwise the view is shown before the load starts.
        if (imageUrl.isNullOrBlank()) {
            shieldImageView.setImageDrawable(null)
            shieldImageView.gone()
        } else {
            shieldImageView.show()
            imageLoadManager
                .load(imageUrl)
                .scale(ImageView.ScaleType.CENTER_CROP)
                .into(shieldImageView)
        }
    }

    private fun bindServiceIconImage(
            messageComponentData: MessageComponentData.Advert,
    ) {
        val iconUrl = messageComponentData.iconUrl
        // Same rule as the shield, except the icon is drawn with rounded corners of cornerRadius.
        if (iconUrl.isNullOrBlank()) {
            serviceIconImageView.setImageDrawable(null)
            serviceIconImageView.gone()
        } else {
            serviceIconImageView.show()
            imageLoadManager
                .load(iconUrl)
                .scale(ImageView.ScaleType.CENTER_CROP)
                .roundCorners(cornerRadius)
                .into(serviceIconImageView)
        }
    }


    private fun bindTitle(
        messageComponentData: MessageComponentData.Advert
    ) {
        titleTextView.text = messageComponentData.title
        // The color is reset on every bind. Without this, the Archive or Delete title color would
        // stay on a later advert that has neither status.
        titleTextView.setTextColor(defaultTitleTextColors)
    }

    private fun bindPrice(
        messageComponentData: MessageComponentData.Advert
    ) {
        priceTextView.setTextAndVisibility(messageComponentData.price)
    }

    private fun bindDescription(
        messageComponentData: MessageComponentData.Advert
    ) {
        descriptionTextView.setTextAndVisibility(messageComponentData.characterization)
    }

    private fun bindAdvertStatus(
        messageComponentData: MessageComponentData.Advert
    ) {
        // The server badge wins only when its text, text color and background color are all
        // non-null; if any one is missing, the code falls back to advertStatus. Both colors go
        // through Color.parseColor, so they must be strings it accepts, such as "#RRGGBB".
        val badgeText = messageComponentData.badge?.text
        val badgeTextColor = messageComponentData.badge?.textColor
        val badgeBackgroundColor = messageComponentData.badge?.backgroundColor

        if (badgeText != null && badgeTextColor != null && badgeBackgroundColor != null) {
            advertStatusTextView.show()
            advertStatusTextView.text = badgeText
            // For the badge, the transparent status background is tinted with the badge color
            // using SRC_ATOP.
            setAdvertStatusBackground(
                R.drawable.bg_conversation_item_advert_status_transparent,
                color = badgeBackgroundColor,
            )
            advertStatusTextView.setTextColor(
                Color.parseColor(badgeTextColor)
            )
        } else {
            // Archive and Delete show fixed label strings and their own backgrounds, and recolor
            // the title; any other status hides the badge. The badge branch above leaves the title
            // in its default color.
            when (messageComponentData.advertStatus) {
                AdvertMessageComponentAdvertStatus.Archive -> {
                    advertStatusTextView.show()
                    advertStatusTextView.text = itemView.resources
                        .getString(
                            R.string.api_counter_name_archieve,
                        )
                    setAdvertStatusBackground(R.drawable.bg_conversation_item_advert_archive)
                    titleTextView.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.message_app_primary,
                        )
                    )
                }
                AdvertMessageComponentAdvertStatus.Delete -> {
                    advertStatusTextView.show()
                    advertStatusTextView.text = itemView.resources
                        .getString(
                            R.string.api_counter_name_delete,
                        )
                    setAdvertStatusBackground(R.drawable.bg_conversation_item_advert_delete)
                    titleTextView.setTextColor(
                        ContextCompat.getColor(
                            itemView.context,
                            kz.albevo.kolesadesign.R.color.grey_60_opacity,
                        )
                    )
                }
                else -> {
                    advertStatusTextView.gone()
                }
            }
        }
    }

    private fun setAdvertStatusBackground(
            @DrawableRes resourceId: Int,
            color: String? = null,
    ) {
        // The tint is applied only when a color is given and the drawable resolved; Archive and
        // Delete pass no color, so their drawables keep their own colors. A null drawable clears
        // the background.
        val drawable = ResourcesCompat.getDrawable(itemView.resources, resourceId, null)
        if (color != null && drawable != null) {
            drawable.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP)
        }

        advertStatusTextView.background = drawable
    }

    private fun bindQuote(
        isQuoteVisible: Boolean
    ) {
        // With a quote, the content gets equal top and bottom margins of quoteVisibleMargin; for
        // example, a 4dp dimension at density 2 gives 8px each. Without a quote, both margins go
        // back to 0.
        if (isQuoteVisible) {
            quoteView.show()
            applyQuoteMargin(margin = quoteVisibleMargin)
        } else {
            quoteView.gone()
            applyQuoteMargin(margin = 0)
        }
    }

    private fun applyQuoteMargin(margin: Int) {
        // The cast requires the content view's layout params to be LinearLayout.LayoutParams. The
        // params object is changed in place.
        val layoutParams = advertContentView.layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = margin
        layoutParams.bottomMargin = margin
    }

    private fun bindCallButton(
        messageData: MessageData.Message,
        messageComponentData: MessageComponentData.Advert
    ) {
        // The button shows only when the component allows it, the owner id is nonzero and it
        // differs from the current user. For example, ownerId 42 with currentUserId 42 hides it,
        // and ownerId 0 always hides it.
        callButtonView.visibility = if (shouldShowCallButton(messageData, messageComponentData)) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun bindRating(
        messageComponentData: MessageComponentData.Advert,
    ) {
        // A null rating hides the rating bar, restores the title line limit and leaves the badge
        // untouched.
        val rating = messageComponentData.rating
        if (rating == null) {
            ratingBar.gone()
            titleTextView.maxLines = defaultTitleMaxLines
            return
        }

        // A present rating hides the status badge even if bindAdvertStatus showed it, and limits
        // the title to one line so the rating bar fits below it.
        ratingBar.show()
        advertStatusTextView.gone()
        titleTextView.maxLines = 1
        ratingBar.rating = rating
    }

    private fun shouldShowCallButton(
        messageData: MessageData.Message,
        messageComponentData: MessageComponentData.Advert
    ): Boolean {
        return messageComponentData.shouldShowCallButton &&
                messageComponentData.ownerId.hasOwnerId() &&
                messageComponentData.ownerId.isOwnerIdNotMine(messageData.currentUserId)
    }

    /**
     * An owner id of 0 is treated as no owner, which keeps the call button hidden.
     */
    private fun Long.hasOwnerId(): Boolean {
        return this != 0L
    }

    private fun Long.isOwnerIdNotMine(
        currentUserId: Long
    ): Boolean {
        return this != currentUserId
    }

    private fun bindTime(
        messageData: MessageData.Message,
        componentData: MessageComponentData
    ) {
        // The time text and the read, pending and error marks are drawn by the delegate into
        // timeTextView. Whether the time shows at all comes from shouldShowTime for this
        // component.
        messageTimeRenderDelegate.bind(
            messageTime = messageData.createdAt,
            messageRead = messageData.isRead,
            messagePending = messageData.isPending,
            messageError = messageData.isError,
            showMessageTime = shouldShowTime(componentData),
            messageType = messageData.messageDirectionType,
            messageTimeTextView = timeTextView,
        )
    }

    private fun bindClickListener(
        messageComponentData: MessageComponentData.Advert,
        position: Int
    ) {
        // Both listeners are replaced on each bind and capture the current component and position,
        // so a tap always reports the advert bound last.
        advertContentView.setOnClickListener {
            onMessageComponentClicked?.invoke(messageComponentData, position)
        }

        callButtonView.setOnClickListener {
            // The third argument is always the literal "messages", whatever the advert.
            callClickListener.invoke(
                messageComponentData.phones,
                messageComponentData.advertId,
                "messages"
            )
        }
    }
}
