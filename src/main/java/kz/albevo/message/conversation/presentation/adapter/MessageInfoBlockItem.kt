/*
 * Renders an info-block message component: a bordered background in the component's colour (white
 * when unset), optional text with an optional colour, and an optional image. The image is hidden
 * when the model has no image path. When the path ends with ROGUE_ICON_NAME, a bundled drawable is
 * shown instead. Any other path is loaded by URL, with that same drawable as the error fallback.
 */
package kz.albevo.message.conversation.presentation.adapter

import android.graphics.Color
import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder

import kz.albevo.message.R
import kz.albevo.message.common.presentation.BackgroundColorDrawableFactory
import kz.albevo.message.domain.model.component.MessageComponent
import kz.albevo.sdk.imageload.ImageLoadManager
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show

private const val DEFAULT_BACKGROUND_COLOR = Color.WHITE
/**
 * Border width passed to the drawable factory, drawn in the grey colour resource.
 */
private const val STROKE_WIDTH = 1

/**
 * Paths ending with this file name are never downloaded; showHardcodedImage sets the local
 * drawable instead.
 */
internal const val ROGUE_ICON_NAME = "rogue_icon.png"

/**
 * Renders info block with image and message text
 *
 * @property component model represents component
 */
class MessageInfoBlockItem(private val component: MessageComponent) : Item() {

    /**
     * Fixed when the item is constructed, so every bind reuses the same colour.
     */
    private val backgroundColor = component.model.style.backgroundColor ?: DEFAULT_BACKGROUND_COLOR
    private val imagePath = component.model.image
    private lateinit var imageView: ImageView

    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.run {
            val model = component.model
            val style = model.style

            val containerView = this.containerView

            containerView.findViewById<LinearLayout>(R.id.layout_message_info_block_item_container)
                .apply {
                    // A new background drawable is built on every bind.
                    ViewCompat.setBackground(this, createDrawableFactory(context).createDrawable())
                }

            bindImage(viewHolder)

            containerView
                .findViewById<TextView>(R.id.layout_message_info_block_item_text)
                .apply {
                    // Colour and text are applied only when present; a null leaves whatever the
                    // TextView already holds.
                    style.textColor?.run(::setTextColor)
                    model.text?.run(::setText)
                }
        }
    }

    override fun getLayout() = R.layout.layout_message_info_block_item

    private fun createDrawableFactory(context: Context): BackgroundColorDrawableFactory {
        return BackgroundColorDrawableFactory().apply {
            this.color = backgroundColor
            this.strokeWidth = STROKE_WIDTH
            this.strokeColor = ContextCompat.getColor(context, R.color.message_app_grey_400)
        }
    }

    /**
     * imageView is assigned here, before showImage runs, because both image branches write to it.
     */
    private fun bindImage(viewHolder: ViewHolder) = viewHolder.run {
        imageView = containerView.findViewById(R.id.layout_message_info_block_item_image)

        if (imagePath == null) {
            imageView.gone()
            return@run
        }
        imageView.show()
        showImage()
    }

    private fun showImage() {
        if (shouldShowHardcodedImage()) {
            showHardcodedImage()
        } else {
            loadImageFromUrl()
        }
    }

    private fun shouldShowHardcodedImage(): Boolean {
        // The null check lets endsWith run on a non-null path; a null path never selects the
        // bundled image.
        return imagePath != null && imagePath.endsWith(ROGUE_ICON_NAME)
    }

    private fun showHardcodedImage() {
        imageView.setImageResource(R.drawable.ic_moshennik)
    }

    private fun loadImageFromUrl() {
        // The let only guards nullability; bindImage has already returned early for a null path.
        imagePath?.let {
            ImageLoadManager.with(imageView)
                .load(it)
                .errorResource(R.drawable.ic_moshennik)
                .into(imageView)
        }
    }
}
