/*
 * Builds a framed block from the top_info_block layout that holds a title and one action button.
 * The text comes first from XML attributes and can later be changed through setters. The view
 * registers itself as the button's click listener and forwards each button click to one optional
 * TopInfoBlockButtonClickListener, which callers set after construction.
 */
package kz.albevo.kolesadesign.information_view.top_info_block

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import kz.albevo.kolesadesign.R
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show

class TopInfoBlockView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private val titleTextView: TextView
    private val actionButton: Button
    private var topInfoBlockButtonClickListener: TopInfoBlockButtonClickListener? = null

    init {
        // Inflation must come first, because the findViewById calls below look up children of the
        // inflated layout.
        FrameLayout.inflate(context, R.layout.top_info_block, this)
        titleTextView = findViewById(R.id.top_info_block_title)
        actionButton = findViewById(R.id.top_info_block_button)
        actionButton.setOnClickListener(this)
        setupAttributes(attrs)
    }

    /**
     * Clicks arrive here only from actionButton, which registers this view in init. Nothing
     * happens until a listener has been set.
     */
    override fun onClick(v: View?) {
        val listener = topInfoBlockButtonClickListener
        if (v?.id == actionButton.id) {
            listener?.onTopInfoBlockButtonClick()
        }
    }

    fun setTitle(title: String) {
        titleTextView.text = title
    }

    fun setButtonText(text: String) {
        actionButton.text = text
    }

    fun setButtonVisibility(isVisible: Boolean) {
        if (isVisible) {
            actionButton.show()
        } else {
            actionButton.gone()
        }
    }

    private fun setupAttributes(attrs: AttributeSet?) {
        context.theme.obtainStyledAttributes(attrs, R.styleable.TopInfoBlockView, 0, 0).apply {
            try {
                // getString returns null when the attribute is absent, which leaves the TextView
                // empty.
                val title = getString(R.styleable.TopInfoBlockView_title)
                titleTextView.text = title

                val buttonText = getString(R.styleable.TopInfoBlockView_buttonText)
                actionButton.text = buttonText
            } finally {
                recycle()
            }
        }
    }

    /**
     * Replaces any earlier listener, since only one is held at a time.
     */
    fun setTopInfoBlockButtonClickListener(listener: TopInfoBlockButtonClickListener) {
        this.topInfoBlockButtonClickListener = listener
    }
}
