/*
 * Shows an advert's description with a button that switches long text between a clipped view and a
 * full view. setData sets the text and then, after layout, uses the line count to decide whether
 * the button is needed. Each click applies the line cap for the current state, then flips the
 * button's label, icon and the isExpanded field, and then reports the new state to the optional
 * listener. Several steps are posted to the text view so that they read lineCount after the text
 * has been laid out.
 */
package uz.avtoelon.advert.detailsnewdesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import uz.avtoelon.R
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.show

/**
 * Collapsed long text shows 7 lines. Text of up to 8 lines counts as short and is shown whole, so
 * the button only appears when it hides at least two lines.
 */
private const val MAX_COUNT_VISIBLE_LINES_FOR_LONG_DESCRIPTION = 7
private const val MAX_COUNT_VISIBLE_LINES_FOR_SHORT_DESCRIPTION = 8

class DescriptionViewNewDesign @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    private val descriptionTextView: TextView
    private val expandCollapseButton: Button
    // true while the button offers to expand, i.e. the next click expands the text
    private var isExpanded: Boolean = false
    /**
     * Receives true when a click has just expanded the text and false when a click has collapsed
     * it.
     */
    private var onExpandChangedClickListener: ((Boolean) -> Unit)? = null
    init {
        orientation = VERTICAL
        layoutParams = layoutParams()
        val layoutInflater = LayoutInflater.from(rootView.context)
        layoutInflater.inflate(R.layout.layout_item_advert_details_text_new_design, this, true)
        descriptionTextView = rootView.findViewById(R.id.layout_item_advert_details_text_text_view)
        expandCollapseButton = rootView.findViewById(R.id.layout_item_advert_details_description_expand_collapse_button)

        expandCollapseButton.setOnClickListener { onExpandCollapseClicked() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        onExpandChangedClickListener = null
    }

    fun setData(description: String) {
        descriptionTextView.text = description
        handleExpandCollapseButton()
    }

    fun setOnExpandChangedClickListener(clickListener: (Boolean) -> Unit) {
        this.onExpandChangedClickListener = clickListener
    }

    private fun handleExpandCollapseButton() {
        // lineCount is not reliable until the new text is laid out, so this check is posted. For
        // example, 12 lines shows the button and caps the text at 7 lines, while 5 lines hides the
        // button and adds padding_16x bottom padding in its place.
        descriptionTextView.post {
            if (descriptionTextView.lineCount <= MAX_COUNT_VISIBLE_LINES_FOR_SHORT_DESCRIPTION) {
                expandCollapseButton.gone()
                descriptionTextView.setPadding(
                    descriptionTextView.paddingLeft,
                    descriptionTextView.paddingTop,
                    descriptionTextView.paddingRight,
                    resources.getDimensionPixelSize(R.dimen.padding_16x)
                )
            } else {
                expandCollapseButton.show()
                setMaxCountVisibleLines(isExpanded)
                showExpandCollapseButton()
            }
        }
    }

    private fun onExpandCollapseClicked() {
        // Passes the field before showExpandCollapseButton flips it, so the cap matches the state
        // being left. With isExpanded true, the text opens to Integer.MAX_VALUE lines, and the
        // listener below then gets !false, which is true.
        setMaxCountVisibleLines(isExpanded)
        showExpandCollapseButton()
        onExpandChangedClickListener?.invoke(!isExpanded)
    }

    /**
     * The parameter shadows the field, and its value is fixed when the method is called, even
     * though the lambda runs later.
     */
    private fun setMaxCountVisibleLines(isExpanded: Boolean) {
        descriptionTextView.post {
            if (isExpanded) {
                descriptionTextView.maxLines = Integer.MAX_VALUE
                return@post
            }

            if (descriptionTextView.lineCount <= MAX_COUNT_VISIBLE_LINES_FOR_SHORT_DESCRIPTION) {
                descriptionTextView.maxLines = MAX_COUNT_VISIBLE_LINES_FOR_SHORT_DESCRIPTION
            } else {
                descriptionTextView.maxLines = MAX_COUNT_VISIBLE_LINES_FOR_LONG_DESCRIPTION
            }
        }
    }

    private fun showExpandCollapseButton() {
        if (isExpanded) {
            showCollapseButton()
        } else {
            showExpandButton()
        }
    }

    private fun showCollapseButton() {
        isExpanded = false

        expandCollapseButton.setText(R.string.layout_item_advert_details_description_collapse)
        expandCollapseButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_new_design_advert_details_arrow_hide, 0)
    }

    private fun showExpandButton() {
        isExpanded = true

        expandCollapseButton.setText(R.string.layout_item_advert_details_description_expand)
        expandCollapseButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_new_design_advert_details_arrow_show, 0)
    }

    private fun layoutParams() : LayoutParams {
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        setBackgroundColor(ContextCompat.getColor(context, R.color.app_white))

        return layoutParams
    }
}
