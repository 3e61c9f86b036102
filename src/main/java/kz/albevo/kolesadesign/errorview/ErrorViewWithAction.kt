/*
 * Builds three text views in code, gives each its own text appearance and stacks them centred. The
 * texts come from the ErrorViewWithAction styleable attributes, read once in init. After that,
 * only the message can change, through setErrorMessage, and the retry view gets its click action
 * from setOnRetryButtonClickListener.
 */
package kz.albevo.kolesadesign.errorview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.withStyledAttributes
import androidx.core.widget.TextViewCompat
import kz.albevo.kolesadesign.R

/**
 * Error screen part: a title, a message and a retry button, texts set from XML attributes.
 */
class ErrorViewWithAction @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val titleView = TextView(context)
    private val mainTextView = TextView(context)
    /**
     * A TextView used as a button; setting a click listener also makes it clickable.
     */
    private val retryButton = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        TextViewCompat.setTextAppearance(titleView, R.style.ErrorViewWithActionTitle)
        TextViewCompat.setTextAppearance(mainTextView, R.style.ErrorViewWithActionText)
        TextViewCompat.setTextAppearance(retryButton, R.style.ErrorViewWithActionButtonText)
        listOf(titleView, mainTextView, retryButton).forEach {
            it.gravity = Gravity.CENTER
            addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
        // An attribute missing from the XML gives null, which leaves that view empty.
        context.withStyledAttributes(attrs, R.styleable.ErrorViewWithAction) {
            titleView.text = getString(R.styleable.ErrorViewWithAction_title)
            mainTextView.text = getString(R.styleable.ErrorViewWithAction_mainText)
            retryButton.text = getString(R.styleable.ErrorViewWithAction_buttonText)
        }
    }

    fun setOnRetryButtonClickListener(listener: () -> Unit) {
        // Replaces any earlier listener each time it is called.
        retryButton.setOnClickListener { listener() }
    }

    fun setErrorMessage(message: String) {
        mainTextView.text = message
    }
}
