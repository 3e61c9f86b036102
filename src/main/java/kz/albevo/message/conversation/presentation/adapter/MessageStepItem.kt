/*
 * Renders a numbered step message with HTML body text, a round badge showing the step number, and
 * the time view. Bind finds the three views in the item view and configures each one. The badge
 * background is a new oval GradientDrawable whose fill and stroke come from the component style,
 * with a fixed stroke colour resource when the style gives neither.
 */
package kz.albevo.message.conversation.presentation.adapter

import android.graphics.drawable.GradientDrawable
import android.text.Html
import android.widget.TextView
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import kz.albevo.message.R
import kz.albevo.message.domain.model.component.MessageComponent

private const val STEP_VIEW_STROKE_WIDTH = 2

internal class MessageStepItem(
        private val component: MessageComponent,
        private val timeDelegate: MessageTimeDelegate,
) : Item(), MessageComponentProvider {
    override fun getMessageComponent(): MessageComponent = component

    override fun getLayout(): Int {
        return R.layout.layout_message_step
    }

    override fun bind(viewHolder: ViewHolder, position: Int) {
        with(viewHolder.itemView) {
            configureStepTextView(findViewById(R.id.layout_message_step_text))
            configureStepView(findViewById(R.id.layout_message_step_number))
            configureTimeView(findViewById(R.id.layout_message_step_time_view))
        }
    }

    private fun configureStepTextView(stepTextView: TextView) {
        // The model text is parsed as HTML, so any markup in it is shown styled rather than as
        // literal tags.
        val text = Html.fromHtml(component.model.text)
        stepTextView.text = text
    }

    private fun configureStepView(stepView: TextView) {
        val viewModel = component.model
        stepView.text = viewModel.step
        // The default stroke colour is resolved here because makeStepViewBack takes colour ints,
        // not resource ids.
        stepView.background = makeStepViewBack(
                viewModel.style.backgroundColor,
                viewModel.style.borderColor,
                stepView.resources.getColor(R.color.message_step_black_stroke)
        )
    }

    private fun makeStepViewBack(
            backgroundColor: Int?,
            borderColor: Int?,
            defaultBorderColor: Int
    ): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            // The default outline is used only when both colours are missing, and then no fill is
            // set.
            if (backgroundColor == null && borderColor == null) {
                setStroke(STEP_VIEW_STROKE_WIDTH, defaultBorderColor)
            } else {
                // If only one colour is given, the other falls back to 0, which as an ARGB int is
                // transparent. For example, a background with a null border gives a filled oval
                // with an invisible stroke.
                setColor(backgroundColor ?: 0)
                setStroke(STEP_VIEW_STROKE_WIDTH, borderColor ?: 0)
            }
        }
    }

    private fun configureTimeView(timeTextView: TextView) {
        // Hands the time view to the shared delegate with the sent and read status icons.
        timeDelegate.bind(
            timeView = timeTextView,
            deliveryStatusIconRes = R.drawable.ic_conversation_item_status_send,
            readStatusIconRes = R.drawable.ic_conversation_item_status_read,
        )
    }
}
