/*
 * Shows a list of specification strings as one comma-joined text, clipped to a few lines, with a
 * button that expands and collapses it. setData fills the text and queues two steps on the text
 * view: one hides or shows the button and one clips the text. Each click then switches between no
 * line limit and the clipped height. The isExpanded flag is shared by setData, the click handler
 * and the two button helpers, and each helper flips the flag as it sets the button's label and
 * arrow.
 */
package uz.avtoelon.advert.details.presentation.component

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import uz.avtoelon.R
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.show

class SpecificationsView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attributeSet, defStyleAttr) {

    private var specificationsTextView: TextView
    private var divider: View
    private var expandButton: Button

    /**
     * Holds what the next click does: true means the next click expands the text, and false means
     * it collapses it. The flag is flipped by showCollapsedButton and showExpandedButton, not by
     * the click itself.
     */
    private var isExpanded = false

    init {
        orientation = VERTICAL
        // Makes this view full width with wrap-content height; the helper also paints the white
        // background as a side effect.
        layoutParams = layoutParams()
        // The layout is inflated into this view with attachToRoot true. Before the view has a
        // parent, rootView is this view, so the lookups below find the inflated children.
        LayoutInflater
            .from(rootView.context)
            .inflate(R.layout.layout_item_advert_details_spec, this, true)
        specificationsTextView = rootView.findViewById(R.id.layout_item_advert_details_spec_text)
        divider = rootView.findViewById(R.id.layout_item_advert_details_spec_divider)
        expandButton = rootView.findViewById(R.id.layout_item_advert_details_spec_button)
        expandButton.setOnClickListener {
            expandCollapseClick()
        }
    }

    fun setData(specifications: List<String>) {
        setSpecifications(specifications)
        changeExpandButtonVisibility()
        // Reset so that the text starts clipped and the helper below labels the button as expand,
        // which leaves the flag true for the first click.
        isExpanded = false
        setMaxCountVisibleLines(isExpanded)
        showExpandOrCollapseButton()
    }

    private fun expandCollapseClick() {
        // With the flag true this removes the line limit, and with it false it restores the clip;
        // the next call then flips the flag and swaps the button's label and arrow.
        setMaxCountVisibleLines(isExpanded)
        showExpandOrCollapseButton()
    }

    private fun setSpecifications(specifications: List<String>) {
        specificationsTextView.text = TextUtils.join(", ", specifications)
    }

    private fun setMaxCountVisibleLines(isNeedMaxLine: Boolean) {
        // Deferred to a queued runnable so that lineCount reflects the text set just before, not
        // the text as it was before the change.
        specificationsTextView.post {
            if (isNeedMaxLine) {
                specificationsTextView.maxLines = Integer.MAX_VALUE
            } else {
                // Example: a text of 8 lines keeps a limit of 8 and is shown whole, while a text
                // of 12 lines is cut to 7 lines.
                if (specificationsTextView.lineCount <= MAX_COUNT_VISIBLE_LINES_FOR_SHORT_SPEC) {
                    specificationsTextView.maxLines = MAX_COUNT_VISIBLE_LINES_FOR_SHORT_SPEC
                } else {
                    specificationsTextView.maxLines = MAX_COUNT_VISIBLE_LINES_FOR_LONG_SPEC
                }
            }
        }
    }

    private fun showExpandOrCollapseButton() {
        if (isExpanded) {
            showCollapsedButton()
        } else {
            showExpandedButton()
        }
    }

    private fun showCollapsedButton() {
        isExpanded = false
        expandButton.setText(R.string.layout_item_advert_details_collapse_button_title)
        expandButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_up_gray, 0)
    }

    private fun showExpandedButton() {
        isExpanded = true
        expandButton.setText(R.string.layout_item_advert_details_expand_button_title)
        expandButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_gray, 0)
    }

    private fun changeExpandButtonVisibility() {
        specificationsTextView.post {
            // Uses the same 8-line threshold as the clip: up to 8 lines hides the button, and more
            // lines show it. The visibility checks skip changes that are already in effect, so the
            // divider margin is set only when the button goes from shown to hidden.
            if (specificationsTextView.lineCount <= MAX_COUNT_VISIBLE_LINES_FOR_SHORT_SPEC) {
                if (expandButton.visibility != View.GONE) {
                    expandButton.gone()
                    setPaddingBottom()
                }
            } else {
                if (expandButton.visibility != View.VISIBLE) {
                    expandButton.show()
                }
            }
        }
    }

    private fun layoutParams(): LayoutParams {
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        setBackgroundColor(ContextCompat.getColor(context, R.color.app_white))
        return layoutParams
    }

    private fun setPaddingBottom() {
        // With the button gone, the divider gets view_large_padding as its top margin, changed in
        // place on its existing layout params.
        val topPadding = resources.getDimensionPixelOffset(R.dimen.view_large_padding)
        val params = divider.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = topPadding
    }

}

/**
 * Text up to this many lines is shown whole and has no button; the long-spec limit is one less,
 * which is 7.
 */
private const val MAX_COUNT_VISIBLE_LINES_FOR_SHORT_SPEC = 8
private const val MAX_COUNT_VISIBLE_LINES_FOR_LONG_SPEC = MAX_COUNT_VISIBLE_LINES_FOR_SHORT_SPEC - 1
