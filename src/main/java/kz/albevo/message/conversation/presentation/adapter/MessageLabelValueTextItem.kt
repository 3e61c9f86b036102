/*
 * Renders a message component as a label and value pair of HTML text in a Groupie item, with the
 * time and send/read status shown with it. On every bind, initViews looks the four views up from
 * the holder's container and stores them in lateinit fields. configureViews then styles those
 * views from the model and style that were captured when the item was built. The value gets a
 * rounded background only when a value background colour is set, and the container takes the
 * style's background colour when one is present. Time rendering is handed to MessageTimeDelegate
 * with the regular send and read icons. initViews must run before configureViews, because the
 * configure methods read the lateinit fields.
 */
package kz.albevo.message.conversation.presentation.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView

import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder

import kz.albevo.message.R
import kz.albevo.message.domain.model.component.MessageComponent
import kz.albevo.message.domain.model.component.MessageComponentModel
import kz.albevo.sdk.util.extension.view.setHtmlText

internal class MessageLabelValueTextItem(
    private val component: MessageComponent,
    private val timeDelegate: MessageTimeDelegate
) : Item(), MessageComponentProvider {

    private lateinit var containerView: View
    private lateinit var valueTextView: TextView
    private lateinit var labelTextView: TextView
    private lateinit var timeTextView: TextView

    private val model: MessageComponentModel = component.model
    private val style = model.style

    override fun bind(viewHolder: ViewHolder, position: Int) {
        initViews(viewHolder)
        configureViews()
    }

    override fun getLayout(): Int {
        return R.layout.layout_message_label_value_text_item
    }

    override fun getMessageComponent(): MessageComponent = component

    private fun initViews(viewHolder: ViewHolder) {
        with(viewHolder.containerView) {
            valueTextView = findViewById(R.id.layout_message_label_value_item)
            labelTextView = findViewById(R.id.layout_message_label_value_label_item)
            timeTextView = findViewById(R.id.layout_message_label_value_time_view)
            containerView = findViewById(R.id.layout_message_label_value_container)
        }
    }

    private fun configureViews() {
        configureValueView()
        configureLabelView()
        configureContainerView()
        configureTimeView()
    }

    private fun configureValueView() {
        val shape = GradientDrawable()
        shape.cornerRadius = VALUE_BACKGROUND_RADIUS
        style.valueBackgroundColor?.let {
            shape.setColor(it)
            valueTextView.background = shape
        }
        setHtmlTextIfNotNull(valueTextView, model.value)
    }

    private fun configureLabelView() {
        setHtmlTextIfNotNull(labelTextView, model.label)
    }

    private fun configureContainerView() {
        style.backgroundColor?.let {
            containerView.setBackgroundColor(it)
        }
    }

    private fun configureTimeView() {
        timeDelegate.bind(
            timeTextView,
            R.drawable.ic_conversation_item_status_send,
            R.drawable.ic_conversation_item_status_read
        )
    }

    private fun setHtmlTextIfNotNull(textView: TextView, text: String?) {
        // Null text leaves the view's current text untouched; otherwise the text is set as HTML
        // and the view is made clickable.
        text?.let { textView.setHtmlText(text).apply { textView.isClickable = true } }
    }
}
