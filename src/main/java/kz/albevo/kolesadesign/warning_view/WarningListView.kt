/*
 * Builds a warning block in code: setUpView appends a styled title TextView, then one horizontal
 * row per WarningItemData, each holding an icon ImageView followed by a TextView. Views are only
 * appended and never removed, so calling setUpView twice shows two titles and two sets of rows.
 */
package kz.albevo.kolesadesign.warning_view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.widget.TextViewCompat

import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.utils.setMargin
import kz.albevo.kolesadesign.warning_view.model.WarningItemData

class WarningListView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    /**
     * The title is added first so that it comes before every warning row among the children.
     */
    fun setUpView(title: String, warnings: List<WarningItemData>) {
        addTitle(title)
        addWarnings(warnings)
    }

    private fun addTitle(title: String) {
        val text = TextView(context)
        text.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        text.setMargin()
        // Adds the text_line_spacing_5x dimension, in pixels, as extra space between lines; the
        // multiplier of 1 keeps the font's own line height.
        text.setLineSpacing(resources.getDimension(R.dimen.text_line_spacing_5x), 1f)
        TextViewCompat.setTextAppearance(text, R.style.Body1SemiboldTextStyle)
        text.text = title
        addView(text)
    }

    private fun addWarnings(warnings: List<WarningItemData>) {
        // An empty list leaves only the title in the layout.
        warnings.forEach {
            addWarningItem(it)
        }
    }

    private fun addWarningItem(warningItemData: WarningItemData) {
        val view = LinearLayout(context).also {
            it.layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            it.orientation = HORIZONTAL
        }
        // The icon is added before the text, so it sits at the start of the row.
        view.addView(getWarningItemIcon(warningItemData.iconRes))
        view.addView(getWarningText(warningItemData.text))
        addView(view)
    }

    private fun getWarningItemIcon(iconRes: Int) = ImageView(context).also {
        // LayoutParams resolves to LinearLayout.LayoutParams, which matches the row LinearLayout
        // this view is added to.
        it.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        it.setImageResource(iconRes)
        // The text gets the same margin_8x top margin, so the icon and the text start at the same
        // height.
        it.setMargin(top = resources.getDimensionPixelSize(R.dimen.margin_8x))
    }

    private fun getWarningText(text: String) = TextView(context).also {
        it.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        it.text = text
        // The start margin puts margin_8x of space between the icon and the text.
        it.setMargin(
            top = resources.getDimensionPixelSize(R.dimen.margin_8x),
            start = resources.getDimensionPixelSize(R.dimen.margin_8x)
        )
        it.setLineSpacing(resources.getDimension(R.dimen.text_line_spacing_5x), 1f)
        TextViewCompat.setTextAppearance(it, R.style.Body2LH22RegularTextStyle)
    }
}
