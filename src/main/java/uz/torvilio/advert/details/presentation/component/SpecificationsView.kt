/*
 * Displays a list of specifications as one comma-separated text with an expand/collapse button
 * below it. setData fills the text, then posts two tasks that read the line count: one hides the
 * button when the text fits in 8 lines, and the other caps the visible lines. The isExpanded flag
 * holds what the next click will do: showExpandedButton sets it true while showing the expand
 * label, and showCollapsedButton sets it false while showing the collapse label. Each click passes
 * the flag to setMaxCountVisibleLines before showExpandOrCollapseButton flips it, so clicks
 * alternate between full and capped text.
 */
package uz.torvilio.advert.details.presentation.component

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import uz.torvilio.R
import uz.torvilio.extensions.gone
import uz.torvilio.extensions.show

/**
 * Text of up to 8 lines is shown whole, and the expand button is hidden for it.
 */
private const val MAX_COUNT_VISIBLE_LINES_FOR_SHORT_SPEC = 8

/**
 * While collapsed, text longer than 8 lines is cut to 7. For example, 12 lines show 7 and 9 lines
 * show 7, while 8 lines show all 8.
 */
private const val MAX_COUNT_VISIBLE_LINES_FOR_LONG_SPEC = 7

class SpecificationsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var isExpanded = false

    private lateinit var specificationsTextView: TextView
    private lateinit var divider: View
    private lateinit var expandButton: Button

    init {
        orientation = VERTICAL
        layoutParams = layoutParams()

        LayoutInflater.from(rootView.context).inflate(R.layout.layout_item_advert_details_spec, this, true)

        specificationsTextView = rootView.findViewById(R.id.layout_item_advert_details_spec_text)
        divider = rootView.findViewById(R.id.layout_item_advert_details_spec_divider)
        expandButton = rootView.findViewById(R.id.layout_item_advert_details_spec_button)

        expandButton.setOnClickListener { expandCollapseClick() }
    }

    /**
     * Each call re-runs the checks from the collapsed state, so new data starts collapsed.
     */
    fun setData(specifications: List<String>) {
        setSpecifications(specifications)
        changeExpandButtonVisibility()
        isExpanded = false
        setMaxCountVisibleLines(isExpanded)
        showExpandOrCollapseButton()
    }

    private fun expandCollapseClick() {
        // Uses the flag's value from before the button update flips it. True lifts the limit to
        // Int.MAX_VALUE lines, and false re-applies the 8 or 7 line cap.
        setMaxCountVisibleLines(isExpanded)
        showExpandOrCollapseButton()
    }

    private fun setSpecifications(specifications: List<String>) {
        specificationsTextView.text = TextUtils.join(", ", specifications)
    }

    private fun setMaxCountVisibleLines(isNeedMaxLine: Boolean) {
        // Deferred with post so that lineCount is read later, after the new text has had a chance
        // to be laid out. Read at once, it may not reflect the text just set.
        specificationsTextView.post {
            when {
                isNeedMaxLine -> {
                    specificationsTextView.maxLines = Int.MAX_VALUE
                }
                specificationsTextView.lineCount <= MAX_COUNT_VISIBLE_LINES_FOR_SHORT_SPEC -> {
                    specificationsTextView.maxLines = MAX_COUNT_VISIBLE_LINES_FOR_SHORT_SPEC
                }
                else -> {
                    specificationsTextView.maxLines = MAX_COUNT_VISIBLE_LINES_FOR_LONG_SPEC
                }
            }
        }
    }

    private fun showExpandOrCollapseButton() {
        when (isExpanded) {
            true -> showCollapsedButton()
            false -> showExpandedButton()
        }
    }

    private fun showCollapsedButton() {
        isExpanded = false
        expandButton.setText(R.string.layout_item_advert_details_spec_collapse)
        expandButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_up_gray, 0)
    }

    private fun showExpandedButton() {
        isExpanded = true
        expandButton.setText(R.string.layout_item_advert_details_spec_expand)
        expandButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_gray, 0)
    }

    private fun changeExpandButtonVisibility() {
        // Also posted, for the same line-count reason. For 8 or fewer lines the button is hidden,
        // and otherwise it is shown.
        specificationsTextView.post {
            when {
                specificationsTextView.lineCount <= MAX_COUNT_VISIBLE_LINES_FOR_SHORT_SPEC -> {
                    // The visibility checks skip work when the button is already in the wanted
                    // state. The divider margin changes only on the switch to GONE.
                    if (expandButton.visibility != View.GONE) {
                        expandButton.gone()
                        setPaddingBottom()
                    }
                }
                expandButton.visibility != View.VISIBLE -> {
                    expandButton.show()
                }
            }
        }
    }

    private fun layoutParams(): LayoutParams {
        val params = LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        this.setBackgroundColor(ContextCompat.getColor(context, R.color.app_white))
        return params
    }

    private fun setPaddingBottom() {
        // Sets the divider's top margin, not a bottom padding, to the large padding dimension. It
        // runs only when the button is being hidden.
        val padding = resources.getDimensionPixelOffset(R.dimen.view_large_padding)
        val layoutParams = (divider.layoutParams as MarginLayoutParams)
        layoutParams.topMargin = padding
    }
}
