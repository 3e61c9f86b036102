/*
 * Shows an advert's description text, limited to a few lines, with a button that toggles between
 * the limited text and the full text. After setData, a one-shot pre-draw listener reads the
 * laid-out line count. A description of more than 8 lines is cut to 7 lines and gets the expand
 * button. A shorter one is capped at 8 lines, its button is hidden, and a bottom margin is added
 * instead. isDescriptionExpanded records which state the button switches to next.
 */
package uz.avtoelon.advert.details.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import uz.avtoelon.R
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.show

/**
 * Applies when the text is longer than the short limit, and whenever the text is collapsed again.
 */
private const val MAX_COUNT_VISIBLE_LINES_FOR_LONG_SPEC = 7

/**
 * Also the threshold for the button: 8 lines fit without it, and 9 lines need it.
 */
private const val MAX_COUNT_VISIBLE_LINES_FOR_SHORT_SPEC = 8

class DescriptionView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    /**
     * Not reset by setData, so it keeps its value across descriptions.
     */
    private var isDescriptionExpanded = false

    private val descriptionTextView: TextView
    private var expandButton: Button

    init {
        LayoutInflater
            .from(rootView.context)
            .inflate(R.layout.layout_item_advert_details_text, this, true)
        orientation = VERTICAL
        // layoutParams() sets MATCH_PARENT for both width and height, and it also sets the white
        // background as a side effect.
        layoutParams = layoutParams()
        descriptionTextView = rootView.findViewById(R.id.layout_item_advert_details_text_text_view)
        expandButton = rootView.findViewById(R.id.layout_item_advert_details_description_expand_button)
        expandButton.setOnClickListener { onExpandButtonClicked() }
    }

    fun setData(description: String) {
        descriptionTextView.text = description
        handleDescriptionLineCount()
    }

    // The line count is only known once the text has been laid out, so it is checked right before drawing.
    private fun handleDescriptionLineCount() {
        descriptionTextView.viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // The listener removes itself first, so it runs only once per setData call;
                    // returning true lets this frame draw.
                    descriptionTextView.viewTreeObserver.removeOnPreDrawListener(this)
                    if (shouldShowExpandButton(descriptionTextView.lineCount)) {
                        descriptionTextView.maxLines = MAX_COUNT_VISIBLE_LINES_FOR_LONG_SPEC
                        showExpandButton()
                    } else {
                        descriptionTextView.maxLines = MAX_COUNT_VISIBLE_LINES_FOR_SHORT_SPEC
                        hideExpandButton()
                        setPaddingBottom()
                    }
                    return true
                }
            }
        )
    }

    private fun onExpandButtonClicked() {
        if (isDescriptionExpanded) {
            // Collapsing restores the 7-line limit and the expand label and icon.
            isDescriptionExpanded = false
            descriptionTextView.maxLines = MAX_COUNT_VISIBLE_LINES_FOR_LONG_SPEC
            showExpandButton()
        } else {
            isDescriptionExpanded = true
            // Integer.MAX_VALUE lifts the line limit, so the whole description shows.
            descriptionTextView.maxLines = Integer.MAX_VALUE
            showCollapseButton()
        }
    }

    private fun showCollapseButton() {
        expandButton.setText(R.string.layout_item_advert_details_collapse_button_title)
        expandButton.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.ic_keyboard_arrow_up_gray,
            0
        )
    }

    private fun showExpandButton() {
        expandButton.show()
        expandButton.setText(R.string.layout_item_advert_details_expand_button_title)
        expandButton.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            R.drawable.ic_keyboard_arrow_down_gray,
            0
        )
    }

    private fun hideExpandButton() {
        expandButton.gone()
    }

    private fun layoutParams(): LayoutParams {
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        setBackgroundColor(ContextCompat.getColor(context, R.color.app_white))
        return layoutParams
    }

    private fun setPaddingBottom() {
        val padding = resources.getDimensionPixelOffset(kz.albevo.kolesadesign.R.dimen.padding_16x)
        // Casting to MarginLayoutParams requires that the text view's parent supplies
        // margin-capable layout params.
        val layoutParams = descriptionTextView.layoutParams as MarginLayoutParams
        layoutParams.bottomMargin = padding
    }

    private fun shouldShowExpandButton(lineCount: Int): Boolean {
        // For example, 9 lines gives true and 8 lines gives false.
        return lineCount > MAX_COUNT_VISIBLE_LINES_FOR_SHORT_SPEC
    }
}
