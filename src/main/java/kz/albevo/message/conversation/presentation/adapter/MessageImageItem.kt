/*
 * Renders one image component of a conversation message as a list item. bind finds the child
 * views, wires the click callback, sizes the image view through the size provider, then loads the
 * preview (or else the full image) with rounded corners and binds time and status through the
 * delegate. The item is both the loader's progress listener and its result callback, so
 * onProgressChanged, onSuccess and onError update the progress bar, error layout and clickability
 * of the views captured in bind. Corner radii depend on the message's place in allMessages, its
 * direction and whether the neighbouring components in the bubble are images. bind must run before
 * any callback or lazy property, because they all read itemView or the lateinit views.
 */
package kz.albevo.message.conversation.presentation.adapter

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder

import kz.albevo.message.R
import kz.albevo.message.common.presentation.circularprogress.CircularProgressView
import kz.albevo.message.conversation.presentation.adapter.common.Corners
import kz.albevo.message.conversation.presentation.adapter.common.MessageBubbleUtils
import kz.albevo.message.conversation.presentation.adapter.common.MessageImageSizeProvider
import kz.albevo.message.conversation.presentation.model.ConversationCornerRadius
import kz.albevo.message.domain.model.component.MessageComponent
import kz.albevo.message.domain.model.component.MessageComponentType
import kz.albevo.message.domain.model.message.ServerMessage
import kz.albevo.sdk.imageload.ImageLoadManager
import kz.albevo.sdk.imageload.ImageLoadStatus
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory
import kz.albevo.sdk.imageload.listeners.ImageLoadProgressListener
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.hide
import kz.albevo.sdk.util.extension.view.show

/**
 * indexOf returns this when the message is not in allMessages, and getCorners then falls back to a
 * default Corners().
 */
private const val INVALID_INDEX = -1

internal val TAG: String = Logger.makeLogTag(MessageImageItem::class.java.simpleName)
/**
 * Progress updates below this percentage are dropped: 15 is ignored, while 45 is passed to the
 * bar.
 */
internal const val PROGRESS_MINIMAL_THRESHOLD_VALUE = 20

/**
 * An item responsible for rendering message component image content.
 *
 * @property component model which represent a component model itself.
 * @property serverMessage a message containing component.
 * @property onMessageComponentClicked a callback that fires when image clicked.
 * @property allMessages all messages for getting current message's corner radius.
 * @property messageTimeDelegate delegate with methods to bind message's time and status.
 * @property messageImageSizeProvider provider for getting clipped size of the image
 * @property messageBubbleUtils Factory for generating the corners of a bubble.
 */
