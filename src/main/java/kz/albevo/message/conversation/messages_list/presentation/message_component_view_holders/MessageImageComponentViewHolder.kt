/*
 * Loads the component's preview URL into a sized ImageView and acts as both the progress listener
 * and the completion callback of that load. bindImage clears any earlier error, applies the size
 * from the data, shows an indeterminate progress bar and starts the load. onProgressChanged passes
 * percentages to the bar once they reach a threshold, and onSuccess or onError hide it. An empty
 * URL skips the load and shows the error layout. The time row is rendered separately through the
 * shared delegate.
 */
package kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import kz.albevo.message.R
import kz.albevo.message.common.presentation.circularprogress.CircularProgressView
import kz.albevo.message.conversation.messages_list.domain.model.MessageComponentData
import kz.albevo.message.conversation.messages_list.domain.model.MessageData
import kz.albevo.message.conversation.messages_list.presentation.adapter.MessageTimeRenderDelegate
import kz.albevo.message.conversation.messages_list.presentation.message_component_view_holders.base.MessageComponentViewHolder
import kz.albevo.message.conversation.presentation.adapter.PROGRESS_MINIMAL_THRESHOLD_VALUE
import kz.albevo.message.domain.model.component.MessageComponentType
import kz.albevo.sdk.imageload.ImageLoadManager
import kz.albevo.sdk.imageload.ImageLoadStatus
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory
import kz.albevo.sdk.imageload.listeners.ImageLoadProgressListener
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.hide
import kz.albevo.sdk.util.extension.view.inflate
import kz.albevo.sdk.util.extension.view.show

/**
 * Shows a photo of a message at the size the message data gives, with a progress bar while it
 * loads and the message time. A click reports this component and its adapter position.
 */
internal class MessageImageComponentViewHolder(
    parentView: ViewGroup,
    private val onMessageComponentClicked: (MessageComponentData, Int) -> Unit,
    private val messageTimeRenderDelegate: MessageTimeRenderDelegate,
    private val imageLoadManager: ImageLoaderRequestFactory
) : MessageComponentViewHolder<MessageData.Message, MessageComponentData.Image>(
    parentView.inflate(R.layout.layout_message_image, attachToRoot = false),
    MessageComponentType.Image
), ImageLoadProgressListener, ImageLoadManager.ImageLoaderCallback {

    private val imageView: ImageView = itemView.findViewById(R.id.layout_message_image_view)
    private val progressBar: CircularProgressView = itemView.findViewById(R.id.layout_message_image_progress_bar)
    private val errorLayout: View = itemView.findViewById(R.id.layout_message_image_error_linear_layout)
    private val timeTextView: TextView = itemView.findViewById(R.id.layout_message_image_time)

    /**
     * Read on first use and reused for every load this holder makes.
     */
    private val cornerRadius: Float by lazy {
        itemView.resources.getDimension(R.dimen.items_message_image_corner)
    }

    override fun onBind(
        messageData: MessageData.Message,
        messageComponentData: MessageComponentData.Image,
        position: Int
    ) {
        // Replaces the previous bind's listener. It captures the position passed to this bind and
        // reports it as given.
        itemView.setOnClickListener { onMessageComponentClicked(messageComponentData, position) }
        bindImage(messageComponentData)
        bindTime(messageData, messageComponentData)
    }

    override fun onProgressChanged(status: ImageLoadStatus, progressInPercent: Int, transferredBytes: Long) {
        // Values below PROGRESS_MINIMAL_THRESHOLD_VALUE leave the bar as bindImage set it.
        if (progressInPercent < PROGRESS_MINIMAL_THRESHOLD_VALUE) return
        progressBar.setProgress(progressInPercent)
    }

    /**
     * Only the progress bar and the error layout change here; the bitmap argument is not used.
     */
    override fun onSuccess(bitmap: Bitmap?, loadTimeMs: Long, cacheUsed: Boolean) {
        progressBar.hide()
        errorLayout.gone()
    }

    /**
     * showError hides imageView, so the error layout shows in its place.
     */
    override fun onError(exception: Exception?, loadTimeMs: Long, cacheUsed: Boolean) {
        progressBar.hide()
        showError()
    }

    private fun bindImage(messageComponentData: MessageComponentData.Image) {
        // The data factory gives an empty URL when the component has neither preview nor image.
        if (messageComponentData.previewUrl.isEmpty()) {
            progressBar.hide()
            showError()
            return
        }
        // Cleared because a recycled holder may still show the error from its previous message;
        // imageView.show below undoes the other half of showError.
        errorLayout.gone()
        // Changes the existing layout params in place. The values are pixels taken from imageSize,
        // so 480 by 320 gives a view 480 px wide and 320 px tall.
        imageView.layoutParams.apply {
            height = messageComponentData.imageSize.height
            width = messageComponentData.imageSize.width
        }
        imageView.show()
        progressBar.show()
        // The bar stays indeterminate until the first progress event at or above the threshold.
        progressBar.isIndeterminate = true
        // The request reports progress and completion to this holder. errorResource names the
        // drawable used for a failed load, and the image is centre-cropped and rounded by
        // cornerRadius.
        imageLoadManager
            .load(messageComponentData.previewUrl)
            .originalOnly
            .progressListener(this)
            .errorResource(R.drawable.bg_message_item_empty_image)
            .scale(ImageView.ScaleType.CENTER_CROP)
            .roundCorners(cornerRadius)
            .into(imageView, this)
    }

    /**
     * Takes the base component type because shouldShowTime is called with a MessageComponentData.
     */
    private fun bindTime(messageData: MessageData.Message, componentData: MessageComponentData) {
        messageTimeRenderDelegate.bind(
            messageTime = messageData.createdAt,
            messageRead = messageData.isRead,
            messagePending = messageData.isPending,
            messageError = messageData.isError,
            showMessageTime = shouldShowTime(componentData = componentData),
            messageType = messageData.messageDirectionType,
            messageTimeTextView = timeTextView
        )
    }

    /**
     * bindImage undoes this on the next bind with errorLayout.gone and imageView.show.
     */
    private fun showError() {
        errorLayout.show()
        imageView.hide()
    }
}
