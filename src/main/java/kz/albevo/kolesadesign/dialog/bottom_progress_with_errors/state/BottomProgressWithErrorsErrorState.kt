/*
 * Builds the error view entirely in code: a padded white vertical LinearLayout holding the close
 * mark, the title, the body and the two buttons, in that order. The owner adds view to a
 * container. bind fills the texts from an Error, while the button actions are set separately and
 * so stay in place across binds. The close mark reports through the OnClickListener given at
 * construction.
 */
package kz.albevo.kolesadesign.dialog.bottom_progress_with_errors.state

import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.dialog.bottom_progress_with_errors.BottomProgressWithErrorsDialogData

/**
 * The error state: title, body, an accent and a regular button, and a close button when the data
 * allows it. A button without text stays hidden.
 */
class BottomProgressWithErrorsErrorState(
    container: ViewGroup,
    private val onClickListener: OnClickListener
) {

    /**
     * Only close is reported through this interface; the two buttons take lambdas instead.
     */
    interface OnClickListener {
        fun onCloseClicked()
    }

    /**
     * The container is used only for its context; this class never adds view to it.
     */
    private val context = container.context
    val view = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setBackgroundResource(R.color.white)
        val padding = resources.getDimensionPixelSize(R.dimen.padding_16x)
        setPadding(padding, padding, padding, padding)
    }
    private val closeButton = TextView(context).apply {
        text = "✕"
        gravity = Gravity.END
        setOnClickListener { onClickListener.onCloseClicked() }
    }
    private val titleText = TextView(context)
    private val bodyText = TextView(context)
    private val accentButton = Button(context)
    private val regularButton = Button(context)

    init {
        // The order of adding sets the order from top to bottom.
        listOf(closeButton, titleText, bodyText, accentButton, regularButton).forEach { view.addView(it) }
    }

    fun setAccentButton(action: (() -> Unit)?) {
        // The listener is set even when the action is null, so the button stays clickable but does
        // nothing.
        accentButton.setOnClickListener { action?.invoke() }
    }

    fun setRegularButton(action: (() -> Unit)?) {
        regularButton.setOnClickListener { action?.invoke() }
    }

    fun bind(error: BottomProgressWithErrorsDialogData.Error) {
        // shouldShowCloseOnError alone decides whether the close mark is shown.
        closeButton.visibility = if (error.shouldShowCloseOnError) ViewGroup.VISIBLE else ViewGroup.GONE
        titleText.text = error.title
        bodyText.text = error.body
        accentButton.text = error.accentButtonText
        // Visibility follows the text: an empty string hides the button even if an action is set.
        accentButton.visibility = if (error.accentButtonText.isEmpty()) ViewGroup.GONE else ViewGroup.VISIBLE
        regularButton.text = error.regularButtonText
        regularButton.visibility = if (error.regularButtonText.isEmpty()) ViewGroup.GONE else ViewGroup.VISIBLE
    }
}