class MessageImageItem(
    private val component: MessageComponent,
    private val onMessageComponentClicked: ((MessageComponent, Int) -> Unit)?,
    private val allMessages: List<ServerMessage>,
    private val serverMessage: ServerMessage,
    private val messageImageSizeProvider: MessageImageSizeProvider,
    private val messageBubbleUtils: MessageBubbleUtils = MessageBubbleUtils,
    private val messageTimeDelegate: MessageTimeDelegate
) : Item(), MessageComponentProvider, ImageLoadProgressListener, ImageLoadManager.ImageLoaderCallback {

    override fun getLayout() = R.layout.layout_message_image

    override fun getMessageComponent() = component

    private lateinit var itemView: View
    private lateinit var imageView: ImageView
    private lateinit var progressBar: CircularProgressView
    private lateinit var errorLayout: View
    private lateinit var timeLabel: TextView

    /**
     * Resolved on first access from itemView's resources, so it can only be read after bind has
     * assigned itemView.
     */
    private val smallCornerRadius by lazy { itemView.resources.getDimension(R.dimen.items_message_image_corner_small) }
    private val defaultCornerRadius by lazy { itemView.resources.getDimension(R.dimen.items_message_image_corner) }

    /**
     * Created once, from the itemView present at first use in loadImage during bind; later binds
     * reuse this request factory.
     */
    private val imageLoadManager: ImageLoaderRequestFactory by lazy {
        ImageLoadManager.with(itemView)
    }

    /**
     * itemView is assigned first because initViews, the lazy corner radii and the loader all read
     * it.
     */
    override fun bind(viewHolder: ViewHolder, position: Int) {
        itemView = viewHolder.itemView
        initViews(itemView)
        bindClickListener(itemView, position)
        bindImage()
        messageTimeDelegate.bind(
            timeLabel,
            R.drawable.ic_conversation_item_status_send_white,
            R.drawable.ic_conversation_item_status_read_white
        )
    }

    override fun onProgressChanged(
        status: ImageLoadStatus,
        progressInPercent: Int,
        transferredBytes: Long
    ) {
        // Below the threshold the bar keeps the indeterminate state set in bindImage.
        if (progressInPercent < PROGRESS_MINIMAL_THRESHOLD_VALUE) return
        progressBar.setProgress(progressInPercent)
    }

    override fun onSuccess(result: Bitmap?, duration: Long, isCacheHit: Boolean) {
        // The item becomes clickable only once the bitmap has loaded, and onError turns it off
        // again.
        itemView.isClickable = true
        progressBar.hide()
        errorLayout.gone()
    }

    override fun onError(error: Exception?, duration: Long, isCacheHit: Boolean) {
        itemView.isClickable = false
        progressBar.hide()
        showError()
        // Logged only when the loader supplies an exception; with a null error only the error
        // layout is shown.
        error?.run { Logger.e(TAG, error.localizedMessage, error) }
    }

    private fun initViews(itemView: View) {
        itemView.run {
            // Each bind starts with the item not clickable, and onSuccess is what enables it.
            isClickable = false
            imageView = findViewById(R.id.layout_message_image_view)
            progressBar = findViewById(R.id.layout_message_image_progress_bar)
            errorLayout = findViewById(R.id.layout_message_image_error_linear_layout)
            timeLabel = findViewById(R.id.layout_message_image_time)
        }
    }

    private fun bindClickListener(itemView: View, position: Int) {
        itemView.setOnClickListener {
            onMessageComponentClicked?.invoke(component, position)
        }
    }

    /**
     * With no URL, the error layout is shown and no size is applied or load started. Otherwise the
     * view is resized before loading, so the image fills the clipped size the provider returns.
     */
    private fun bindImage() {
        val imageUrl = getImageUrl()
        if (imageUrl == null) {
            showError()
            return
        }

        // The provider's pair is read as height first, then width.
        val (height, width) = messageImageSizeProvider.getActualImageSize(
            serverMessage,
            component
        )

        imageView.layoutParams.apply {
            this.height = height
            this.width = width
        }

        progressBar.show()
        progressBar.isIndeterminate = true
        loadImage(imageUrl)
    }

    private fun loadImage(imageUrl: String) {
        imageView.show()
        val corners = getCorners()
        // Registers this item as both the progress listener and the completion callback.
        // errorResource sets the drawable the loader shows on failure, while onError separately
        // shows the error layout.
        imageLoadManager
            .load(imageUrl)
            .originalOnly
            .progressListener(this)
            .errorResource(R.drawable.bg_message_item_empty_image)
            .scale(ImageView.ScaleType.CENTER_CROP)
            .roundCorners(
                corners.topLeftCorner,
                corners.topRightCorner,
                corners.bottomRightCorner,
                corners.bottomLeftCorner
            )
            .into(imageView, this)
    }

    private fun getImageUrl(): String? {
        // The preview wins over the full image when both exist; the result is null only when
        // neither is present.
        val url = component.model.preview ?: component.model.image
        if (url == null) {
            Logger.e(TAG, "Component $component doesn't contain preview nor image")
        }
        return url
    }

    /**
     * Neighbours are the adjacent entries in allMessages. At the first or last index, getOrNull
     * yields null for the missing side.
     */
    private fun getCorners(): Corners {
        val currentIndex = allMessages.indexOf(serverMessage)
        if (currentIndex == INVALID_INDEX) return Corners()
        val prevItem = allMessages.getOrNull(currentIndex - 1)
        val nextItem = allMessages.getOrNull(currentIndex + 1)
        return getCornersByMessages(serverMessage, prevItem, nextItem)
    }

    /**
     * True only when the component directly above in the same bubble, as messageBubbleUtils
     * reports it, is an image.
     */
    private fun hasTopBubbleNeighbour(): Boolean {
        val topBubbleNeighbourComponent = messageBubbleUtils.getBubbleNeighbour(
            serverMessage,
            component,
            MessageBubbleUtils.BubbleNeighbour.Top
        )
        return topBubbleNeighbourComponent?.kind == MessageComponentType.Image
    }

    private fun hasBottomBubbleNeighbour(): Boolean {
        val topBubbleNeighbourComponent = messageBubbleUtils.getBubbleNeighbour(
            serverMessage,
            component,
            MessageBubbleUtils.BubbleNeighbour.Bottom
        )
        return topBubbleNeighbourComponent?.kind == MessageComponentType.Image
    }

    /**
     * All four corners start at the default radius. Message direction then replaces the sender's
     * side, and image neighbours shrink the whole top or bottom edge. For example, an incoming
     * message with a Big top radius and a Small bottom radius, with an image below it, gives
     * top-left default, top-right default, bottom-right small and bottom-left small.
     */
    private fun getCornersByMessages(
        currentItem: ServerMessage,
        prevItem: ServerMessage?,
        nextItem: ServerMessage?
    ): Corners {
        var topLeftCorner = defaultCornerRadius
        var topRightCorner = defaultCornerRadius
        var bottomRightCorner = defaultCornerRadius
        var bottomLeftCorner = defaultCornerRadius

        val (topCornerRadius, bottomCornerRadius) = messageBubbleUtils.getCorners(
            itemView, currentItem, prevItem, nextItem
        )

        val topCorner = getImageCornerSize(topCornerRadius)
        val bottomCorner = getImageCornerSize(bottomCornerRadius)

        // A message that is neither incoming nor outgoing keeps the default radius on every
        // corner.
        if (messageBubbleUtils.isIncomingMessage(currentItem)) {
            topLeftCorner = topCorner
            bottomLeftCorner = bottomCorner
        } else if (messageBubbleUtils.isOutgoingMessage(currentItem)) {
            topRightCorner = topCorner
            bottomRightCorner = bottomCorner
        }

        // The neighbour checks run last, so they override whatever the direction step chose.
        if (hasTopBubbleNeighbour()) {
            topLeftCorner = smallCornerRadius
            topRightCorner = smallCornerRadius
        }

        if (hasBottomBubbleNeighbour()) {
            bottomLeftCorner = smallCornerRadius
            bottomRightCorner = smallCornerRadius
        }

        return Corners(topLeftCorner, topRightCorner, bottomRightCorner, bottomLeftCorner)
    }

    /**
     * Only Big maps to the default radius; Small and a null radius both map to the small one.
     */
    private fun getImageCornerSize(cornerRadius: ConversationCornerRadius?): Float =
        if (cornerRadius is ConversationCornerRadius.Big) defaultCornerRadius else smallCornerRadius

    /**
     * Shows the error layout in place of the image, both when no URL exists and when loading
     * fails.
     */
    private fun showError() {
        errorLayout.show()
        imageView.hide()
    }
}
