/*
 * Groupie item for an advert message, made of a title, an image loaded from the component's link,
 * and a placeholder view. All three views report clicks through the same callback, with the
 * component and the bound position. When the image loader finishes, its callback switches
 * visibility between the placeholder and the image: success shows the image, an error shows the
 * placeholder. The time label goes to the delegate with white status icons.
 */
package kz.albevo.message.conversation.presentation.adapter

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import kz.albevo.message.R
import kz.albevo.message.domain.model.component.MessageComponent
import kz.albevo.sdk.imageload.ImageLoadManager

class MessageAdvertImageItem(
    private val component: MessageComponent,
    private val timeDelegate: MessageTimeDelegate,
    private val onMessageComponentClicked: ((component: MessageComponent, position: Int) -> Unit)?
) : Item(), MessageComponentProvider {

    override fun getLayout(): Int {
        return R.layout.layout_message_advert_image
    }

    override fun getMessageComponent(): MessageComponent {
        return component
    }

    override fun bind(viewHolder: ViewHolder, position: Int) {
        with(viewHolder.containerView.findViewById<TextView>(R.id.layout_message_advert_image_text)) {
            text = component.model.advertTitle

            setOnClickListener { onMessageComponentClicked?.invoke(component, position) }
        }

        // A null image link is passed on as an empty string; the load is not skipped.
        val imageLink = component.model.image ?: ""

        with(viewHolder.containerView.findViewById<ImageView>(R.id.layout_message_advert_image_view)) {
            // CENTER_CROP fills the view and crops any overflow; the callback toggles visibility
            // once the load completes.
            ImageLoadManager.with(context)
                .load(imageLink)
                .scale(ImageView.ScaleType.CENTER_CROP)
                .into(
                    this,
                    viewHolder.getImageLoaderCallback()
                )

            setOnClickListener { onMessageComponentClicked?.invoke(component, position) }
        }

        // The placeholder is clickable too, so a tap works whether or not the image loaded.
        viewHolder.containerView.findViewById<ImageView>(R.id.layout_message_advert_image_plug_view)
            .setOnClickListener { onMessageComponentClicked?.invoke(component, position) }

        timeDelegate.bind(
            viewHolder.itemView.findViewById(R.id.layout_message_advert_image_time),
            R.drawable.ic_conversation_item_status_send_white,
            R.drawable.ic_conversation_item_status_read_white
        )
    }

    /**
     * Declared as an extension on ViewHolder, so the callback finds both views through this
     * holder's containerView when the result arrives.
     */
    private fun ViewHolder.getImageLoaderCallback(): ImageLoadManager.ImageLoaderCallback {
        return object : ImageLoadManager.ImageLoaderCallback {

            /**
             * Success hides the placeholder and shows the loaded image.
             */
            override fun onSuccess(bitmap: Bitmap, creationTimeInMillis: Long, isRam: Boolean) {
                containerView.findViewById<ImageView>(R.id.layout_message_advert_image_plug_view)
                    .visibility = View.GONE

                containerView.findViewById<ImageView>(R.id.layout_message_advert_image_view)
                    .visibility = View.VISIBLE
            }

            override fun onError(
                exception: Exception,
                creationTimeInMillis: Long,
                isRam: Boolean
            ) {
                // Failure shows the placeholder and hides the image view.
                containerView.findViewById<ImageView>(R.id.layout_message_advert_image_plug_view)
                    .visibility = View.VISIBLE

                containerView.findViewById<ImageView>(R.id.layout_message_advert_image_view)
                    .visibility = View.GONE
            }
        }
    }
}
